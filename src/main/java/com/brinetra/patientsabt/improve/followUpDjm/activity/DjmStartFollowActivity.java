/*
 * Hosts the start-follow screen by supplying a layout and filling it with a new
 * DjmStartFollowFragment.
 */
package com.brinetra.patientsabt.improve.followUpDjm.activity;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseSupportActivity;
import com.brinetra.patientsabt.improve.followUpDjm.Fragments.DjmStartFollowFragment;

public class DjmStartFollowActivity extends BaseSupportActivity {

    @Override
    protected int getContentView() {
        return R.layout.djm_start_follow_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The container id must exist in the layout returned by getContentView, because the
        // fragment is placed into it.
        replaceLoadRootFragment(R.id.djm_container, DjmStartFollowFragment.newInstance(), false);
    }


}
