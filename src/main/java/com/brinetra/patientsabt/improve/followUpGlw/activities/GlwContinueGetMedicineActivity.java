/*
 * Hosts GlwFragmentContinueGetMedicine. When the base class calls initAllMembersView, it logs the
 * class name and puts a new fragment instance into continue_container under a fixed tag. callMe is
 * the launcher and passes no extras.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.GlwFragmentContinueGetMedicine;
import com.orhanobut.logger.Logger;

public class GlwContinueGetMedicineActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_glw_continue_get_medicine;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());
        initView();
    }

    private void initView() {
        // replace rather than add removes any fragment already in the container, so repeated setup
        // leaves a single instance there.
        getSupportFragmentManager().beginTransaction().replace(R.id.continue_container,
                GlwFragmentContinueGetMedicine.newInstance(), "GlwFragmentContinueGetMedicine").commit();
    }

    public static void callMe(Context c) {
        Intent intent = new Intent(c, GlwContinueGetMedicineActivity.class);
        c.startActivity(intent);
    }
}
