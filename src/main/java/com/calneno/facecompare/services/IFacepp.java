/*
 * Declares lower-level calls that return raw JSONObject results for face creation, detection, and
 * comparison, plus liveness verification, registration, and ID-card OCR delivered as an rx
 * Observable.
 */
package com.calneno.facecompare.services;

import android.content.Context;

import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;

public interface IFacepp {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this key
     * and the secret below.
     */
    String apiKey = "YOUR_API_KEY";
    String apiSecret = "YOUR_API_SECRET";

    JSONObject createFace();

    /**
     * Detection from a local image file; the URL overload below declares the same exception.
     */
    JSONObject detectFace(File imgFile) throws FaceppParseException;

    JSONObject compareFace(String faceId1, String faceId2) throws FaceppParseException;

    /**
     * 人脸识别
     */
    JSONObject detectFace(String url) throws FaceppParseException;


    String verifyFace(String name, String idCard, String liveToken, File livePhotoFile, String livePhotoUrl) throws IOException;


    /**
     * 注册活体认证
     */
    boolean livenessRegister(Context context);

    /**
     * 识别身份证
     */
    Observable<Idcard> ocrByFile(File idCardFile);

    /**
     * 注册身份证识别
     */
    boolean idcardRegister(Context context);
}
