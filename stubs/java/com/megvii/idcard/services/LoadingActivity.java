package com.megvii.idcard.services;

import android.content.Intent;
import android.os.Bundle;

import com.megvii.StandInScreen;
import com.megvii.idcardquality.IDCardQualityLicenseManager;

import java.io.File;

/**
 * Stand-in for the Megvii ID-card loading screen: it first takes the ID-card licence (refused
 * here, see com.megvii.licensemanager.Manager: the screen then finishes with RESULT_CANCELED);
 * with a licence, its button returns the pictures folder's "portrait..." and "idcard..." files as
 * the File extras "imageResult" and "IMAGE_IDCARD_KEY".
 */
public class LoadingActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button.setText("扫描身份证");
        if (takeLicense(new IDCardQualityLicenseManager(this))) {
            text.setText("授权成功");
        }
    }

    @Override
    protected void onButton() {
        File card = picture("idcard");
        File portrait = picture("portrait");
        if (card == null || portrait == null) {
            text.setText("未扫描到身份证");
            return;
        }
        Intent data = new Intent();
        data.putExtra("imageResult", portrait);
        data.putExtra("IMAGE_IDCARD_KEY", card);
        setResult(RESULT_OK, data);
        finish();
    }
}
