package com.brinetra.patientsabt.utils.ufille;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.selvalio.ufilesdk.Callback;
import cn.selvalio.ufilesdk.task.CompressImageTask;
import cn.selvalio.ufilesdk.task.PutFileAsyncTask;

import com.brinetra.patientsabt.utils.SecurityUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Random;

/**
 * Uploads to the file store and signs download URLs. A file is stored under a new key (time,
 * random number and the file's extension); the key is what callers keep and later pass to
 * getAuthUrl.
 */
public class UFileOptions {
    /** The file store (bucket domain); an object is at STORE + key. */
    public static final String STORE = "http://patientsabt.files.example/";
    /** A signed URL stays valid until the same hour of the next day. */
    private static final long HOUR = 3600;
    private static final Random random = new Random();

    /**
     * Uploads the file as it is.
     */
    public static void putFile(File file, String contentType, Callback callback) {
        String key = newKey(file);
        new PutFileAsyncTask(key, STORE + key, toHttpCallback(key, callback), file, contentType)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uploads the image scaled down and compressed.
     */
    public static void putImageFile(File file, String contentType, Callback callback) {
        String key = newKey(file);
        new CompressImageTask(key, STORE + key, toHttpCallback(key, callback), file, contentType)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Signed download URL for a key (a full http URL is signed as it is), with the query
     * "Expires=&lt;epoch seconds&gt;&amp;Signature=&lt;md5 hex of key:Expires&gt;"; callers append more
     * parameters with "&amp;". null or "" gives the store's URL with the query; an already signed
     * URL is given back unchanged.
     */
    public static String getAuthUrl(String key) {
        String k = key == null ? "" : key;
        if (k.contains("&Signature=")) {
            return k;
        }
        String base = k.startsWith("http://") || k.startsWith("https://") ? k : STORE + k;
        // Whole hours, so the URL (and Glide's cache key) stays the same within the hour.
        long expires = (System.currentTimeMillis() / 1000 / HOUR + 24) * HOUR;
        return base + "?Expires=" + expires + "&Signature=" + SecurityUtils.md5(k + ":" + expires);
    }

    private static String newKey(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot);
        return System.currentTimeMillis() + "" + (1000 + random.nextInt(9000)) + ext;
    }

    private static PutFileAsyncTask.HttpCallback toHttpCallback(final String key, final Callback callback) {
        return new PutFileAsyncTask.HttpCallback() {
            @Override
            public void onProgressUpdate(long written) {
                callback.onProcess(written);
            }

            @Override
            public void onPostExecute(JSONObject result) {
                if (result.has("error")) {
                    callback.onFail(result);
                } else {
                    callback.onSuccess(result, key);
                }
            }
        };
    }
}
