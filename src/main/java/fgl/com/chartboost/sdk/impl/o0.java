package fgl.com.chartboost.sdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fgl.com.chartboost.sdk.Libraries.CBUtility;
import fgl.com.chartboost.sdk.Libraries.i;
import fgl.com.chartboost.sdk.h;

import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class o0 extends RelativeLayout implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private static final CharSequence o = "00:00";
	private boolean i = false;
	private boolean j = false;
	
	private final Runnable l = new Runnable() {
        @Override public void run() {
            d(false);
        }
    };

    private final Runnable m = new Runnable() {
        @Override public void run() {
            if (b != null)
                b.setVisibility(View.GONE);

            if (h_2.S)
                f.setVisibility(View.GONE);

            c.setVisibility(View.GONE);

            if (d != null)
                d.setEnabled(false);
        }
    };
	
    final i0 h_2;
    final Handler k;
    
    final l1 g;
    final Runnable n = new Runnable() {
    	private int a = 0;
        @Override public void run() {
            i0.b layer = h_2.i();

            if (layer == null)
                return;

            if (g.a().c()) {
                int time = g.a().d();

                if (time > 0) {
                	h_2.z = time;

                    if (time / 1000.0f > 0 && !h_2.s()) {
                        h_2.v();
                        h_2.a(true);
                    }
                }

                float progress = time / (float)g.a().b();
                if (h_2.S)
                	f.a(progress);
                
                int curSeconds = (time / 1000);
                if(a != curSeconds) {
                	a = curSeconds;
                	int minutes = curSeconds / 60;
                	int seconds = curSeconds % 60;
                	e_3.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                }
            }

            if (layer.f()) {
                RelativeLayout l = layer.c(true);
                if(l.getVisibility() == View.GONE) {
                	h_2.a(true, l);
                	l.setEnabled(true);
                }
            }

            k.removeCallbacks(n);
            k.postDelayed(n, 16L);
        }
    };
    
    final n0 b;
    final n0 c;
    final TextView e_3;
    final k0 f;
    final RelativeLayout a;
    final p1 d;
    
    public o0(Context context, final i0 session) {
        super(context);
        this.h_2 = session;
        k = session.a;
        
        JSONObject m = session.e();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(10 * density);

        h factory = h.a();

        // Video player
        g = factory.a(new l1(context));
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(g, videoParams);
        
        // The container to show the CTA and the controls
        a = factory.a(new RelativeLayout(context));

        // CTA bar along the top of the video
        if (m != null && !m.isNull("video-click-button")) {
        	b = factory.a(new n0(context));
        	b.setVisibility(GONE);

            d = new p1(context) {
                @Override protected void a(MotionEvent ev) {
                	JSONObject message = fgl.com.chartboost.sdk.Libraries.e.a(
                            fgl.com.chartboost.sdk.Libraries.e.a("x", ev.getX()),
                            fgl.com.chartboost.sdk.Libraries.e.a("y", ev.getY()),
                            fgl.com.chartboost.sdk.Libraries.e.a("w", o0.this.d.getWidth()),
                            fgl.com.chartboost.sdk.Libraries.e.a("h", o0.this.d.getHeight()));
                    session.a(message);
                }
            };
            d.a(ImageView.ScaleType.FIT_CENTER);
            
            i ratios = session.O;
            Point clickButtonCoordinates = session.b("video-click-button");
            LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clickParams.leftMargin = Math.round(clickButtonCoordinates.x / ratios.a());
            clickParams.topMargin = Math.round(clickButtonCoordinates.y / ratios.a());
            session.a(clickParams, ratios, 1.0f);
            d.a(ratios);
            
            b.addView(d, clickParams);
            
            RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(padding + clickParams.height));
            ctaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            a.addView(b, ctaParams);
        } else {
        	b = null;
            d = null;
        }

    	// Bottom controls
        c = factory.a(new n0(context));
        c.setVisibility(GONE);

        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(density * 32.5f));
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        a.addView(c, barParams);
        c.setGravity(Gravity.CENTER_VERTICAL);
        c.setPadding(padding, padding, padding, padding);
        
        // Time label
        this.e_3 = factory.a(new TextView(context));
        e_3.setTextColor(Color.WHITE);
        e_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        e_3.setText(o);
        e_3.setPadding(0, 0, padding, 0);
        // Make the text box wide enough to show fully
        e_3.setSingleLine();
        e_3.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int timeWidth = e_3.getMeasuredWidth();
        e_3.setGravity(Gravity.CENTER);
        c.addView(e_3, new LinearLayout.LayoutParams(timeWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // Progress bar
        this.f = factory.a(new k0(context));
        f.setVisibility(GONE);
        int progressHeight = Math.round(density * 10);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        progressParams.setMargins(0, CBUtility.a(1, context), 0, 0);
        c.addView(f, progressParams);

        // Video container
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ALIGN_TOP, g.getId());
        containerParams.addRule(RelativeLayout.ALIGN_BOTTOM, g.getId());
        containerParams.addRule(RelativeLayout.ALIGN_LEFT, g.getId());
        containerParams.addRule(RelativeLayout.ALIGN_RIGHT, g.getId());
        this.addView(a, containerParams);
        h();
    }

    protected void a(boolean visible, boolean fast) {
        k.removeCallbacks(l);
        k.removeCallbacks(m);

        if (!h_2.E)
            return;

        if (!h_2.r())
            return;

        if (visible == i) return;
        i = visible;
        
        Animation animation;
        if (visible)
            animation = new AlphaAnimation(0.0f, 1.0f);
        else
            animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(fast ? 100 : 200);
        animation.setFillAfter(true);
        
        if (!j) {
        	if (b != null) {
        		b.setVisibility(View.VISIBLE);
        		b.startAnimation(animation);
        		if (d != null)
        			d.setEnabled(true);
        	}
        }

        if (h_2.S)
        	f.setVisibility(View.VISIBLE);
        c.setVisibility(View.VISIBLE);
        c.startAnimation(animation);

        if (i)
            k.postDelayed(l, 3000);
        else 
            k.postDelayed(m, animation.getDuration());
    }

    public void b(boolean fullscreen) {
        setBackgroundColor(fullscreen ? Color.BLACK : Color.TRANSPARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!fullscreen) {
            params.addRule(RelativeLayout.ALIGN_TOP, g.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, g.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, g.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, g.getId());
        }

        a.setLayoutParams(params);
        
        if (b != null) {
        	b.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        	b.requestLayout();
        }
    }

    public void c(boolean visible) {
        e_3.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    void d(boolean fast) {
            a(!i, fast);
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!g.a().c() || event.getActionMasked() != MotionEvent.ACTION_DOWN)
            return false;

        if (h_2 != null)
        	d(true);

        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (d != null)
            d.setEnabled(enabled);

        if (enabled)
            a(false);
    }

    @Override public void onPrepared(MediaPlayer mp) {
    	h_2.A = g.a().b();
        h_2.i().a(true);
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
    	h_2.z = g.a().b();

        if (h_2.i() != null)
        	h_2.i().e();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	h_2.u();
        return false;
    }

    public void g() {
        if (g.a().c()) {
        	h_2.z = g.a().d();
            g.a().e();
        }

        i0.b layer = h_2.i();
        if (layer.l.getVisibility() == View.VISIBLE)
            layer.l.postInvalidate();

        k.removeCallbacks(n);
    }

    public void f() {
    	k.postDelayed(new Runnable() {

            @Override
            public void run() {
            	g.setVisibility(View.VISIBLE);
            }
        }, 500);
    	
        g.a().a();
        k.removeCallbacks(n);
        k.postDelayed(n, 16L);
    }
    
    public void e() {
        if (g.a().c())
        	h_2.z = g.a().d();

        g.a().e();
        k.removeCallbacks(n);
    }
    
    public void c() {
    	g.setVisibility(View.GONE);
    	invalidate();
    }
    
    public void d() {
    	if (b != null)
    		b.setVisibility(GONE);
    	j = true;

    	if (d != null)
    		d.setEnabled(false);
    }
    
    public k0 b()
    {
    	return f;
    }
    
    public void a(boolean visible)
    {
    	k.removeCallbacks(l);
    	k.removeCallbacks(m);
    	
    	if (visible) {
    		if (!j)
    			if (b != null)
    				b.setVisibility(View.VISIBLE);

    		if (h_2.S)
    			f.setVisibility(View.VISIBLE);
    		c.setVisibility(View.VISIBLE);
    		
    		if (d != null)
    			d.setEnabled(true);
    	} else 
    	{
    		if (b != null) {
    			b.clearAnimation();
    			b.setVisibility(View.GONE);
    		}

    		c.clearAnimation();
    		if (h_2.S)
    			f.setVisibility(View.GONE);
    		c.setVisibility(View.GONE);
    		
    		if (d != null)
    			d.setEnabled(false);
    	}
    	
    	i = visible;
    }
    
    public l1.a a() {
        return g.a();
    }
    
    public void a(int color)
    {
    	if (b != null)
    		b.setBackgroundColor(color);
    	c.setBackgroundColor(color);
    }
    
    public void a(String path)
    {
    	g.a().a((MediaPlayer.OnCompletionListener)this);
    	g.a().a((MediaPlayer.OnErrorListener)this);
    	g.a().a((MediaPlayer.OnPreparedListener)this);
		g.a().a(Uri.parse(path));
    }
    
    public void h() {
    	Context context = getContext();
    	int uiOptions = CBUtility.b(context);
    	boolean immersive = CBUtility.b(uiOptions);
        b(immersive);
    }
}
