/*
 * Shows a patient's rule-break statistics: photo, name, age, project, a count and a list of break
 * entries. initAllMembersView binds the views and installs a swipe-refresh listener, and
 * autoRefresh then starts the first load without a swipe. Each refresh sends the same request. A
 * 200 response goes to setData, which fills the header fields and puts a new adapter over the
 * break entries. The refresh spinner stops after success, an error status or a failure alike.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.RulesStatisticsAdapter;
import com.brinetra.patientsabt.improve.users.entity.RulesStatisticsBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RulesStatisticsActivity extends BaseActivity {
    private ListViewFinal rules_statistics_listView;
    private RulesStatisticsAdapter mAdapter;
    private TextView rules_name_tv, rules_age_tv,rules_project_tv;
    private TextView rules_number_tv, statistics_number;
    private SwipeRefreshLayoutFinal mRefreshLayout;
    private List<RulesStatisticsBean> mDatas;
    @BindView(R.id.rules_photo_iv)
    CircleImageView header;
    /**
     * Starts at 1 and is passed as the page number on every refresh.
     */
    int index;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rules_statistics;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        index = 1;
        initView();
        initSwipeView();

    }

    private void initView() {
        rules_statistics_listView = findViewById(R.id.rules_statistics_listView);
        // mAdapter is still null here; the list gets its real adapter only in initAdapter after
        // data arrives.
        rules_statistics_listView.setAdapter(mAdapter);
        rules_name_tv = findViewById(R.id.rules_name_tv);
        rules_age_tv = findViewById(R.id.rules_age_tv);
        statistics_number = findViewById(R.id.statistics_number);
        statistics_number.setTextColor(Color.parseColor("#C70000"));
        rules_project_tv = findViewById(R.id.rules_project_tv);
        rules_number_tv = findViewById(R.id.rules_number_tv);
        mRefreshLayout = findViewById(R.id.rules_refresh_layout);
    }

    private void setData(RulesStatisticsBean result) {
        // The response can arrive after the user has left the screen; then nothing is loaded or set.
        if (result != null && !isFinishing()) {
            // With no photo in the result, the image falls back to the shared Constant.photo.
            if (result.getPhoto() != null) {
                Glide.with(this).load(result.getPhoto()).into(header);
            } else {
                Glide.with(this).load(Constant.photo).into(header);
            }
            // The count is joined with a unit character, so a count of 3 shows as "3次".
            rules_number_tv.setText(result.getCount() + "次");
            rules_number_tv.setTextColor(Color.parseColor("#C70000"));
            rules_name_tv.setText(result.getName());
            rules_age_tv.setText(result.getAge() + "岁");
            result.getProjectName();
            // The project label depends on the global Constant.projectId, not on the response: "4"
            // selects one string resource and any other value selects the other.
            if(Constant.projectId.equals("4")){
                rules_project_tv.setText(R.string.project_name_for_id_4);
            }else{
                rules_project_tv.setText(R.string.project_name_for_id_6);
            }
            // A new adapter is built on every refresh, so the list always shows only the latest
            // entries.
            initAdapter(result.getBreakContent());
        }
    }

    public void initSwipeView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromHttp(10, index);
            }
        });
        mRefreshLayout.autoRefresh();
    }

    /**
     * Both success and failure paths end by stopping the spinner; otherwise a failed refresh would
     * leave it spinning.
     */
    private void getDataFromHttp(int pageSize, int pageNum) {
        Call<RulesStatisticsBean> call = Api.getInstance().service.getRulesStatistics();
        call.enqueue(new Callback<RulesStatisticsBean>() {
            @Override
            public void onResponse(Call<RulesStatisticsBean> call, Response<RulesStatisticsBean> response) {
                if (response.code() == 200) {
                    RulesStatisticsBean result = response.body();
                    setData(result);
                }
                // Runs after setData whatever the status, so a non-200 response silently keeps the
                // old content.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<RulesStatisticsBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initAdapter(List<RulesStatisticsBean.BreakContentBean> breakContent) {
        mAdapter = new RulesStatisticsAdapter(RulesStatisticsActivity.this,breakContent);
        rules_statistics_listView.setAdapter(mAdapter);
    }
}
