/*
 * Shows a pull-to-refresh list of common questions. initAllMembersView sets the page index and
 * finds the views, then initSwipeView registers the refresh and load-more listeners and starts an
 * automatic refresh that runs getDataFromHttp. A 200 response builds a new CommonProblem2Adapter
 * over the returned data list and attaches it, replacing any earlier adapter. Other statuses show
 * an error dialog, and the refresh spinner is cleared on every outcome.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.CommonProblem2Adapter;
import com.brinetra.patientsabt.improve.users.entity.ProblemBean;
import com.brinetra.patientsabt.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommonProblemActivity extends BaseActivity {
    /**
     * notifyAdapter appends to this list. initAdapter hands the adapter the response's list
     * instead of this one.
     */
    private List<ProblemBean> mDatas=new ArrayList<>();
    private SwipeRefreshLayoutFinal mRefreshLayout;
    private CommonProblem2Adapter m2Adapter;
    private ListViewFinal problem_listView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Set before the listeners are registered. It is the page number passed to loadMoreData,
        // and no code in this class changes it.
        index = 1;
        initView();
        initSwipeView();

    }

    private void initView() {
        problem_listView = findViewById(R.id.problem_listView);
        // m2Adapter is still null here. The list shows rows once initAdapter assigns an adapter
        // after a successful fetch.
        problem_listView.setAdapter(m2Adapter);
        mRefreshLayout = findViewById(R.id.problem_refresh_layout);
    }

    int  index ;

    public void initSwipeView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromHttp();
            }
        });
        problem_listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(10, index);
            }
        });
        // Called after the refresh listener is set, so the automatic refresh has getDataFromHttp
        // to run.
        mRefreshLayout.autoRefresh();
    }

    private void getDataFromHttp() {
        Call<ProblemBean> call=Api.getInstance().service.getQuestionInfo();
        call.enqueue(new retrofit2.Callback<ProblemBean>() {
            @Override
            public void onResponse(Call<ProblemBean> call, Response<ProblemBean> response) {
                if (response.code()==200) {
                    ProblemBean bean = response.body();
                    // bean.data is passed as-is. Each successful refresh replaces the adapter
                    // rather than updating the old one.
                    List<ProblemBean.DataBean> data = bean.data;
                    initAdapter(data);
                } else {
                    DialogUtils.showErrorDialog(CommonProblemActivity.this, "获取失败请重试");
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ProblemBean> call, Throwable t) {
                // A failure only stops the spinner and shows no message.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMoreData(int pageSize, int pageNum) {

    }

    private void initAdapter(List<ProblemBean.DataBean> datas) {
        m2Adapter = new CommonProblem2Adapter(this,datas);
        problem_listView.setAdapter(m2Adapter);
    }

    private void notifyAdapter(List<ProblemBean> mDatas) {
        this.mDatas.addAll(mDatas);
        // Notifies whatever adapter m2Adapter holds at the time of the call.
        m2Adapter.notifyDataSetChanged();
    }
}
