package com.hyphenate;

/**
 * Stand-in for the Hyphenate SDK's EMCallBack: the outcome of an asynchronous call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
