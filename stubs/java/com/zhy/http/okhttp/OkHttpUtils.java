package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Replacement for okhttputils' OkHttpUtils: holds the OkHttpClient that its form posts go
 * through and starts those posts.
 */
public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    /**
     * The client given here carries every later post. Until one is given, a default client does.
     */
    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        sInstance = this;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * The client posts run on: the last one given to the constructor, else a default one.
     */
    public static OkHttpClient client() {
        if (sInstance == null) {
            new OkHttpUtils(new OkHttpClient());
        }
        return sInstance.mOkHttpClient;
    }
}
