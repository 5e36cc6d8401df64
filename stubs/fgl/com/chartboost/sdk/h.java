// Stand-in for the video ad SDK's view factory: it hands each view back as it was given.
package fgl.com.chartboost.sdk;

import android.view.View;

public class h {
    private static final h instance = new h();

    public static h a() {
        return instance;
    }

    public <T extends View> T a(T view) {
        return view;
    }
}
