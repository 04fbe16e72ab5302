package com.brinetra.patientsabt.custom.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video (file path or URL) on a SurfaceView. The player is released when the surface
 * goes away.
 */
public class Player implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private static final String TAG = "Player";

    private final SurfaceView surfaceView;
    private final MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer mediaPlayer;

    public Player(SurfaceView surfaceView, MediaPlayer.OnCompletionListener completionListener) {
        this.surfaceView = surfaceView;
        this.completionListener = completionListener;
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Prepares the video in the background and starts it when ready. Call once the surface
     * exists.
     */
    public void playUrl(String pathOrUrl) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(completionListener);
        try {
            mediaPlayer.setDataSource(pathOrUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + pathOrUrl, e);
            release();
        }
    }

    /**
     * Plays the current video again from the start (after it has completed).
     */
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
