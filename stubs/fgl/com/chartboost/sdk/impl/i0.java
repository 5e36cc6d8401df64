// Stand-in for the video ad SDK's ad impression that o0 plays: it keeps what it is given and
// writes to android.util.Log what o0 reports to it.
package fgl.com.chartboost.sdk.impl;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fgl.com.chartboost.sdk.Libraries.i;

import org.json.JSONObject;

public class i0 {
    static final String TAG = "i0";

    public final Handler a;
    public final i O;
    public int z;
    public int A;
    public boolean S;
    public boolean E;
    private final JSONObject json;
    private final b layer;
    private boolean started;

    public i0(Context context, Handler handler, JSONObject json, i ratio) {
        this.a = handler;
        this.json = json;
        this.O = ratio;
        this.layer = new b(context);
    }

    public JSONObject e() { return json; }

    public b i() { return layer; }

    // Where the named element sits in the ad's layout.
    public Point b(String name) {
        JSONObject element = json.optJSONObject(name);
        return new Point(element.optInt("x"), element.optInt("y"));
    }

    // Sizes the click button from the ad's layout, by the ratio and scale.
    public void a(ViewGroup.LayoutParams params, i ratio, float scale) {
        JSONObject button = json.optJSONObject("video-click-button");
        params.width = Math.round(button.optInt("w") / ratio.a() * scale);
        params.height = Math.round(button.optInt("h") / ratio.a() * scale);
    }

    public void a(JSONObject click) { Log.d(TAG, "click " + click); }

    public boolean s() { return started; }

    public void v() { Log.d(TAG, "video started"); }

    public void a(boolean started) { this.started = started; }

    public boolean r() { return layer.f(); }

    public void a(boolean show, View view) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void u() { Log.d(TAG, "video error"); }

    // The impression's view layer, with its close control; it counts as ready once the video is prepared.
    public static class b {
        public final View l;
        private final RelativeLayout closeControl;
        private boolean prepared;

        b(Context context) {
            l = new View(context);
            closeControl = new RelativeLayout(context);
            closeControl.setVisibility(View.GONE);
        }

        public boolean f() { return prepared; }

        public RelativeLayout c(boolean create) { return closeControl; }

        public void a(boolean prepared) { this.prepared = prepared; }

        public void e() { Log.d(TAG, "video completed"); }
    }
}
