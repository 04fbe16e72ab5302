/*
 * Shows a StartFollowFragment under a toolbar: getContentViewId supplies start_follow_layout, and
 * initAllMembersView logs the class name, then initViews places a fragment built from the follow
 * field into the start_follow_fragment container.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.os.Bundle;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollow;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.StartFollowFragment;
import com.brinetra.patientsabt.utils.LogUtil;

public class StartFollowActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TwoStageTitleTextView toolbar;

    GlwFollow follow;

    @Override
    public int getContentViewId() {
        return R.layout.start_follow_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        LogUtil.d(getClass().getName());
        initViews();
    }

    public void initViews(){
        // replace removes any fragment already in the container, so calling this again swaps in a
        // fresh one; the tag lets it be found with findFragmentByTag, and commit only schedules
        // the change.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.start_follow_fragment, StartFollowFragment.newInstance(follow), "YrsStartFollowFragment")
                .commit();
    }
}
