package com.megvii.liveness.servces;

import android.os.Bundle;

import com.megvii.StandInScreen;
import com.megvii.livenessdetection.LivenessLicenseManager;

/**
 * Stand-in for the Megvii liveness loading screen: it first takes the liveness licence, which is
 * refused here (see com.megvii.licensemanager.Manager), so the screen finishes with RESULT_CANCELED
 * and its button gives no result.
 */
public class LoadingActivity extends StandInScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button.setText("开始检测");
        takeLicense(new LivenessLicenseManager(this));
    }

    @Override
    protected void onButton() {
    }
}
