/*
 * Fragment that supplies the change-medicine-position layout to BaseSupportFragment and keeps the
 * base widget setup unchanged.
 */
package com.brinetra.patientsabt.improve.followUpDjm.Fragments;

import android.os.Bundle;
import android.view.View;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseSupportFragment;

/**
 * 变更领药点
 */

public class DjmFollowChangePosition extends BaseSupportFragment {

    /**
     * Arguments are an empty Bundle, set so the fragment can be recreated with arguments by the
     * framework.
     */
    public static DjmFollowChangePosition newInstance() {
        Bundle args = new Bundle();
        DjmFollowChangePosition fragment = new DjmFollowChangePosition();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_medicine_position;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }
}
