// Stand-in for the video ad SDK's progress bar: Android's horizontal ProgressBar.
package fgl.com.chartboost.sdk.impl;

import android.content.Context;
import android.widget.ProgressBar;

public class k0 extends ProgressBar {
    public k0(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void a(float fraction) {
        setProgress(Math.round(fraction * getMax()));
    }
}
