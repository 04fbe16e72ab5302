/*
 * Uploads face-verification photos to the server as multipart POST requests, each made of a sorted
 * map of form fields plus one "photo" file part. The upload methods call the static
 * OkHttpUtils.post(), run the request synchronously with execute() so the calling thread blocks
 * until it finishes, and return the response body as text. They read the shared Constant.token,
 * Constant.patientId and Api.BASE_URL values at call time, so these must be set before any upload.
 * A static block builds the shared okHttpUtils instance from the client that initOKHttp returns.
 */
package com.brinetra.patientsabt.improve.network;

import android.util.Log;

import com.brinetra.patientsabt.BuildConfig;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.SecurityUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 文件上传
 */
public class FileService {



    /**
     * Used only by the int overload of uploadFile2Server, which joins it to the base URL with
     * File.separator.
     */
    public static final String AUTH_PAHT = "agent/authentication.do";
    public static final String SUBMIT_FOLLOW_AUTH_LIVENESS = "patient/checkAlive.do";
    /**
     * Appended straight to Api.BASE_URL with no separator by the String overload and by
     * submitFollowAuth.
     */
    public static final String SUBMIT_GLW_FOLLOW_AUTH_LIVENESS = "common/cpapFace/verify";

    //公共的初始化okHttp
    public static OkHttpUtils okHttpUtils;

    static {
        // Runs once, when the class is first loaded, so the field holds one instance built from
        // initOKHttp.
        if (okHttpUtils == null) okHttpUtils = new OkHttpUtils(initOKHttp());
    }

    /**
     * Each call builds a new client, so callers other than the static block do not share this one.
     */
    public static OkHttpClient initOKHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // In a debug build BODY level writes headers and full request and response bodies to logcat,
        // including the form fields and the multipart upload; a release build logs nothing.
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Connect, read and write each allow 60 seconds before the call fails with an IOException.
        return new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 上传人脸识别照片到服务器
     */
    public static String uploadFile2Server(String delta, String path, int dispenseId) throws IOException {
        Response response = null;
        // Milliseconds divided by 1000 gives whole seconds; for example, 1700000000987 ms becomes
        // 1700000000.
        long sendTime = System.currentTimeMillis() / 1000;
        // TreeMap keeps the keys in alphabetical order, so buildSign sees delta before dispenseId
        // whatever order they were put in.
        TreeMap<String, String> parammap = new TreeMap<>();
        parammap.put("delta", delta);
        parammap.put("dispenseId", "" + dispenseId);
        // Only delta and dispenseId are in the map at this point; token, sendTime and sign are
        // added afterwards and sent unsigned, with sendTime passed to buildSign separately.
        String sign = SecurityUtils.buildSign(parammap, "" + sendTime);
        parammap.put("token", Constant.token);
        parammap.put("sendTime", "" + sendTime);
        parammap.put("sign", sign);
        Log.d("tag", "FileService sign = " + sign);
        // Unlike submitFollowAuth, this method does not check that the file exists before it
        // builds the request.
        File file = new File(path);
        // On Android File.separator is "/", so the URL is the base URL, then "/", then the path.
        String url = Api.BASE_URL + File.separator + AUTH_PAHT;
        response = OkHttpUtils.post().addFile("photo", file.getName(), file)
                .url(url)
                .params(parammap)
                .build()
                .execute();
        Log.d("tag", "path = " + url);
        // The body is returned whatever the HTTP status; string() reads the whole body and closes
        // it.
        return response.body().string();
    }

    /**
     * Chosen over the int overload when the third argument is a String. It sends delta, patientId
     * and token with no sign or sendTime, to the liveness path.
     */
    public static String uploadFile2Server(String delta, String path, String dispenseId) throws IOException {
        Response response;
        long sendTime = System.currentTimeMillis() / 1000;
        TreeMap<String, String> parammap = new TreeMap<>();
        parammap.put("delta", delta);
        parammap.put("patientId", Constant.patientId);
        parammap.put("token", Constant.token);
        File file = new File(path);
        String url = Api.BASE_URL + SUBMIT_GLW_FOLLOW_AUTH_LIVENESS;
        LogUtil.d("认证请求地址:" + url);
        response = OkHttpUtils.post().addFile("photo", file.getName(), file)
                .url(url)
                .params(parammap)
                .build()
                .execute();
        return response.body().string();
    }

    /**
     * 提交活检
     */
    public static String submitFollowAuth(String delta, String path) throws IOException {
        // Returns null when the file is missing or the response is not successful, so callers must
        // check for null. Only delta and patientId are sent, with no token.
        Response response = null;
        TreeMap<String, String> parammap = new TreeMap<>();
        parammap.put("delta", delta);
        parammap.put("patientId", Constant.patientId);
        File file = new File(path);
        if (!file.exists()) {
            Log.d("djm", "文件不存在 ");
            return null;
        }

        String url = Api.BASE_URL + SUBMIT_GLW_FOLLOW_AUTH_LIVENESS;
        response = OkHttpUtils.post().addFile("photo", file.getName(), file)
                .url(url)
                .params(parammap)
                .build()
                .execute();

        // isSuccessful is true only for HTTP status codes 200 to 299.
        if (response.isSuccessful()) {//请求成功
            // 响应体只能读取一次
            String body = response.body().string();
            Log.d("djm", "活检响应: " + url + "\n" + body);
            return body;
        }
        // The body of a failed response is closed unread.
        response.body().close();
        return null;
    }


}
