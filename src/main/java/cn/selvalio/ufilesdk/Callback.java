package cn.selvalio.ufilesdk;

import org.json.JSONObject;

/**
 * Result of one upload to the file store; every method is called on the main thread.
 */
public interface Callback {
    /**
     * @param message the store's reply (httpCode, key)
     * @param url     the stored file's key, to be saved and later signed with UFileOptions.getAuthUrl
     */
    void onSuccess(JSONObject message, String url);

    /**
     * Bytes sent so far.
     */
    void onProcess(long len);

    void onFail(JSONObject message);
}
