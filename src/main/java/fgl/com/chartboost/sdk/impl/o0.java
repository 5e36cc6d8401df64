/*
 * A RelativeLayout that places a player view (videoView) under an overlay container holding an
 * optional top bar with a tappable button and a bottom bar with a time label and a progress view.
 * It registers itself as the MediaPlayer prepared, completion and error listener and writes
 * positions into the shared session object. The updateProgress runnable reposts itself on the
 * session's handler every 16 ms, copying the position into session.z and refreshing the label and
 * progress view. Touches toggle the overlay with a fade. A shown overlay fades out again after
 * 3000 ms, and a faded-out one is set GONE once its animation ends.
 */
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

	/**
	 * The constructor measures the label while it holds this text, so the fixed width it gets fits
	 * any later mm:ss value.
	 */
	private static final CharSequence TIME_ZERO = "00:00";
	/**
	 * The state that a(boolean, boolean) compares against to skip redundant fades; a(boolean)
	 * overwrites it directly.
	 */
	private boolean controlsShown = false;
	/**
	 * Only d() sets this and nothing in this class clears it, so once the top bar is hidden,
	 * neither show path brings it back.
	 */
	private boolean ctaHidden = false;
	
	/**
	 * Posted 3000 ms after a fade-in; d(false) inverts controlsShown, so it runs the slower 200 ms
	 * fade-out.
	 */
	private final Runnable hideControls = new Runnable() {
        @Override public void run() {
            d(false);
        }
    };

    /**
     * Runs once a fade-out's duration has passed; setting the bars GONE and disabling the button
     * keeps the invisible bars out of layout and stops clicks on them.
     */
    private final Runnable hideControlViews = new Runnable() {
        @Override public void run() {
            if (ctaBar != null)
                ctaBar.setVisibility(View.GONE);

            if (session.S)
                progressBar.setVisibility(View.GONE);

            controlBar.setVisibility(View.GONE);

            if (clickButton != null)
                clickButton.setEnabled(false);
        }
    };
	
    /**
     * Shared state read and written throughout; handler comes from session.a, so every runnable
     * here is posted to that handler.
     */
    final i0 session;
    final Handler handler;
    
    final l1 videoView;
    final Runnable updateProgress = new Runnable() {
    	// Last whole second written to the label, so setText runs once per second rather than on
    	// every 16 ms tick.
    	private int shownSeconds = 0;
        @Override public void run() {
            i0.b layer = session.i();

            // Returning before the repost at the end ends the loop until f() starts it again.
            if (layer == null)
                return;

            // While c() is false, position and progress are skipped but the loop keeps polling.
            if (videoView.a().c()) {
                int time = videoView.a().d();

                if (time > 0) {
                	session.z = time;

                    // On a tick with a positive position, session.v() and session.a(true) run only
                    // while session.s() returns false.
                    if (time / 1000.0f > 0 && !session.s()) {
                        session.v();
                        session.a(true);
                    }
                }

                // Fraction of d() over b(); for example 15000 over 60000 gives 0.25.
                float progress = time / (float)videoView.a().b();
                if (session.S)
                	progressBar.a(progress);
                
                // Example: time 75400 gives 75 seconds, so minutes 1 and seconds 15, shown as
                // "01:15"; Locale.US keeps ASCII digits.
                int curSeconds = (time / 1000);
                if(shownSeconds != curSeconds) {
                	shownSeconds = curSeconds;
                	int minutes = curSeconds / 60;
                	int seconds = curSeconds % 60;
                	timeLabel.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                }
            }

            // The GONE check means session.a(true, l) and setEnabled run on the first tick after
            // the layer's view is hidden, not on every tick.
            if (layer.f()) {
                RelativeLayout l = layer.c(true);
                if(l.getVisibility() == View.GONE) {
                	session.a(true, l);
                	l.setEnabled(true);
                }
            }

            // Removing first keeps at most one pending copy, even when f() has already queued one.
            handler.removeCallbacks(updateProgress);
            handler.postDelayed(updateProgress, 16L);
        }
    };
    
    final n0 ctaBar;
    final n0 controlBar;
    final TextView timeLabel;
    final k0 progressBar;
    final RelativeLayout container;
    final p1 clickButton;
    
    public o0(Context context, final i0 session) {
        super(context);
        this.session = session;
        handler = session.a;
        
        JSONObject m = session.e();
        float density = context.getResources().getDisplayMetrics().density;
        // Ten density-independent pixels; at density 2.0 this is 20 px.
        int padding = Math.round(10 * density);

        h factory = h.a();

        // Video player
        videoView = factory.a(new l1(context));
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(videoView, videoParams);
        
        // The container to show the CTA and the controls
        container = factory.a(new RelativeLayout(context));

        // CTA bar along the top of the video
        if (m != null && !m.isNull("video-click-button")) {
        	ctaBar = factory.a(new n0(context));
        	ctaBar.setVisibility(GONE);

            clickButton = new p1(context) {
                @Override protected void a(MotionEvent ev) {
                	// Reports the touch x and y within the button, along with the button's width
                	// and height, as one JSON message to session.a.
                	JSONObject message = fgl.com.chartboost.sdk.Libraries.e.a(
                            fgl.com.chartboost.sdk.Libraries.e.a("x", ev.getX()),
                            fgl.com.chartboost.sdk.Libraries.e.a("y", ev.getY()),
                            fgl.com.chartboost.sdk.Libraries.e.a("w", o0.this.clickButton.getWidth()),
                            fgl.com.chartboost.sdk.Libraries.e.a("h", o0.this.clickButton.getHeight()));
                    session.a(message);
                }
            };
            clickButton.a(ImageView.ScaleType.FIT_CENTER);
            
            i ratios = session.O;
            Point clickButtonCoordinates = session.b("video-click-button");
            LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Session coordinates are divided by ratios.a(); with x 300 and a() of 2.0 the left
            // margin is 150.
            clickParams.leftMargin = Math.round(clickButtonCoordinates.x / ratios.a());
            clickParams.topMargin = Math.round(clickButtonCoordinates.y / ratios.a());
            session.a(clickParams, ratios, 1.0f);
            clickButton.a(ratios);
            
            ctaBar.addView(clickButton, clickParams);
            
            // Reads clickParams.height after session.a(clickParams, ratios, 1.0f) has received the
            // params, then adds padding.
            RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(padding + clickParams.height));
            ctaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            container.addView(ctaBar, ctaParams);
        } else {
        	ctaBar = null;
            clickButton = null;
        }

    	// Bottom controls
        controlBar = factory.a(new n0(context));
        controlBar.setVisibility(GONE);

        // 32.5 dp tall; at density 2.0 this rounds to 65 px.
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(density * 32.5f));
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(controlBar, barParams);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setPadding(padding, padding, padding, padding);
        
        // Time label
        this.timeLabel = factory.a(new TextView(context));
        timeLabel.setTextColor(Color.WHITE);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeLabel.setText(TIME_ZERO);
        timeLabel.setPadding(0, 0, padding, 0);
        // Make the text box wide enough to show fully
        timeLabel.setSingleLine();
        // Measured unconstrained while showing "00:00", including the right padding; the fixed
        // width stops the bar from reflowing as digits change.
        timeLabel.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int timeWidth = timeLabel.getMeasuredWidth();
        timeLabel.setGravity(Gravity.CENTER);
        controlBar.addView(timeLabel, new LinearLayout.LayoutParams(timeWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // Progress bar
        this.progressBar = factory.a(new k0(context));
        // Shown only by the paths that check session.S.
        progressBar.setVisibility(GONE);
        int progressHeight = Math.round(density * 10);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        progressParams.setMargins(0, CBUtility.a(1, context), 0, 0);
        controlBar.addView(progressBar, progressParams);

        // Video container
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligning to the video's edges keeps the overlay over the video rather than the whole
        // layout; b(boolean) later replaces these params.
        containerParams.addRule(RelativeLayout.ALIGN_TOP, videoView.getId());
        containerParams.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
        containerParams.addRule(RelativeLayout.ALIGN_LEFT, videoView.getId());
        containerParams.addRule(RelativeLayout.ALIGN_RIGHT, videoView.getId());
        this.addView(container, containerParams);
        // Applies the initial fullscreen or inline layout from the system UI flags.
        h();
    }

    protected void a(boolean visible, boolean fast) {
        // Pending hides are cancelled before the early returns, so a blocked call still cancels
        // any scheduled fade or GONE.
        handler.removeCallbacks(hideControls);
        handler.removeCallbacks(hideControlViews);

        if (!session.E)
            return;

        if (!session.r())
            return;

        // A repeat request for the current state does nothing, which stops a shown overlay from
        // restarting its timer.
        if (visible == controlsShown) return;
        controlsShown = visible;
        
        Animation animation;
        if (visible)
            animation = new AlphaAnimation(0.0f, 1.0f);
        else
            animation = new AlphaAnimation(1.0f, 0.0f);
        // Touches pass fast, giving 100 ms; d(false) from hideControls gives 200 ms. Fill-after
        // keeps the final alpha after the animation ends.
        animation.setDuration(fast ? 100 : 200);
        animation.setFillAfter(true);
        
        // Bars are set VISIBLE even for a fade-out so the animation can be seen; hideControlViews
        // sets them GONE afterwards.
        if (!ctaHidden) {
        	if (ctaBar != null) {
        		ctaBar.setVisibility(View.VISIBLE);
        		ctaBar.startAnimation(animation);
        		if (clickButton != null)
        			clickButton.setEnabled(true);
        	}
        }

        if (session.S)
        	progressBar.setVisibility(View.VISIBLE);
        controlBar.setVisibility(View.VISIBLE);
        controlBar.startAnimation(animation);

        // A fade-in schedules the fade-out 3 s later; a fade-out schedules GONE for the moment its
        // animation finishes.
        if (controlsShown)
            handler.postDelayed(hideControls, 3000);
        else 
            handler.postDelayed(hideControlViews, animation.getDuration());
    }

    public void b(boolean fullscreen) {
        // Fullscreen gets a black backdrop, and the overlay fills the whole layout instead of only
        // the video's bounds.
        setBackgroundColor(fullscreen ? Color.BLACK : Color.TRANSPARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!fullscreen) {
            params.addRule(RelativeLayout.ALIGN_TOP, videoView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, videoView.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, videoView.getId());
        }

        container.setLayoutParams(params);
        
        if (ctaBar != null) {
        	ctaBar.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        	ctaBar.requestLayout();
        }
    }

    public void c(boolean visible) {
        timeLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    void d(boolean fast) {
            // Toggles the overlay; a(boolean, boolean) still applies its session checks.
            a(!controlsShown, fast);
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture is consumed only when it starts with ACTION_DOWN while c() is true; returning
        // false otherwise means Android sends the rest of that gesture elsewhere.
        if (!videoView.a().c() || event.getActionMasked() != MotionEvent.ACTION_DOWN)
            return false;

        if (session != null)
        	d(true);

        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling also hides the controls at once without animation; disabling leaves the bars as
        // they are.
        super.setEnabled(enabled);

        if (clickButton != null)
            clickButton.setEnabled(enabled);

        if (enabled)
            a(false);
    }

    @Override public void onPrepared(MediaPlayer mp) {
    	// Stores b() in session.A before calling a(true) on the layer from session.i().
    	session.A = videoView.a().b();
        session.i().a(true);
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
    	// At completion the stored position is set to b(), so session.z matches the full value
    	// instead of the last polled tick.
    	session.z = videoView.a().b();

        if (session.i() != null)
        	session.i().e();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	session.u();
        // Returning false makes MediaPlayer go on to call onCompletion.
        return false;
    }

    public void g() {
        // The position is saved before e() is called on the player; afterwards, a visible layer
        // view is redrawn and the update loop stops.
        if (videoView.a().c()) {
        	session.z = videoView.a().d();
            videoView.a().e();
        }

        i0.b layer = session.i();
        if (layer.l.getVisibility() == View.VISIBLE)
            layer.l.postInvalidate();

        handler.removeCallbacks(updateProgress);
    }

    public void f() {
    	// The player view becomes visible 500 ms after the call, while the update loop restarts
    	// after 16 ms.
    	handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            	videoView.setVisibility(View.VISIBLE);
            }
        }, 500);
    	
        videoView.a().a();
        handler.removeCallbacks(updateProgress);
        handler.postDelayed(updateProgress, 16L);
    }
    
    public void e() {
        // Like g() but without touching the layer; the position is saved only while c() is true.
        if (videoView.a().c())
        	session.z = videoView.a().d();

        videoView.a().e();
        handler.removeCallbacks(updateProgress);
    }
    
    public void c() {
    	// Hides the player view and requests a redraw.
    	videoView.setVisibility(View.GONE);
    	invalidate();
    }
    
    public void d() {
    	// Hides the top bar for the rest of this view's life and disables its button.
    	if (ctaBar != null)
    		ctaBar.setVisibility(GONE);
    	ctaHidden = true;

    	if (clickButton != null)
    		clickButton.setEnabled(false);
    }
    
    public k0 b()
    {
    	return progressBar;
    }
    
    /**
     * Shows or hides the bars at once, with no fade and no auto-hide; any scheduled hide is
     * cancelled first.
     */
    public void a(boolean visible)
    {
    	handler.removeCallbacks(hideControls);
    	handler.removeCallbacks(hideControlViews);
    	
    	if (visible) {
    		if (!ctaHidden)
    			if (ctaBar != null)
    				ctaBar.setVisibility(View.VISIBLE);

    		if (session.S)
    			progressBar.setVisibility(View.VISIBLE);
    		controlBar.setVisibility(View.VISIBLE);
    		
    		if (clickButton != null)
    			clickButton.setEnabled(true);
    	} else 
    	{
    		if (ctaBar != null) {
    			// Clearing the running fade stops a fill-after animation from drawing over the
    			// hidden bars.
    			ctaBar.clearAnimation();
    			ctaBar.setVisibility(View.GONE);
    		}

    		controlBar.clearAnimation();
    		if (session.S)
    			progressBar.setVisibility(View.GONE);
    		controlBar.setVisibility(View.GONE);
    		
    		if (clickButton != null)
    			clickButton.setEnabled(false);
    	}
    	
    	controlsShown = visible;
    }
    
    public l1.a a() {
        return videoView.a();
    }
    
    public void a(int color)
    {
    	if (ctaBar != null)
    		ctaBar.setBackgroundColor(color);
    	controlBar.setBackgroundColor(color);
    }
    
    public void a(String path)
    {
    	// Registers this view as all three player listeners before passing the parsed Uri.
    	videoView.a().a((MediaPlayer.OnCompletionListener)this);
    	videoView.a().a((MediaPlayer.OnErrorListener)this);
    	videoView.a().a((MediaPlayer.OnPreparedListener)this);
		videoView.a().a(Uri.parse(path));
    }
    
    public void h() {
    	Context context = getContext();
    	// Passes the flags from CBUtility.b(context) through CBUtility.b(int) to decide which
    	// layout b(boolean) applies.
    	int uiOptions = CBUtility.b(context);
    	boolean immersive = CBUtility.b(uiOptions);
        b(immersive);
    }
}
