/*
 * Robolectric tests for the bundled ad library, driven through its short-named classes and fields
 * and checked only against what the tests expect. One test runs eight threads per round calling
 * b() on a fresh object and expects exactly one true. The others build a view from an activity and
 * JSON, then check the call-to-action layout, playback time and progress, the three-second control
 * bar and the colours. Time is moved forward with the main looper shadow, so every timing check is
 * exact and repeatable.
 */
package fgl.com.chartboost.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import fgl.com.chartboost.sdk.Libraries.i;
import fgl.com.chartboost.sdk.Networking.c;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {
    /**
     * URI registered with the media player shadow so the view can play it without a real file.
     */
    static final String VIDEO = "file:///ad/video.mp4";

    @Test
    public void requestIsClaimedOnceAcrossThreads() throws Exception {
        // Eight threads and eight callers per round, repeated 20 times, so a lost race would
        // likely show up.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (int round = 0; round < 20; round++) {
            c<String> request = new c<>("https://ads.invalid/", "key", 3, null);
            Callable<Boolean> claim = request::b;
            int claimed = 0;
            // invokeAll starts all eight calls together and waits for them; exactly one must
            // return true.
            for (Future<Boolean> result : pool.invokeAll(java.util.Collections.nCopies(8, claim)))
                claimed += result.get() ? 1 : 0;
            assertEquals(1, claimed);
            // A ninth call, after the race, must return false too.
            assertFalse(request.b());
        }
        pool.shutdown();

        c<String> request = new c<>("https://ads.invalid/", "key", 3, null);
        // On a fresh object the test expects both fields read here to be null.
        assertNull(request.a().b);
        assertNull(request.a((fgl.com.chartboost.sdk.Networking.f) null).a);
    }

    static o0 player(String json) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the i(2f) built here the tests expect JSON sizes halved, e.g. x 40 gives leftMargin
        // 20.
        i0 impression = new i0(activity, new Handler(Looper.getMainLooper()), json == null ? null : new JSONObject(json), new i(2f));
        // Both flags are set before the view is built, since the constructor runs with the
        // impression as it is.
        impression.S = true;
        impression.E = true;
        o0 view = new o0(activity, impression);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void ctaBarOnlyWhereTheImpressionAsksForIt() throws Exception {
        // Traced: x 40, y 20 and w 60 become leftMargin 20, topMargin 10 and width 30.
        o0 view = player("{\"video-click-button\": {\"x\": 40, \"y\": 20, \"w\": 60, \"h\": 30}}");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.clickButton.getLayoutParams();
        assertSame(view.ctaBar, view.clickButton.getParent());
        assertSame(view.container, view.ctaBar.getParent());
        assertEquals(20, params.leftMargin);
        assertEquals(10, params.topMargin);
        assertEquals(30, params.width);
        // Before playback the time label reads "00:00".
        assertEquals("00:00", view.timeLabel.getText().toString());

        // With no JSON there is no call-to-action bar or button, and the progress bar sits in the
        // control bar.
        view = player(null);
        assertNull(view.ctaBar);
        assertNull(view.clickButton);
        assertSame(view.controlBar, view.progressBar.getParent());
    }

    @Test
    public void playingUpdatesTimeAndProgressAndTouchShowsControlsForThreeSeconds() throws Exception {
        o0 view = player(null);
        // MediaInfo(100_000, 0) gives a 100 000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(100_000, 0));
        view.a(VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100_000, view.session.A);

        view.f();
        // After 65 200 ms the label reads "01:05" (65 s), and progress is 65 200 / 100 000 as a
        // percentage, cut down to 65.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65_200));
        assertEquals("01:05", view.timeLabel.getText().toString());
        // The position may differ from the clock by up to 20 ms.
        assertEquals(65_200, view.session.z, 20);
        assertEquals(65, view.progressBar.getProgress());

        long now = SystemClock.uptimeMillis();
        // A touch at (5, 5) is consumed and shows the control bar.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertEquals(View.VISIBLE, view.controlBar.getVisibility());
        // Still visible at 2.9 s and gone by 3.3 s, so it hides at about three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900));
        assertEquals(View.VISIBLE, view.controlBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, view.controlBar.getVisibility());

        view.e();
        int paused = view.session.z;
        // The test expects the position to stay where it was paused while a second passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertFalse(view.a().c());
        assertEquals(paused, view.a().d());

        view.f();
        // 65 200 + 40 000 runs past the 100 000 ms end, so the position stops at 100 000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40_000));
        assertEquals(100_000, view.session.z);
        shadowOf(view.a().mediaPlayer).invokeErrorListener(1, 0);
        // Under tag "i0" the test expects entry 1 to read "video completed" and entry 2 "video
        // error".
        assertEquals("video completed", ShadowLog.getLogsForTag("i0").get(1).msg);
        assertEquals("video error", ShadowLog.getLogsForTag("i0").get(2).msg);
    }

    @Test
    public void coloursAndFullscreenBackground() throws Exception {
        o0 view = player("{\"video-click-button\": {\"x\": 0, \"y\": 0, \"w\": 10, \"h\": 10}}");
        // The view starts transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getBackground()).getColor());
        view.a(Color.RED);
        view.b(true);
        // a(Color.RED) and b(true) turn both bars red and the view's background black.
        assertEquals(Color.RED, ((ColorDrawable) view.ctaBar.getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) view.controlBar.getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) view.getBackground()).getColor());
    }
}
