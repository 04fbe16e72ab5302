/*
 * Wraps three remote services behind IFacepp. An HttpRequests client handles face detection and
 * comparison. A Retrofit IDCardService returns RxJava Observables for ID-card OCR. An OkHttpUtils
 * multipart post handles identity verification. Both clients are built once in the static
 * initializer and shared by every instance; if Retrofit setup throws, the exception is only logged
 * and service is left null. The two register methods ask the network for an SDK license for this
 * device and then report whether a cached license is present.
 */
package com.calneno.facecompare.impl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brinetra.converter.FastjsonConverterFactory;
import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.megvii.idcard.services.help.IDCardService;
import com.megvii.idcard.services.help.Idcard;
import com.megvii.idcard.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.calneno.facecompare.services.IFacepp;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceppImpl implements IFacepp {
    static HttpRequests httpRequests = null;
    static IDCardService service = null;

    static {
        Log.d("face", "初始化网络请求");
        httpRequests = new HttpRequests("YOUR_API_KEY", "YOUR_API_SECRET", true, true);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        //通过HttpLoggingInterceptor拦截器，设置显示body部分的内容（包括json）
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cacheFile = new File(Environment.getExternalStorageDirectory(), "cache_http");//设置缓存路径
        // The cache lives in a cache_http folder under external storage, capped at 100 * 1024 *
        // 1024 = 104,857,600 bytes.
        Cache cache = new Cache(cacheFile, 100 * 1024 * 1024);//设置大小

        // Only the cache is set on the builder, so timeouts and the other client settings keep
        // OkHttp defaults.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .cache(cache)
                .build();

        try {
            // The Fastjson converter maps JSON bodies onto Idcard, and the RxJava call adapter is
            // what lets IDCardService methods return Observable.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.faceid.com/faceid/v1/")
                    .addConverterFactory(FastjsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(httpClient)
                    .build();
            service = mRetrofit.create(IDCardService.class);
        } catch (Exception e) {
            Log.d("face","exception = "+e.getMessage());
        }
    }


    @Override
    public JSONObject createFace() {
        return null;
    }

    /**
     * 人脸检测
     */
    @Override
    public JSONObject detectFace(String url) throws FaceppParseException {
        PostParameters parameters = new PostParameters().setUrl(url);
        // Blocks until the detection reply arrives; a failed request surfaces as
        // FaceppParseException.
        return httpRequests.detectionDetect(parameters);
    }

    @Override
    public JSONObject detectFace(File file) throws FaceppParseException {
        PostParameters parameters = new PostParameters().setImg(file);
        return httpRequests.detectionDetect(parameters);
    }

    @Override
    public JSONObject compareFace(String face_id1, String face_id2) throws FaceppParseException {
        // Both ids are expected to be face_id values taken from earlier detectFace replies.
        PostParameters parameters = new PostParameters().setFaceId1(face_id1).setFaceId2(face_id2);
        return httpRequests.recognitionCompare(parameters);
    }

    @Override
    public boolean idcardRegister(Context mContext) {
        // 获取网络授权
        String uuid = Util.getUUIDString(mContext);   //设备唯一标识码
        com.megvii.licensemanager.Manager manager = new com.megvii.licensemanager.Manager(mContext);
        IDCardQualityLicenseManager idcardqualityLicenseManager = new IDCardQualityLicenseManager(mContext);
        manager.registerLicenseManager(idcardqualityLicenseManager);
        // The cached license is checked only after the network request; a result above zero counts
        // as registered, and zero or below as failure.
        manager.takeLicenseFromNetwork(uuid);
        if (idcardqualityLicenseManager.checkCachedLicense() > 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean livenessRegister(Context mContext) {
        String uuid = Util.getUUIDString(mContext);         //设备唯一标识码
        com.megvii.licensemanager.Manager manager = new com.megvii.licensemanager.Manager(mContext);
        LivenessLicenseManager licenseManager = new LivenessLicenseManager(mContext);
        manager.registerLicenseManager(licenseManager);
        // Same sequence as idcardRegister, but for the liveness SDK license.
        manager.takeLicenseFromNetwork(uuid);
        if (licenseManager.checkCachedLicense() > 0)
            return true;
        else
            return false;
    }

    @Override
    public Observable<Idcard> ocrByFile(File file) {
        // The whole file becomes the request body, labelled with the multipart/form-data media
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Observable<Idcard> option = service.ocridcardByFile("YOUR_API_KEY","YOUR_API_SECRET",requestBody);
        // The request runs on the IO scheduler and results arrive on the Android main thread, so
        // subscribers can update views directly.
        option = option.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return option;
    }

    @Override
    public String verifyFace(String name, String idcard, String delta, File file, String url) throws IOException {
        // execute() sends the post synchronously, so on Android this must run off the main thread.
        // The image is uploaded under the image_best field alongside name, idcard and delta.
        Response response = OkHttpUtils.post()
                .url(url)
                .addParams("api_key", "YOUR_API_KEY")
                .addParams("api_secret", "YOUR_API_SECRET")
                .addParams("name", name)
                .addParams("idcard", idcard)
                .addParams("delta", delta)
                .addFile("image_best", file.getName(), file)
                .build()
                .execute();
        // The raw body text is returned for the caller to parse.
        return response.body().string();
    }

}
