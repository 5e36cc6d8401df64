// Stand-in for the video ad SDK's utilities: pixel sizes and the window's system UI flags.
package fgl.com.chartboost.sdk.Libraries;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class CBUtility {
    public static int a(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int b(Context context) {
        return context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView().getSystemUiVisibility() : 0;
    }

    public static boolean b(int flags) {
        return (flags & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) != 0;
    }
}
