/*
 * Uploads an ID-card image file as a multipart form POST to a fixed OCR endpoint along with the
 * key and secret fields, then maps the returned JSON onto an Idcard object with fastjson.
 * OCRResult calls imageOcr and parses its text. imageOcr runs the request synchronously on the
 * calling thread and turns any non-2xx status into an IOException that carries the status code and
 * response body.
 */
package com.megvii.idcard.services.help;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CodeHelp {
    static String requestUrl = "http://api.faceid.com/faceid/v1/ocridcard";

    public static Idcard OCRResult(File pIdcardfile) throws IOException {

        String pResult = imageOcr(pIdcardfile);
        Log.d("tag", "result = " +pResult);
        return JSON.parseObject(pResult, Idcard.class);
    }
    public static String ApiKEY = "YOUR_API_KEY";
    public static String Appsecret = "YOUR_API_SECRET";
    public static String imageOcr(File idcard) throws IOException {
        PostFormBuilder post = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();
        params.put("api_key", ApiKEY);
        params.put("api_secret", Appsecret);
        Log.d("tag", "fileName = " + idcard.getAbsoluteFile());
        Response response = post
                .addFile("image", idcard.getName(), idcard)
                .url(requestUrl)
                .params(params).build().execute();
        // string() consumes the body, so each path reads it exactly once.
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("OCR " + response.code() + ": " + body.string());
        }
        return body.string();
    }

}
