// Stand-in for the video ad SDK's video view: a SurfaceView whose player is Android's MediaPlayer.
package fgl.com.chartboost.sdk.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public class l1 extends SurfaceView implements SurfaceHolder.Callback {
    private final a player = new a();

    public l1(Context context) {
        super(context);
        setId(View.generateViewId());
        getHolder().addCallback(this);
    }

    public a a() {
        return player;
    }

    @Override public void surfaceCreated(SurfaceHolder holder) { player.mediaPlayer.setDisplay(holder); }
    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
    @Override public void surfaceDestroyed(SurfaceHolder holder) { player.mediaPlayer.setDisplay(null); }

    public class a {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        private MediaPlayer.OnErrorListener errorListener;

        public boolean c() { return mediaPlayer.isPlaying(); }
        public int d() { return mediaPlayer.getCurrentPosition(); }
        public int b() { return mediaPlayer.getDuration(); }
        public void a() { mediaPlayer.start(); }
        public void e() { mediaPlayer.pause(); }

        public void a(MediaPlayer.OnCompletionListener listener) { mediaPlayer.setOnCompletionListener(listener); }
        public void a(MediaPlayer.OnPreparedListener listener) { mediaPlayer.setOnPreparedListener(listener); }

        public void a(MediaPlayer.OnErrorListener listener) {
            errorListener = listener;
            mediaPlayer.setOnErrorListener(listener);
        }

        public void a(Uri uri) {
            try {
                mediaPlayer.setDataSource(getContext(), uri);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                if (errorListener != null)
                    errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }
}
