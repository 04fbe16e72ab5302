package com.megvii.liveness.servces;

import android.content.Intent;
import android.os.Bundle;

import com.megvii.StandInScreen;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Megvii liveness loading screen: it first takes the liveness licence (refused
 * here, see com.megvii.licensemanager.Manager: the screen then finishes with RESULT_CANCELED);
 * with a licence, its button returns "imageResult" = {"imgs":[path]} with the pictures folder's
 * "face..." file.
 */
public class LoadingActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button.setText("开始检测");
        if (takeLicense(new LivenessLicenseManager(this))) {
            text.setText("授权成功");
        }
    }

    @Override
    protected void onButton() {
        File face = picture("face");
        if (face == null) {
            text.setText("未检测到人脸");
            return;
        }
        try {
            JSONObject result = new JSONObject().put("imgs", new JSONArray().put(face.getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putExtra("imageResult", result.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }
}
