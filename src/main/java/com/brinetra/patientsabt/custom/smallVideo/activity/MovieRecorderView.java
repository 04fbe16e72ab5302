package com.brinetra.patientsabt.custom.smallVideo.activity;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a short MP4 video. It uses the front camera when there is one and
 * assumes a portrait screen. The preview runs while the surface exists; record() starts
 * recording, which ends either by stopRecord() or by itself after MAX_TIME_MS.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "MovieRecorderView";
    /** Recording stops by itself after this long. */
    private static final int MAX_TIME_MS = 10 * 1000;

    private Camera camera;
    private int orientationHint;
    private MediaRecorder recorder;
    private File videoFile;
    private OnRecordFinishListener listener;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            File file = stopRecord();
            if (listener != null) {
                listener.onRecordFinish(file);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    /**
     * Starts recording into a new file under zczy/video on external storage. The listener is
     * called only when the time limit ends the recording.
     */
    public void record(OnRecordFinishListener l) {
        listener = l;
        File dir = new File(Environment.getExternalStorageDirectory(), "zczy/video");
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        if (!openCamera()) {
            return;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(orientationHint);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            postDelayed(timeUp, MAX_TIME_MS);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot record", e);
            releaseRecorder();
        }
    }

    /**
     * Stops recording (the listener is not called) and returns the file of the last record().
     */
    public File stopRecord() {
        removeCallbacks(timeUp);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any data was written; the file is not a valid video.
                Log.e(TAG, "stop", e);
            }
            releaseRecorder();
        }
        return videoFile;
    }

    /**
     * Ends any recording and releases the camera. Safe to call at any time.
     */
    public void stop() {
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    /**
     * Opens the camera and starts the preview, unless already open. Returns whether it is open.
     */
    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            // For a portrait screen; the front camera's preview is mirrored.
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            camera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);
            orientationHint = info.orientation;
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open camera", e);
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    public interface OnRecordFinishListener {
        /**
         * Called when the time limit ends the recording, with the recorded file.
         */
        void onRecordFinish(File file);
    }
}
