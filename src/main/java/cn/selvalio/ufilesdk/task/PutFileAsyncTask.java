/*
 * Uploads one file by HTTP PUT on an AsyncTask worker thread and hands the reply to an
 * HttpCallback on the main thread. doInBackground asks prepare for the body length, opens the
 * connection, then calls onWrite to stream the body. PutImageHttpAsyncTask swaps the body by
 * overriding those two hooks. Progress from onWrite goes through publishProgress to
 * onProgressUpdate, and the JSONObject built in doInBackground reaches onPostExecute.
 */
package cn.selvalio.ufilesdk.task;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP PUT of one file to the file store, off the main thread. The reply goes to the callback on
 * the main thread as a JSONObject with "httpCode" and "key", plus "error" when it failed.
 */
public class PutFileAsyncTask extends AsyncTask<Void, Long, JSONObject> {

    public interface HttpCallback {
        void onProgressUpdate(long written);

        void onPostExecute(JSONObject result);
    }

    protected final String key;
    protected final String url;
    protected final File uploadFile;
    /**
     * Not final, because an override of prepare may rewrite it before the header is set.
     */
    protected String contentType;
    private final HttpCallback callback;

    public PutFileAsyncTask(String key, String url, HttpCallback callback, File uploadFile, String contentType) {
        this.key = key;
        this.url = url;
        this.callback = callback;
        this.uploadFile = uploadFile;
        this.contentType = contentType;
    }

    /**
     * Gets the body ready and gives its length in bytes: here the file itself.
     */
    protected long prepare() throws Exception {
        return uploadFile.length();
    }

    /**
     * Writes the request body: the file, reporting progress.
     */
    protected void onWrite(OutputStream out) throws Exception {
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // Reports the running total after each chunk, not the chunk's size.
                publishProgress(written);
            }
        } finally {
            in.close();
            // Closing the output ends the fixed-length body, whose byte count must equal what
            // prepare returned.
            out.close();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject result = new JSONObject();
        try {
            result.put("key", key);
            // Runs before the Content-Type header is set, so a contentType changed by an override
            // of prepare is the one sent; its return value also fixes the streamed length.
            long length = prepare();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode streams the body without buffering all of it first.
                conn.setFixedLengthStreamingMode(length);
                onWrite(conn.getOutputStream());
                int code = conn.getResponseCode();
                result.put("httpCode", code);
                // Any status outside 200–299 adds an error, e.g. 404 / 100 = 4; httpCode is still
                // set.
                if (code / 100 != 2) {
                    result.put("error", conn.getResponseMessage());
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // A failure before a status arrives, e.g. in prepare or while writing, leaves only key
            // and error.
            try {
                result.put("error", e.toString());
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        callback.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        callback.onPostExecute(result);
    }
}
