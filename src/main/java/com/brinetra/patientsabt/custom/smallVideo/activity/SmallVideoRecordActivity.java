/*
 * Screen that records a short video with a MovieRecorderView while showing a question passed in
 * the intent under "QUESTION_KEY". The record button switches between startRecord and endRecord
 * according to isRecording. Both the manual stop and the recorder's own finish callback lead to
 * finishRecord. finishRecord extracts a thumbnail into a cover PNG, posts a MediaFile pairing
 * video and cover on the default EventBus, and closes the screen one second later.
 */
package com.brinetra.patientsabt.custom.smallVideo.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.BitmapUtils;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SmallVideoRecordActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.record_camera_led)
    CheckBox recordCameraLed;
    @BindView(R.id.record_camera_switcher)
    CheckBox recordCameraSwitcher;
    @BindView(R.id.title_next)
    ImageView titleNext;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.movie_view)
    MovieRecorderView movieView;
    @BindView(R.id.record_focusing)
    ImageView recordFocusing;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.camera_layout)
    RelativeLayout cameraLayout;
    @BindView(R.id.record_delete)
    CheckedTextView recordDelete;
    @BindView(R.id.record_controller)
    TextView recordController;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Decides what the record button does next; it is set in startRecord and cleared in endRecord
     * or in the recorder's finish callback.
     */
    private boolean isRecording;
    String questionString;
    File file;
    File videoOutput;


    @Override
    public int getContentViewId() {
        return R.layout.small_video_record_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // The cover directory is created up front because both finish paths write PNGs into it
        // without creating it themselves.
        File coverFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/");
        if(!coverFile.exists()){
            coverFile.mkdirs();
        }
        questionString = getIntent().getStringExtra("QUESTION_KEY");
        question.setText(questionString);

        videoOutput = new File(Environment.getExternalStorageDirectory() + File.separator + "video/" + System.currentTimeMillis());
    }


    @OnClick(R.id.record_controller)
    public void onClickRecord(View view) {
        if (!isRecording) {
            startRecord();
        } else {
            endRecord();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder along with the activity, including after the delayed finish() that
        // finishRecord schedules.
        movieView.stop();
    }

    public void endRecord() {
        isRecording = false;
        recordController.setText("开始");

        // stopRecord returns the recorded file, which becomes the video half of the MediaFile.
        file = movieView.stopRecord();
        // Each cover is named cover_ followed by the current millisecond timestamp and .png, so
        // each recording gets its own file.
        File coverFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/","cover_" + System.currentTimeMillis() + ".png");
        MediaFile output = new MediaFile(file, coverFile);
        Log.d("tag","file = " + file.getAbsolutePath());
        Log.d("tag","tempCover = " + coverFile .getAbsolutePath());
        finishRecord(output);
    }

    public void finishRecord(final MediaFile mediaFile) {
        // MINI_KIND requests a reduced-size frame; ThumbnailUtils returns null if the video cannot
        // be read.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mediaFile.videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        BitmapUtils.saveBitmap(bitmap, mediaFile.coverFile);
        // Subscribers receive the MediaFile before the screen closes.
        EventBus.getDefault().post(mediaFile);
        // The one-second timer delivers on the main thread, where finish() is called, so the
        // screen stays visible for that second after posting.
        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(result ->
                finish()

        );
    }

    public void startRecord() {
        recordController.setText("暂停");
        isRecording = true;
        // This callback handles a recording that ends on its own; runOnUiThread moves the state
        // change and file handling onto the main thread before finishRecord runs.
        movieView.record(new MovieRecorderView.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(final File file) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRecording = false;
                        Log.d("tag","onRecordFinish File = " +file.getAbsolutePath());
                        File tempCover = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/","cover_" + System.currentTimeMillis() + ".png");
                        Log.d("tag","start tempCover = " +tempCover.getAbsolutePath());
                        MediaFile output = new MediaFile(file, tempCover);
                        finishRecord(output);
                    }
                });
            }
        });
    }


    @OnClick(R.id.title_back)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Pairs a recorded video with the PNG cover made from it, and is the event object posted on
     * EventBus.
     */
    public static class MediaFile {
        public File videoFile;
        public File coverFile;

        public MediaFile(File videoFile, File coverFile) {
            this.videoFile = videoFile;
            this.coverFile = coverFile;
        }
    }
}
