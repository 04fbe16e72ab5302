package com.megvii.liveness;

import android.content.Intent;
import android.os.Bundle;

import com.brinetra.patientsabt.R;
import com.megvii.StandInScreen;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Megvii liveness screen: the button "detects" the pictures folder's "face..."
 * file (see StandInScreen) and returns RESULT_OK with "result" = JSON {result, resultcode, delta,
 * image_best, imgs}. With a face: result is the text of R.string.verify_success, resultcode that
 * id, image_best and imgs[0] the file's path, delta the SHA-1 of its content. Without one:
 * R.string.liveness_detection_failed and an empty imgs.
 */
public class LivenessActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text.setText("请正对屏幕，开始活体检测");
        button.setText("开始检测");
    }

    @Override
    protected void onButton() {
        File face = picture("face");
        int code = face != null ? R.string.verify_success : R.string.liveness_detection_failed;
        try {
            JSONObject result = new JSONObject();
            result.put("result", getString(code));
            result.put("resultcode", code);
            JSONArray imgs = new JSONArray();
            if (face != null) {
                imgs.put(face.getAbsolutePath());
                result.put("delta", sha1(face));
                result.put("image_best", face.getAbsolutePath());
            }
            result.put("imgs", imgs);
            setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        } catch (JSONException | IOException e) {
            text.setText(getString(R.string.liveness_detection_failed));
            return;
        }
        finish();
    }
}
