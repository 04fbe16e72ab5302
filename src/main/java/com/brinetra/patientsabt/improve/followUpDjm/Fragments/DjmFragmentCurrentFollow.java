/*
 * Shows the current follow-up as a vertical timeline of steps. initWidget looks up the views,
 * gives the RecyclerView a linear layout manager and wires pull-to-refresh. initData then builds
 * one DjmTimeLineModel per step from index-aligned title and status arrays and sets a
 * DjmFollowStateAdapter on the list. buildDatas uses timeLineRv, so initWidget must run before
 * initData.
 */
package com.brinetra.patientsabt.improve.followUpDjm.Fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseSupportFragment;
import com.brinetra.patientsabt.improve.followUpDjm.adapter.DjmFollowState2Adapter;
import com.brinetra.patientsabt.improve.followUpDjm.adapter.DjmFollowStateAdapter;
import com.brinetra.patientsabt.improve.followUpDjm.entity.DjmTimeLineData;
import com.brinetra.patientsabt.improve.followUpDjm.entity.DjmTimeLineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前随访
 */

public class DjmFragmentCurrentFollow extends BaseSupportFragment {

    SwipeRefreshLayoutFinal refreshLay;
    TextView tips;
    RecyclerView timeLineRv;
    Button cancel;
    private DjmFollowStateAdapter mAdapter;
    private DjmFollowState2Adapter m2Adapter;
    /**
     * Timeline rows filled by buildDatas and handed to the adapter.
     */
    private List<DjmTimeLineModel> mListData = new ArrayList<>();
    private DjmTimeLineData m2Data = new DjmTimeLineData();

    /**
     * Nine step titles; entry i pairs with djmIsAgentStatue[i], so both arrays must keep the same
     * order and length.
     */
    private String[] djmIsAgentTitles = {"发起随访", "医生审核", "慈善总会项目办审核", "发药提示:",
            "代领药安全认证", "领药完成", "发药点领药", "代领药安全认证", "领药完成"};
    /**
     * Only the first step starts in a different state from the remaining eight.
     */
    private String[] djmIsAgentStatue = {"未发起", "等待", "等待", "等待"
            , "等待", "等待", "等待", "等待", "等待"};

    /**
     * Seven steps: the agent sequence without its two 代领药安全认证 entries. Passing it to buildDatas
     * needs a status array of at least seven entries.
     */
    private String[] djmNoAgentTitles = {"发起随访", "医生审核", "慈善总会项目办审核", "发药提示:",
            "领药完成", "发药点领药", "领药完成"};

    public static DjmFragmentCurrentFollow newInstance() {
        Bundle args = new Bundle();
        DjmFragmentCurrentFollow fragment = new DjmFragmentCurrentFollow();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.djm_fragment_current_follow;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshLay = root.findViewById(R.id.djm_cur_refresh_layout);
        tips = root.findViewById(R.id.djm_current_changer_tips);
        timeLineRv = root.findViewById(R.id.djm_stack_info_list);
        cancel = root.findViewById(R.id.djm_cancel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its rows, and turning off nested scrolling
        // below leaves scrolling to the enclosing layout.
        layoutManager.setAutoMeasureEnabled(true);
        timeLineRv.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips relayout
        // of the parent.
        timeLineRv.setHasFixedSize(true);
        timeLineRv.setNestedScrollingEnabled(false);
        initRefresh();

    }

    private void initRefresh() {
        refreshLay.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4
        );
        refreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The timeline is built locally; there is nothing to load, so the pull ends at once.
                refreshLay.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Builds the timeline from the nine agent-step titles and their matching statuses.
        buildDatas(djmIsAgentTitles, djmIsAgentStatue);
    }

    /**
     * Pairs titles[i] with statues[i]; a statues array shorter than titles throws
     * ArrayIndexOutOfBoundsException. Since mListData starts empty, add(i, model) appends in
     * order: i=0 gives 发起随访 with 未发起, and i=3 gives 发药提示: with 等待.
     */
    private void buildDatas(String[] titles, String[] statues) {
        for (int i = 0; i < titles.length; i++) {
            DjmTimeLineModel model = new DjmTimeLineModel();
            model.title = titles[i];
            model.status = statues[i];
            mListData.add(i, model);
        }
        // The adapter is created only after every row has been added, then attached to the list.
        mAdapter = new DjmFollowStateAdapter(R.layout.glw_timeline_item_layout, mListData);
        timeLineRv.setAdapter(mAdapter);
    }

}
