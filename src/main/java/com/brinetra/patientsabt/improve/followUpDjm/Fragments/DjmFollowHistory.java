/*
 * Follow-up history tab: supplies its layout to BaseSupportFragment, and initWidget runs the base
 * setup before it looks up the refresh layout and history list by id.
 */
package com.brinetra.patientsabt.improve.followUpDjm.Fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseSupportFragment;

/**
 * 随访历史
 */

public class DjmFollowHistory extends BaseSupportFragment {

    /**
     * Both view fields stay null until initWidget assigns them from the inflated layout.
     */
    RecyclerView historyRv;
    SwipeRefreshLayoutFinal refreshLay;

    /**
     * Creates the fragment with an empty argument Bundle so the framework can recreate it.
     */
    public static DjmFollowHistory newInstance() {
        Bundle args = new Bundle();
        DjmFollowHistory fragment = new DjmFollowHistory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.djm_follow_history;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshLay = root.findViewById(R.id.history_refresh);
        historyRv = root.findViewById(R.id.djm_follow_history_rv);

    }
}
