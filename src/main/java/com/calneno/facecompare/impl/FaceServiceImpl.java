/*
 * Turns the JSON replies from one shared IFacepp client into the values the app works with.
 * Comparison scores become a FaceModel, and detection replies become the first face's id. OCR,
 * license and verification calls are passed straight through. The client is a static FaceppImpl,
 * so its static network setup runs once, when this class first loads.
 */
package com.calneno.facecompare.impl;

import android.content.Context;
import android.util.Log;

import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.CodeHelp;
import com.megvii.idcard.services.help.Idcard;
import com.calneno.facecompare.bean.FaceModel;
import com.calneno.facecompare.services.IFaceService;
import com.calneno.facecompare.services.IFacepp;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class FaceServiceImpl implements IFaceService {

    static IFacepp facepp = new FaceppImpl();

    @Override
    public FaceModel compareFace(String faceId1, String faceId2) throws FaceppParseException, JSONException {
        JSONObject compareRet = facepp.compareFace(faceId1, faceId2);
        // getJSONObject throws JSONException if the reply has no component_similarity object,
        // while the optDouble calls below give NaN for any part score that is missing.
        JSONObject component_similarity = compareRet.getJSONObject("component_similarity");
        FaceModel faceModel = new FaceModel();
        faceModel.setEye(component_similarity.optDouble("eye"));
        faceModel.setEyebrow(component_similarity.optDouble("eyebrow"));
        faceModel.setMouth(component_similarity.optDouble("mouth"));
        faceModel.setNose(component_similarity.optDouble("nose"));
        return faceModel;
    }

    @Override
    public String getFaceIdByUrl(String url) throws FaceppParseException, JSONException {
        JSONObject jsonObject = facepp.detectFace(url);
        // Only the first detected face is used; an empty face array makes getJSONObject(0) throw
        // JSONException, and a face without face_id gives optString's default instead of throwing.
        JSONArray jsonArray = jsonObject.getJSONArray("face");
        return jsonArray.getJSONObject(0).optString("face_id");
    }

    @Override
    public String getFaceIdByFile(File file) throws FaceppParseException, JSONException {
        JSONObject jsonObject = facepp.detectFace(file);
        Log.d("tag", "getFaceIdByFile = " + jsonObject);
        // Same handling as getFaceIdByUrl; only the image source of the detection call differs.
        JSONArray jsonArray = jsonObject.getJSONArray("face");
        return jsonArray.getJSONObject(0).optString("face_id");
    }

    @Override
    public Observable<Idcard> ocrIdcardByFile(File file) {
        return facepp.ocrByFile(file);
    }

    @Override
    public Idcard ocrIdcardForHttp(File file) throws IOException {
        // Unlike ocrIdcardByFile, which returns a lazy Observable, this hands back the parsed
        // Idcard directly and surfaces IOException on the calling thread.
        return CodeHelp.OCRResult(file);
    }

    @Override
    public boolean idcardRegister(Context context) {
        return facepp.idcardRegister(context);
    }

    @Override
    public boolean livenessRegister(Context context) {
        return facepp.livenessRegister(context);
    }

    @Override
    public String verifyFace(String name, String idcard, String delta, File file, String url) throws IOException {
        return facepp.verifyFace(name, idcard, delta, file, url);
    }
}
