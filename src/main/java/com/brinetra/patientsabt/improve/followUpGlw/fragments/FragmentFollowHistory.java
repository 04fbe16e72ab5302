/*
 * Shows a paged follow-up history list with pull-to-refresh and load-more. initLazyView sets up
 * the refresh layout and auto-refreshes it, which fetches page 1 and builds a fresh adapter around
 * the result. When that adapter asks for more, loadmoredata requests the next page and appends it.
 * Both paths share the page field: a refresh resets it to 1, and each successful load-more raises
 * it by one.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.FollowHistoryAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.network.Api;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 随访页，随访历史数据子页面
 */

public class FragmentFollowHistory extends BaseLazyMainFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both fields are set by ButterKnife.bind in onCreateView and used from initLazyView on.
     */
    @BindView(R.id.history_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    /**
     * Replaced on every successful refresh, so a load-more result goes to whichever adapter is
     * current when it arrives.
     */
    private FollowHistoryAdapter mAdapter;

    //page 的状态: the last page loaded
    private int page = 1;

    public static FragmentFollowHistory newInstance() {

        Bundle args = new Bundle();

        FragmentFollowHistory fragment = new FragmentFollowHistory();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // The spinner cycles through these four colours while loading.
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that item changes don't change its own size, so it can skip relaying
        // out itself.
        recyclerView.setHasFixedSize(true);
        //下拉刷新,数据从头开始载入
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs both on a user pull and on the autoRefresh below.
                getServerData();
            }
        });
        //自动加载
        refreshLayout.autoRefresh();
    }

    private void getServerData() {
        // A refresh asks for page 1 with 10 items; on success the page counter starts again from it.
        Call<List<GlwFollowHistory>> call = Api.getInstance().service.getFollowHistory(10, 1, 0);
        call.enqueue(new Callback<List<GlwFollowHistory>>() {
            @Override
            public void onResponse(Call<List<GlwFollowHistory>> call, Response<List<GlwFollowHistory>> response) {
                // The spinner stops on every response, including non-200 ones, and on failure
                // below.
                refreshLayout.setRefreshing(false);
                // Only status 200 replaces the list; any other code keeps the old adapter and
                // page.
                if (response.code() == 200) {
                    List<GlwFollowHistory> result = response.body();
                    // Reset before the adapter is rebuilt so that the next load-more asks for page
                    // 2.
                    page = 1;
                    initHistory(result);
                }
            }

            @Override
            public void onFailure(Call<List<GlwFollowHistory>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadmoredata() {
        // The request asks for page + 1, but page only advances on a 200 reply, so a failed load
        // retries the same page next time. For example, with page 3 the request asks for 4, and on
        // success page becomes 4.
        Call<List<GlwFollowHistory>> call = Api.getInstance().service.getFollowHistory(10, page + 1, 0);
        call.enqueue(new Callback<List<GlwFollowHistory>>() {
            @Override
            public void onResponse(Call<List<GlwFollowHistory>> call, Response<List<GlwFollowHistory>> response) {
                if (response.code() == 200) {
                    page++;
                    List<GlwFollowHistory> result = response.body();
                    // A full page means another may follow.
                    mAdapter.notifyDataChangedAfterLoadMore(result, result.size() == 10);
                }
            }

            @Override
            public void onFailure(Call<List<GlwFollowHistory>> call, Throwable t) {
                // Failure only shows a toast; page stays unchanged.
                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initHistory(List<GlwFollowHistory> datas) {
        // A new adapter is built on each refresh, which drops rows that earlier load-mores
        // appended.
        mAdapter = new FollowHistoryAdapter(R.layout.item_follow_history, datas);
        mAdapter.openLoadAnimation(2);
        // The 10 passed here matches the page size of 10 used in both requests.
        mAdapter.openLoadMore(10, true);
        recyclerView.setAdapter(mAdapter);
        // Load-more requests come back to onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadmoredata();
    }
}
