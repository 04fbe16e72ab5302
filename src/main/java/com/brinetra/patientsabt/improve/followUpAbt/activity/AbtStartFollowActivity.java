/*
 * Hosts the start-follow-up screen. It inflates start_follow_layout and, from initAllMembersView,
 * places an AbtStartFollowFragment built from the follow field into the start_follow_fragment
 * container. The matching ViewBinder assigns the toolbar field.
 */
package com.brinetra.patientsabt.improve.followUpAbt.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpAbt.fragment.AbtStartFollowFragment;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollow;

public class AbtStartFollowActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TwoStageTitleTextView toolbar;

    @Override
    public int getContentViewId() {
        return R.layout.start_follow_layout;
    }

    GlwFollow follow;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        // replace swaps out any fragment already in the container, and the tag lets the fragment
        // be found by name later.
        getSupportFragmentManager().beginTransaction().replace(R.id.start_follow_fragment, AbtStartFollowFragment.newInstance(follow),
                "AbtStartFollowFragment").commit();
    }
}
