/*
 * Declares the face operations the app relies on: getting a face id from an image file or URL,
 * comparing two ids into a FaceModel, liveness verification, and ID-card recognition. compareFace
 * takes ids, so callers first obtain them through the getFaceIdBy methods.
 */
package com.calneno.facecompare.services;

import android.content.Context;

import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;
import com.calneno.facecompare.bean.FaceModel;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import rx.Observable;

public interface IFaceService {
    /**
     * 获取人脸id
     */
    String getFaceIdByFile(File faceFile) throws FaceppParseException, JSONException;

    /**
     * URL variant of getFaceIdByFile, with the same checked exceptions.
     */
    String getFaceIdByUrl(String url) throws FaceppParseException, JSONException;

    /**
     * 人脸比对
     */
    FaceModel compareFace(String faceId1, String faceId2) throws FaceppParseException, JSONException;

    /**
     * 活体认证
     */
    String verifyFace(String name, String idCard, String liveToken, File livePhotoFile, String livePhotoUrl) throws IOException;

    /**
     * 注册活体认证
     */
    boolean livenessRegister(Context context);

    /**
     * 识别身份证
     */
    Idcard ocrIdcardForHttp(File idCardFile) throws IOException;

    /**
     * 注册身份证识别
     */
    boolean idcardRegister(Context context);

    /**
     * 识别身份证
     */
    Observable<Idcard> ocrIdcardByFile(File idCardFile);
}
