/*
 * Plays a video on a SurfaceView through Player. The source is a local path from the intent if one
 * is given; otherwise it is a cache file named after the URL's hash, which is downloaded first
 * when absent. initAllMembersView builds the views and settles the path, then surfaceCreated,
 * driven by the holder callback, either plays the cached file or starts DownLoadVideoTask, whose
 * onPostExecute plays the file once written. When playback completes an overlay appears, and its
 * buttons replay the video or close the screen.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.player.Player;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.Contacts;
import com.brinetra.patientsabt.utils.FileUtil;
import com.brinetra.patientsabt.utils.RetrofitUtils;
import com.brinetra.patientsabt.utils.ScreenUtils;
import com.github.fenlaza.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Plays a video, downloading it to local storage first when no local copy exists.
 */

public class SmallVideoPlayer extends BaseActivity implements SurfaceHolder.Callback {

  private SurfaceView mSurfaceView;
  private SurfaceHolder holder;
  private Player player;
  private float mAspectRatio = 0.0f;
  private float mVideoAspectRatio;

  public View toastLayout;
  public View backBtn;
  public View restartBtn;
  private String videoUrl = null;
  private int height;
  private int width;
  private String uri;
  private String localVideoPath;
  private String videoName;
  private DownLoadVideoTask task;

  @Override
  public int getContentViewId() {
    return R.layout.small_video_act;
  }

  @Override
  protected void initAllMembersView(Bundle savedInstanceState) {
    mSurfaceView = findViewById(R.id.s_surface);
    toastLayout = findViewById(R.id.toast_layout);
    backBtn = findViewById(R.id.back);
    restartBtn = findViewById(R.id.restart);
    // The completion listener only reveals the overlay; playing again is left to restartBtn.
    player = new Player(mSurfaceView, new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        toastLayout.setVisibility(View.VISIBLE);
      }
    });
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    restartBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toastLayout.setVisibility(View.GONE);
        // Hides the overlay first so it does not cover the replayed video.
        player.play();
      }
    });

    holder = mSurfaceView.getHolder();
    holder.addCallback(this);
    height = width = ScreenUtils.getWidthPixels(this);
    videoUrl = getIntent().getStringExtra("VIDEO_URL");
    localVideoPath = getIntent().getStringExtra("VIDEO_LOCAL_URL");
    if (localVideoPath == null) {
      // String.hashCode is stable across runs, so the same URL maps to the same cache file, e.g.
      // "-12345.mp4" since hashes can be negative; with neither extra set, videoUrl is null and
      // this throws NullPointerException.
      videoName = videoUrl.hashCode() + ".mp4";
      localVideoPath = Contacts.dbDir + "/video/" + videoName;
      uri = getIntent().getDataString();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Runs every time the surface is created again, so the cache check and any download repeat as
    // well; while a download runs its file is still incomplete, and the task plays it once done.
    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
      return;
    }
    if (FileUtils.isFileExist(localVideoPath)) {
      playLocalUri(localVideoPath);
    } else {
      FileUtil.checkandMakeDir(Contacts.dbDir + "/video/");
      File file = new File(localVideoPath);
      if (!file.exists()) {
        try {
          // A failure here is only logged, and the download is still started.
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        task = new DownLoadVideoTask();
        // A fresh cached thread pool runs this task apart from AsyncTask's shared serial executor,
        // so other queued tasks cannot delay it.
        task.executeOnExecutor(Executors.newCachedThreadPool(), videoUrl);
      } else
        playLocalUri();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    //设定视频宽高自适应
    ViewGroup.LayoutParams param = mSurfaceView.getLayoutParams();
    param.width = width;
    param.height = height;
    mSurfaceView.setLayoutParams(param);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  class DownLoadVideoTask extends AsyncTask<String, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
      return downLoadVideo(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
      super.onPostExecute(downloaded);
      if (downloaded) {
        playNetAfterLocalUri();
      }
    }
  }

  public void playLocalUri() {
    player.playUrl(localVideoPath + File.separator + videoName);
  }

  public void playNetAfterLocalUri() {
    player.playUrl(localVideoPath);
  }

  public void playLocalUri(String path) {
    player.playUrl(path);
  }


  /**
   * execute() blocks until the response arrives, and Android forbids network access on the main
   * thread, so this must run on a worker thread, as DownLoadVideoTask does.
   */
  public boolean downLoadVideo(String videoUrl) {
    Call<ResponseBody> call = Api.getInstance().service.downloadFileWithDynamicUrlSync(videoUrl
    );
    boolean goodDownLoad = false;
    try {
      Response<ResponseBody> response = call.execute();
      goodDownLoad = RetrofitUtils.writeResponseBodyToDisk(response.body(), videoUrl.hashCode() + ".mp4");
      File videoFile = new File(Contacts.dbDir + "/video/" + videoUrl.hashCode() + ".mp4");
      // A false result deletes whatever was written under the cache name, so no partial file is
      // later taken for a finished one.
      if (!goodDownLoad)
        videoFile.delete();
    } catch (IOException e) {
      // execute() throws IOException on a network failure; the cache file is deleted and false is
      // returned.
      e.printStackTrace();
      File videoFile = new File(Contacts.dbDir + "/video/" + videoUrl.hashCode() + ".mp4");
      videoFile.delete();
    }
    return goodDownLoad;
  }
}
