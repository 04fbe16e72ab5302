package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for okhttputils' RequestCall: runs a built request on the OkHttpUtils client.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request on the calling thread and returns the response, whatever its code.
     */
    public Response execute() throws IOException {
        return OkHttpUtils.client().newCall(request).execute();
    }
}
