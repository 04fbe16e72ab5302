package com.brinetra.patientsabt.improve.followUpDjm.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.ImageTextView.TImageBTextView;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpDjm.activity.DjmStartFollowActivity;
import com.brinetra.patientsabt.improve.network.RESTService;
import com.brinetra.patientsabt.widget.SmartTab.SmartTabLayout;
import com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4.FragmentPagerItems;

/**
 * DJM 随访入口主页面：当前随访、随访历史、变更领药点三个 tab，一个发起随访按钮
 */

public class FragmentFollowDjm extends BaseLazyMainFragment implements View.OnClickListener {

    ViewPager viewPager;
    TImageBTextView start_follow;
    FrameLayout containerLayout;
    Toolbar toolbar;

    private RESTService service;
    private FragmentPagerItems pages;
    private SmartTabLayout viewPagerTab;

    public static FragmentFollowDjm newInstance() {
        Bundle args = new Bundle();
        FragmentFollowDjm fragment = new FragmentFollowDjm();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the views are bound here; the pager is set up later in initLazyView.
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        findview(view);
        return view;
    }

    private void findview(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        start_follow = view.findViewById(R.id.start_follow);
        // The tab row and pager go into the layout's frame; GLW's own tab strip stays empty, so it is hidden.
        containerLayout = view.findViewById(R.id.container_layout);
        view.findViewById(R.id.stack_tab).setVisibility(View.GONE);
        // No beginFollow event reaches this tab, so the start button always shows.
        start_follow.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        initPagers();
    }

    private void initPagers() {
        containerLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.tab_top_layout, containerLayout, false));
        // Looked up through the activity, so it finds the tab row just added to containerLayout
        // only once this fragment's view is in the activity window.
        viewPagerTab = getActivity().findViewById(R.id.viewpagertab);
        viewPager = getActivity().findViewById(R.id.viewpager);

        pages = new FragmentPagerItems(getActivity());
        // With three tabs, a limit of 2 keeps every page created whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        pages.add(FragmentPagerItem.of("    当前随访", 0, DjmFragmentCurrentFollow.newInstance()));
        pages.add(FragmentPagerItem.of("    随访历史", 0, DjmFollowHistory.newInstance()));
        pages.add(FragmentPagerItem.of("变更领药点", 0, DjmFollowChangePosition.newInstance()));
        // The pages belong to this fragment, so a new tab view gets new pages (the activity's would
        // stay attached to the pager of the view replaced before).
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        start_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only start_follow registers this listener, so any click here opens
        // DjmStartFollowActivity.
        startActivity(new Intent(_mActivity, DjmStartFollowActivity.class));
    }
}
