/*
 * Shows a paged list of registered doctors from the network API, filtered by the search text and
 * by the last SelectField received on the default EventBus. A pull to refresh, the IME send or
 * Enter key, a new SelectField and every text edit all reset the page index to 1 and replace the
 * whole list. Scrolling to the end increments the index and appends the next page. When the launch
 * intent sets "openItemClick", tapping a doctor asks for confirmation, then posts that DoctorsBean
 * on the default EventBus and finishes. The activity stays registered on the bus from
 * initAllMembersView until onDestroy.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.LookDoctorAdapter;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;
import com.brinetra.patientsabt.improve.users.entity.SelectField;
import com.brinetra.patientsabt.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点击查看医生
 */
public class LookDoctorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.look_doctor_listView)
    ListViewFinal look_doctor_listView;
    private LookDoctorAdapter mAdapter;
    /**
     * Starts empty and is only reassigned once the adapter already exists, so it then shares the
     * adapter's list, including items appended later.
     */
    public List<LookDoctorBean.DoctorsBean> mDatas = new ArrayList<>();
    @BindView(R.id.edit)
    EditText editText;
    private SwipeRefreshLayoutFinal mRefreshLayout;
    @BindView(R.id.toolbar)
    TwoStageTitleView toolbar;
    /**
     * Read once from the "openItemClick" intent extra, defaulting to false. It decides both the
     * title text and whether list taps do anything.
     */
    private boolean couldItemClick;

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_doctor;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        couldItemClick = getIntent().getBooleanExtra("openItemClick", false);
        if (couldItemClick) {
            toolbar.setTitle("选择变更医生");
        }
        index = 1;
        // Creating the adapter with no data here ensures mAdapter is never null when a response
        // arrives. init must run before initSwipeView, because init assigns mRefreshLayout and
        // initSwipeView triggers the first autoRefresh.
        initAdapter(null);
        init();
        initSwipeView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null until the first event. doctors then sends null for every area and disease filter.
     */
    SelectField model;

    /**
     * Keeps only the most recent SelectField posted on the default bus (earlier ones are
     * overwritten) and reloads the list with it.
     */
    @Subscribe
    public void onEventModel(SelectField model) {
        this.model = model;
        mRefreshLayout.autoRefresh();
    }

    /**
     * One page of doctors for the search text and the area (hospital, city or province) and disease
     * type chosen on the search screen.
     */
    private Call<LookDoctorBean> doctors(int index, String text) {
        // Each filter is null when the model or that part of it is missing. For example, a model
        // with only a province chosen sends null hospital, null city, the province id, and its
        // diseaseType.
        return Api.getInstance().service.getRegisterDoctors(index, text,
                model == null || model.hospital == null ? null : model.hospital.id,
                model == null || model.city == null ? null : model.city.id,
                model == null || model.province == null ? null : model.province.id, model == null ? null : model.diseaseType);
    }

    private void init() {
        toolbar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.show(LookDoctorActivity.this);
            }
        });
        // Looked up directly rather than bound by the ViewBinder, so it is usable only after this
        // line.
        mRefreshLayout = findViewById(R.id.look_doctor_layout);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send or Enter action. Any other action returns false
                // and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    public void onClick(View v) {
        v.getId();
    }

    /**
     * The 1-based page number shared by every load path. Refresh and text edits reset it to 1, and
     * each load more increments it before requesting, so the first load more after a refresh asks
     * for page 2.
     */
    int index;

    public void initSwipeView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                // Reads the current trimmed search text at refresh time, so a search typed before
                // pulling is kept.
                getDoctors(index, editText.getText().toString().trim());
            }
        });
        look_doctor_listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                index++;
                loadMoreData(index, editText.getText().toString().trim());
            }
        });
        mRefreshLayout.autoRefresh();
    }

    private void getDoctors(int index, String text) {
        Call<LookDoctorBean> call = doctors(index, text);
        call.enqueue(new Callback<LookDoctorBean>() {
            @Override
            public void onResponse(Call<LookDoctorBean> call, Response<LookDoctorBean> response) {
                // Stops the spinner on success, on a non-200 response and on failure, so the
                // refresh indicator never stays stuck.
                mRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    LookDoctorBean bean = response.body();
                    List<LookDoctorBean.DoctorsBean> datas = bean.doctors;
                    // Page 1 replaces the adapter's list outright instead of appending to it.
                    initAdapter(datas);
                } else {
                    DialogUtils.showErrorDialog(LookDoctorActivity.this, "查看注册医生失败请重试");
                }
            }

            @Override
            public void onFailure(Call<LookDoctorBean> call, Throwable t) {
                // A network failure during refresh only stops the spinner and shows no message,
                // unlike the load-more path.
                mRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * The first call creates and attaches the adapter. Later calls swap in the new list reference
     * and notify the adapter, and mDatas is pointed at that same list.
     */
    private void initAdapter(List<LookDoctorBean.DoctorsBean> datas) {
        if (mAdapter == null) {
            mAdapter = new LookDoctorAdapter(this, datas);
            look_doctor_listView.setAdapter(mAdapter);
        } else {
            mAdapter.mDatas = datas;
            mDatas = mAdapter.mDatas;
            mAdapter.notifyDataSetChanged();
        }
        if (couldItemClick) {
            // A new listener is set on every call and replaces the previous one. It reads the
            // tapped row from the adapter's current list, so it always matches the rows on screen.
            look_doctor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LookDoctorBean.DoctorsBean bean = mAdapter.mDatas.get(position);
                    if (bean != null) {
                        currentSelectedDocotr(bean);
                    }
                }
            });
        }
    }

    private void currentSelectedDocotr(final LookDoctorBean.DoctorsBean bean) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("是否变更为");
        dialog.setMessage("医生姓名: " + bean.doctorName);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posting before finish hands the chosen doctor to any subscriber on the default
                // bus, and closing this screen returns the user there.
                EventBus.getDefault().post(bean);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnTextChanged(value = R.id.edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEditTextChange(CharSequence text, int start, int count, int after) {
        index = 1;
        getDoctors(index, editText.getText().toString().trim());
    }

    private void loadMoreData(int index, String text) {
        Call<LookDoctorBean> call = doctors(index, text);
        call.enqueue(new Callback<LookDoctorBean>() {
            @Override
            public void onResponse(Call<LookDoctorBean> call, Response<LookDoctorBean> response) {
                // Load more settles both the refresh indicator and the list's load-more state on
                // success and on error, so the footer can trigger again.
                mRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    LookDoctorBean bean = response.body();
                    List<LookDoctorBean.DoctorsBean> datas = bean.doctors;
                    notifyAdapter(datas);
                } else {
                    DialogUtils.showErrorDialog(LookDoctorActivity.this, "查看注册医生失败请重试");
                }
                mRefreshLayout.setRefreshing(false);
                look_doctor_listView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(Call<LookDoctorBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                look_doctor_listView.onLoadMoreComplete();
                // Unlike a refresh failure, a failed page load tells the user about the
                // connection.
                DialogUtils.showErrorDialog(LookDoctorActivity.this, "连接错误,请检查您的网络");
            }
        });
    }

    /**
     * Appends in place to the adapter's list. This needs that list to be mutable and non-null, as
     * set by an earlier page-1 response.
     */
    private void notifyAdapter(List<LookDoctorBean.DoctorsBean> datas) {
        mAdapter.mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }


}
