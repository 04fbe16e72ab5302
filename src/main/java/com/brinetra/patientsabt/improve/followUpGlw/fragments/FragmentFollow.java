/*
 * Hosts four child pages behind a fixed tab strip and swaps the chosen one into a single
 * container. onCreateView inflates the layout once, creates the four pages and wires the tabs;
 * later calls return the same view. A Boolean posted on the default EventBus, registered from
 * onAttach to onDetach, shows or hides the start-follow button. Tapping that button opens a
 * start-follow activity picked by Constant.projectId. The selected* methods let other code switch
 * pages by tab index.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.ImageTextView.TImageBTextView;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtStartFollowActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.StartFollowActivity;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsStartFollowActivity;
import com.brinetra.patientsabt.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 4个子页面的切换界面,
 */

public class FragmentFollow extends BaseLazyMainFragment implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView; null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.start_follow)
    TImageBTextView start_follow;
    @BindView(R.id.stack_tab)
    TabLayout tabLayout;
    @BindView(R.id.container_layout)
    FrameLayout frameLayout;
    /**
     * Kept across onCreateView calls so the layout, pages and tabs are built only once per
     * fragment instance.
     */
    View view;
    /**
     * Made once together with the view; the same instances are swapped in and out of
     * container_layout.
     */
    private FragmentCurrentFollowUp currentFollow;
    private FragmentFollowHistory followHistory;
    private FragmentChangeMedPoision changePosition;
    private FragmentChangeDoctor changeDoctor;
    /**
     * Tab order must match the switch cases in onTabSelected and the indexes used by the selected*
     * methods.
     */
    private String[] tabTitles = {"当前随访", "随访历史", "变更领药点", "变更医生"};


    /**
     * No code here reads the arguments, so the bundle is left empty.
     */
    public static FragmentFollow newInstance() {

        Bundle args = new Bundle();

        FragmentFollow fragment = new FragmentFollow();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDetach.
        super.onAttach(context);
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //解注册
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On the first call everything is built; on later calls the stored view is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_follow, container, false);
            ButterKnife.bind(this, view);

            currentFollow = FragmentCurrentFollowUp.newInstance();
            followHistory = FragmentFollowHistory.newInstance();
            changePosition = FragmentChangeMedPoision.newInstance();
            changeDoctor = FragmentChangeDoctor.newInstance();

            // initPagers uses tabLayout and container_layout, so it must run after
            // ButterKnife.bind.
            initPagers();
            start_follow.setOnClickListener(this);

        } else {
            // A view that still has a parent cannot be added to a new container, so it is detached
            // before being returned.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
            // The child pages went with this fragment's last view: the selected tab's page comes back.
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).select();
        }

        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    private void initPagers() {
        // Adding the first tab to an empty TabLayout selects it, but the listener is set only
        // afterwards, so no callback fires. This replace puts the first page in place.
        if (currentFollow != null) {
            // commitAllowingStateLoss lets the swap go through even after state has been saved;
            // the change is then not kept on restore.
            getChildFragmentManager().beginTransaction().replace(R.id.container_layout, currentFollow, "current")
                    .commitAllowingStateLoss();
        }
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        // MODE_FIXED shares the width among the four tabs instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position puts its own page instance into container_layout under its own
                // tag; a position outside 0 to 3 does nothing.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        getChildFragmentManager().beginTransaction().replace(R.id.container_layout, currentFollow, "current")
                                .commitAllowingStateLoss();
                        break;
                    case 1:
                        getChildFragmentManager().beginTransaction().replace(R.id.container_layout, followHistory, "history")
                                .commitAllowingStateLoss();
                        break;
                    case 2:
                        getChildFragmentManager().beginTransaction().replace(R.id.container_layout, changePosition, "position")
                                .commitAllowingStateLoss();
                        break;
                    case 3:
                        getChildFragmentManager().beginTransaction().replace(R.id.container_layout, changeDoctor, "doctor")
                                .commitAllowingStateLoss();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Puts the page back when it is gone; a page that shows is left as it is.
                onTabSelected(tab);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Project ids "1" and "2" share StartFollowActivity, "3" uses YrsStartFollowActivity, and
        // "4" and "6" use AbtStartFollowActivity. Any other value, null included, starts nothing;
        // for example "5" falls through every branch.
        if ("1".equals(Constant.projectId) || "2".equals(Constant.projectId)) {
            Intent startFollow = new Intent(getContext(), StartFollowActivity.class);
            startActivity(startFollow);
        } else if ("3".equals(Constant.projectId)) {
            Intent startFollow = new Intent(getContext(), YrsStartFollowActivity.class);
            startActivity(startFollow);
        } else if ("4".equals(Constant.projectId) || "6".equals(Constant.projectId)) {
            Intent startFollow = new Intent(getContext(), AbtStartFollowActivity.class);
            startActivity(startFollow);
        }

    }


    /*
    shows or hides the start-follow button
     */
    @Subscribe
    public void followEvent(Boolean event) {
        // EventBus matches on the parameter type, so any Boolean posted to the default bus lands
        // here. Null shows an error dialog, true shows the button, and false hides it without
        // keeping its space.
        if (event == null) {
            DialogUtils.showErrorDialog(_mActivity, "beginFollow为空");
        } else {
            if (event) {
                start_follow.setVisibility(View.VISIBLE);
            } else {
                start_follow.setVisibility(View.GONE);
            }
        }

    }

    public void selectedDoctor() {
        // Index 3 is "变更医生". Selecting it runs onTabSelected. If it is already selected,
        // onTabReselected runs instead, which leaves a page that shows as it is.
        tabLayout.getTabAt(3).select();
    }

    public void selectedPosition() {
        // Index 2 is the pickup-point page, with the same select or reselect behaviour as
        // selectedDoctor.
        tabLayout.getTabAt(2).select();
    }

    public void selectedTimeLine() {
        // Index 0 brings back the current follow-up page.
        tabLayout.getTabAt(0).select();
    }
}
