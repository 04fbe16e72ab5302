package com.megvii.idcard.services;

import android.os.Bundle;

import com.megvii.StandInScreen;
import com.megvii.idcardquality.IDCardQualityLicenseManager;

/**
 * Stand-in for the Megvii ID-card loading screen: it first takes the ID-card licence, which is
 * refused here (see com.megvii.licensemanager.Manager), so the screen finishes with RESULT_CANCELED
 * and its button gives no result.
 */
public class LoadingActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button.setText("扫描身份证");
        takeLicense(new IDCardQualityLicenseManager(this));
    }

    @Override
    protected void onButton() {
    }
}
