// Stand-in for the video ad SDK's control bar: a horizontal LinearLayout.
package fgl.com.chartboost.sdk.impl;

import android.content.Context;
import android.widget.LinearLayout;

public class n0 extends LinearLayout {
    public n0(Context context) {
        super(context);
    }
}
