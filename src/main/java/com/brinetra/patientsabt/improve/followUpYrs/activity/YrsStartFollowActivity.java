/*
 * Hosts YrsStartFollowFragment in the start-follow layout and hands it the activity's follow
 * value.
 */
package com.brinetra.patientsabt.improve.followUpYrs.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollow;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.YrsStartFollowFragment;

/**
 * 承载YrsStartFollowFragment的开始随访页面
 */
public class YrsStartFollowActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    TwoStageTitleTextView toolbar;

    /**
     * Read only when the fragment is created, so reassigning this field later does not reach that
     * fragment.
     */
    GlwFollow follow;

    @Override
    public int getContentViewId() {
        return R.layout.start_follow_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews(){
        // replace swaps out whatever fragment sits in the container, and the tag lets the fragment
        // be looked up by that name later. commit applies the change asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.start_follow_fragment, YrsStartFollowFragment.newInstance(follow),"YrsStartFollowFragment")
                .commit();
    }
}
