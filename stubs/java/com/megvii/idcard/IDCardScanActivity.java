package com.megvii.idcard;

import android.content.Intent;
import android.os.Bundle;

import com.megvii.StandInScreen;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Megvii ID-card scan screen: the button "scans" the pictures folder's
 * "idcard..." file (whole card) and "portrait..." file (face crop) and returns their encoded bytes
 * as "idcardImg" and "portraitImg" (see StandInScreen for the folder).
 */
public class IDCardScanActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // side: 0 正面, 1 反面
        int side = getIntent().getIntExtra("side", 0);
        boolean vertical = getIntent().getBooleanExtra("isvertical", false);
        text.setText("请将身份证" + (side == 0 ? "正面" : "反面") + (vertical ? "竖向" : "横向") + "放入框内");
        button.setText("扫描");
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
        try {
            data.putExtra("idcardImg", read(card));
            data.putExtra("portraitImg", read(portrait));
        } catch (IOException e) {
            text.setText("未扫描到身份证");
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
