// Stand-in for the video ad SDK's click button: an ImageView that hands each tap to its hook.
package fgl.com.chartboost.sdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import fgl.com.chartboost.sdk.Libraries.i;

public abstract class p1 extends ImageView {
    public p1(Context context) {
        super(context);
    }

    protected abstract void a(MotionEvent event);

    public void a(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void a(i ratio) {
        // The stand-in has no button image to scale.
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_UP)
            a(event);
        return isEnabled();
    }
}
