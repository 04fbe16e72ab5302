/*
 * Collects a liveness capture and an ID-card scan from two external capture activities, shows
 * their results in a TextView and compares the two faces through IFaceService. onActivityResult
 * stores the liveness JSON in json and the card face image in file, and also starts OCR of the
 * card image on a worker thread. compare runs only once both are stored. It resolves a face id for
 * each image through the service and shows the returned model. Service calls run on plain Threads,
 * and UI updates are posted back with runOnUiThread.
 */
package com.brinetra.patientsabt.improve.facecompare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.LoadingActivity;
import com.megvii.idcard.services.help.Idcard;
import com.calneno.facecompare.bean.FaceModel;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class FaceCompareActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell which capture screen returned.
     */
    public static final int REQUEST_LIVENESS = 1;
    public static final int REQUEST_IDCARD = 2;

    @BindView(R.id.liveness)
    Button liveness;
    @BindView(R.id.idcard)
    Button idcard;
    @BindView(R.id.compare)
    Button compare;
    @BindView(R.id.text)
    TextView text;

    IFaceService faceService;
    /**
     * file is the face image from the ID-card scan and idcardFile is the image sent to OCR. Both
     * stay null until that scan returns RESULT_OK.
     */
    File file, idcardFile;

    /**
     * Raw liveness result string; compare reads the first entry of its imgs array as an image
     * path.
     */
    String json;

    @Override
    public int getContentViewId() {
        return R.layout.face_compare_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        faceService = new FaceServiceImpl();
    }

    @OnClick({R.id.liveness, R.id.idcard, R.id.compare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveness:
                Intent intent = new Intent(this, com.megvii.liveness.servces.LoadingActivity.class);
                startActivityForResult(intent, REQUEST_LIVENESS);
                break;
            case R.id.idcard:
                Intent idcardIntent = new Intent(this, LoadingActivity.class);
                startActivityForResult(idcardIntent, REQUEST_IDCARD);
                break;
            case R.id.compare:
                compare();
                break;
        }
    }

    /**
     * 人脸比对
     */
    private void compare() {
        // Both results are needed: the ID card's face (file) and the liveness result (json).
        if (file == null || json == null) {
            // Pressing compare before both results arrive does nothing and shows no message.
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // file comes from the ID-card result.
                    String faceId1 = faceService.getFaceIdByFile(file);
                    // For a result like {"imgs":["/x/a.jpg"]}, the second face is read from
                    // /x/a.jpg.
                    String path = JSON.parseObject(json).getJSONArray("imgs").getString(0);
                    String faceId2 = faceService.getFaceIdByFile(new File(path));
                    // Both images must yield a face id before the comparison request. The returned
                    // model's toString is shown as the similarity.
                    final FaceModel model = faceService.compareFace(faceId1, faceId2);
                    // Views may only be touched on the main thread, so the result is posted back
                    // to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setText clears the results appended earlier.
                            text.setText("相似度：" + model.toString());
                        }
                    });
                } catch (FaceppParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored and leave earlier results in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIVENESS:
                    // Each new liveness result replaces json, so compare uses the latest one.
                    json = data.getStringExtra("imageResult");
                    text.append("活体检测返回结果：");
                    text.append(json);
                    break;
                case REQUEST_IDCARD:
                    // Both extras are read as Serializable File objects: file feeds compare, and
                    // idcardFile feeds the OCR call below.
                    file = (File) data.getSerializableExtra("imageResult");
                    idcardFile = (File) data.getSerializableExtra("IMAGE_IDCARD_KEY");
                    Log.d("tag", "idcardFile = " + idcardFile.getPath());
                    text.append("身份证扫描结果返回：");
                    text.append(file.getAbsolutePath());

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // Runs on a worker thread. An IOException is only printed, and the
                                // text keeps showing the scan path.
                                final Idcard idcard = faceService.ocrIdcardForHttp(idcardFile);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setText replaces everything appended so far, so once OCR
                                        // finishes only its result is visible.
                                        text.setText("身份证OCR结果：");
                                        text.append(idcard.toString());
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
            }
        }
    }
}
