/*
 * Downloads a file from a URL given in the starting or binding Intent and saves it as update.apk.
 * A bound client registers a callback and calls start, which runs the transfer on a new worker
 * thread. Progress, completion and failure are all posted back to the main thread. There they
 * update a single notification and go to the callback, and on success the install screen opens.
 * The downloading flag stops a second start until the current run has finished and the service has
 * stopped itself.
 */
package com.brinetra.patientsabt.improve.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.brinetra.patientsabt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：通知栏显示进度，通过回调报告进度（Integer 百分比）、完成（File）或失败（String），
 * 下载完成后打开安装界面并停止服务。MainActivity 以同一个 Intent 启动并绑定本服务。
 */
public class DownloadServices extends Service {
    /**
     * One fixed id, so each progress update replaces the same notification and a single cancel
     * removes it.
     */
    private static final int NOTIFY_ID = 0x10;
    private static final String CHANNEL_ID = "download";

    /**
     * Filled by readExtras, which serves both onStartCommand and onBind, so the values are set
     * whichever entry point the Intent arrives through.
     */
    private String downloadUrl;
    private String title;
    private ICallbackResult callback;
    /**
     * Set in start and cleared only in finishDownload, after success or failure, so a repeated
     * start during a run is ignored.
     */
    private boolean downloading;
    /**
     * Bound to the main looper, so notification updates and callback reports run on the main
     * thread, not on the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtras(intent);
        // The service is not recreated after the process is killed, so readExtras never sees a
        // redelivered or null Intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readExtras(intent);
        return new DownloadBinder();
    }

    private void readExtras(Intent intent) {
        // Only an Intent with download_url replaces the values, so an Intent without it cannot
        // wipe a URL that was already read.
        if (intent != null && intent.hasExtra("download_url")) {
            downloadUrl = intent.getStringExtra("download_url");
            title = intent.getStringExtra("title");
        }
    }

    public class DownloadBinder extends Binder {
        public void addCallback(ICallbackResult cb) {
            callback = cb;
        }

        /**
         * Starts the download on a worker thread; does nothing while one is running.
         */
        public void start() {
            if (downloading) return;
            downloading = true;
            showNotification();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
    }

    private void download() {
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) dir = getFilesDir();
        // A fixed name, so each download overwrites the previous package.
        File apk = new File(dir, "update.apk");
        try {
            // A blocking call, allowed here because download runs on the worker thread. A
            // malformed URL makes Request.Builder.url throw IllegalArgumentException, which the
            // catch below handles.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute();
            ResponseBody body = response.body();
            try {
                // Turns a non-2xx reply into an IOException, so it takes the same failure path as
                // a network error and the error page is never saved as the package.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // contentLength is -1 when the server sends no length; the percent then stays 0
                // for the whole transfer.
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(apk);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // done is a long, so done * 100 cannot overflow for large files. For
                        // example, 1,000,000 of 2,000,000 bytes gives 100,000,000 / 2,000,000 =
                        // 50.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent changes, so the main thread gets one
                        // update per percent rather than one per 8 KB buffer.
                        if (percent != last) {
                            last = percent;
                            onProgress(percent);
                        }
                    }
                } finally {
                    // The finally blocks close the file and the response even when a read or write
                    // throws.
                    out.close();
                }
            } finally {
                body.close();
            }
            // Runs only after both streams are closed, so the file on disk is complete when the
            // installer opens it.
            onDone(apk);
        } catch (IOException | IllegalArgumentException e) {
            // Removes the partly written file, so a broken package is never left behind.
            apk.delete();
            onFailed(getString(R.string.download_failed) + ": " + e.getMessage());
        }
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification must belong to a channel. Creating one with an existing id
        // does not add a second channel, so repeated downloads are harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            // Falls back to an empty channel name when the Intent carried no title.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title == null ? "" : title,
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Built once per start and kept, so onProgress only changes the progress and the text
        // before posting it again.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFY_ID, notification.build());
    }

    private void onProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notification.setProgress(100, percent, false).setContentText(percent + "%");
                notificationManager.notify(NOTIFY_ID, notification.build());
                // The callback gets an Integer here, a File from onDone and a String from
                // onFailed, so the type of the result tells the three cases apart.
                report(percent);
            }
        });
    }

    private void onDone(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removes the progress notification before the installer opens.
                notificationManager.cancel(NOTIFY_ID);
                report(apk);
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(DownloadServices.this, getPackageName() + ".fileprovider", apk);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(apk);
                }
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // Needed because the activity is started from a Service context rather than an
                // Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                // Runs after startActivity, so the install screen is launched before the service
                // stops itself.
                finishDownload();
            }
        });
    }

    private void onFailed(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(NOTIFY_ID);
                report(message);
                finishDownload();
            }
        });
    }

    private void report(Object result) {
        if (callback != null) callback.OnBackResult(result);
    }

    /**
     * Clearing the flag before stopSelf lets a later start run again if the service is bound once
     * more.
     */
    private void finishDownload() {
        downloading = false;
        stopSelf();
    }
}
