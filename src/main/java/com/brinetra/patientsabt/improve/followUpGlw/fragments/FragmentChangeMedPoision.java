/*
 * Shows the patient's current medicine pickup point. Depending on the server reply, it shows
 * either a form for requesting a new point or the timeline of an open change request. The refresh
 * listener runs getServerData, which fills the header, records curPointID and changeId, and
 * switches layouts. Each successful submit, confirm or cancel calls autoRefresh to reload. The new
 * point arrives as a MedPoint event on the default EventBus, the reason comes from a list dialog,
 * and checkNull blocks submission until both texts are filled.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.MedPoint;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SelectGetMedPointActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.ChangePointStatueAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeMedicinePositionBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeReasonList;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultChangeDoctor;
import com.brinetra.patientsabt.improve.followUpGlw.entity.UpdateChangeDoctor;
import com.brinetra.patientsabt.improve.followUpGlw.entity.UpdateChangeIsComplete;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentChangeMedPoision extends BaseLazyMainFragment implements View.OnClickListener {


    /**
     * Attaches an empty argument Bundle; nothing is read back from it in this class.
     */
    public static FragmentChangeMedPoision newInstance() {
        Bundle args = new Bundle();
        FragmentChangeMedPoision fragment = new FragmentChangeMedPoision();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, which is longer than the view's lifetime, so
        // events can arrive while views are unbound.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_medicine_position, container, false);

        // Fills the @BindView fields below through the generated ViewBinder; they stay null until
        // this call returns.
        ButterKnife.bind(this, view);

        return view;
    }

    @BindView(R.id.changer_title)
    TextView title;
    @BindView(R.id.changer_select1_title)
    TextView select1;
    @BindView(R.id.changer_select2_title)
    TextView select2;
    @BindView(R.id.changer_tips)
    TextView tips;
    @BindView(R.id.changer_content)
    TextView changerContent;
    @BindView(R.id.changer_select1_content)
    TextView selectPoint;
    @BindView(R.id.changer_select1_layout)
    LinearLayout selectPointLay;
    @BindView(R.id.changer_select2_content)
    TextView selectReason;
    @BindView(R.id.changer_select2_layout)
    LinearLayout selectReasonLay;
    @BindView(R.id.changer_select1_btn)
    Button apply;
    @BindView(R.id.changer_sure_btn)
    Button makesure;

    @BindView(R.id.changer_common_layout)
    LinearLayout pointLayout;
    @BindView(R.id.changer_timeline_layout)
    LinearLayout pointTimeLineLayout;  // 领药点状态
    @BindView(R.id.refresh_point_layout)
    SwipeRefreshLayoutFinal refreshLay;
    @BindView(R.id.changer_timeline)
    RecyclerView recyclerView;
    @BindView(R.id.root_lay)
    LinearLayout rootLayout;
    /**
     * Replaced with a new adapter on every refresh that returns a non-empty follow list.
     */
    private ChangePointStatueAdapter mAdapter;

    /**
     * Sets the fixed labels and wires the click listeners to this fragment. getServerData is
     * called only from the refresh listener, so the first load and every later reload go through
     * autoRefresh or a user pull.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

        Logger.d(getClass().getName());
        title.setText("当前领药点");
        select1.setText("选择新发药点");
        select2.setText("变更发药点原因");
        apply.setText("申请发药点变更");
        refreshLay.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        refreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getServerData();
            }
        });
        refreshLay.autoRefresh();
        selectPointLay.setOnClickListener(this);
        selectReasonLay.setOnClickListener(this);
        apply.setOnClickListener(this);
        makesure.setOnClickListener(this);
    }

    /**
     * curPointID is the old point from the last load and newPointID is the picked point;
     * updateMedicines sends both.
     */
    private MedPoint point;
    private String newPointID;
    private String curPointID;

    /**
     * Delivered on the posting thread (default thread mode) and touches a view, so the post is
     * expected from the main thread. newPointID is only ever set here, alongside the text that
     * checkNull tests.
     */
    @Subscribe
    public void onReceivedMedPoint(MedPoint point) {
        this.point = point;
        selectPoint.setText(point.name);
        newPointID = point.id;
    }

    /**
     * Loads the current point and any open change request. Both callbacks stop the refresh spinner
     * first, so it never keeps spinning after a reply or a failure. A non-200 status shows an
     * error dialog and leaves the previous contents on screen.
     */
    private void getServerData() {

        Call<ChangeMedicinePositionBean> call = Api.getInstance().service.changeMedicinePosition(Constant.patientId, Constant.projectId);
        call.enqueue(new Callback<ChangeMedicinePositionBean>() {
            @Override
            public void onResponse(Call<ChangeMedicinePositionBean> call, Response<ChangeMedicinePositionBean> response) {
                refreshLay.onRefreshComplete();
                if (response.code() == 200) {
                    ChangeMedicinePositionBean bean = response.body();
                    ChangeMedicinePositionBean.DataBean result = bean.data;
                    // A null or empty name shows placeholder text instead of a blank line.
                    if (result.name == null || result.name.equals("")) {
                        changerContent.setText("暂无数据");
                    } else {
                        changerContent.setText(result.name);
                    }
                    tips.setText(result.tipString);
                    curPointID = result.id;
                    // No follow entries means no change is in progress, so the request form shows.
                    // Otherwise changeId is kept for the confirm and cancel calls. The button
                    // label is set from finished, and onClick reads that label back to decide
                    // which call to make.
                    if (result.followList == null || result.followList.size() == 0) {
                        showPointLayout(result);
                    } else {
                        changeId = result.changeId;
                        if (result.finished) {
                            makesure.setText("确定");
                        } else {
                            makesure.setText("取消变更");
                        }
                        showPointTimeLineLayout(result);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    DialogUtils.showErrorDialog(getContext(), "变更领药点失败请重试");
                }
            }

            @Override
            public void onFailure(Call<ChangeMedicinePositionBean> call, Throwable t) {
                refreshLay.onRefreshComplete();
            }
        });
    }


    /**
     * Shows the request form and hides the timeline, so only one of the two is visible.
     */
    private void showPointLayout(ChangeMedicinePositionBean.DataBean result) {

        pointLayout.setVisibility(View.VISIBLE);
        pointTimeLineLayout.setVisibility(View.GONE);
    }

    private void showPointTimeLineLayout(ChangeMedicinePositionBean.DataBean result) {

        pointTimeLineLayout.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.GONE);

        // A new layout manager and adapter are set on each load, which replaces the previous
        // timeline rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChangePointStatueAdapter(R.layout.glw_timeline_item_layout, result.followList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The ids match the four views given this listener in initLazyView.
        switch (v.getId()) {
            case R.id.changer_select1_layout:
                Intent intent = new Intent(getContext(), SelectGetMedPointActivity.class);
                startActivity(intent);
                break;
            case R.id.changer_select2_layout:
                getReasonList();
                break;
            case R.id.changer_select1_btn:
                if (!checkNull()) {
                    updateMedicines();
                }
                break;
            case R.id.changer_sure_btn:
                // The label set by getServerData picks the action. For example, finished=true sets
                // "确定", so a tap confirms through updateChangeIsComplete; finished=false sets
                // "取消变更", so a tap cancels through cancelChangePoint.
                if (makesure.getText().toString().equals("确定")) {
                    updateChangeIsComplete();
                } else {
                    cancelChangePoint();
                }
                break;
        }
    }


    private List<String> reasons;

    /**
     * The reasons are fetched again on every tap. The selection dialog opens only after a 200
     * reply; any other status or a network failure shows an error instead.
     */
    private void getReasonList() {

        String changePosition = "1";

        Call<List<ChangeReasonList>> call = Api.getInstance().service.getChangeReasonList(changePosition);
        call.enqueue(new Callback<List<ChangeReasonList>>() {
            @Override
            public void onResponse(Call<List<ChangeReasonList>> call, Response<List<ChangeReasonList>> response) {
                if (response.code() == 200) {
                    List<ChangeReasonList> result = response.body();
                    convertListData(result);
                } else {
                    DialogUtils.showErrorDialog(getContext(), "变更原因 status:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<ChangeReasonList>> call, Throwable t) {
                Toast.makeText(_mActivity, "获取变更原因失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rebuilds the reason list on every call. For example, a reply with two items shows those two
     * titles, while an empty reply falls back to the three built-in reasons. The choice is written
     * into selectReason, which checkNull later tests.
     */
    private void convertListData(List<ChangeReasonList> result) {

        reasons = new ArrayList<>();
        if (result.size() != 0) {

            int size = result.size();
            for (int i = 0; i < size; i++) {
                reasons.add(result.get(i).title);
            }
        } else {

            reasons.add("变更居住地");
            reasons.add("转至较近发药点");
            reasons.add("其他");

        }
        DialogUtils.showListDialog(_mActivity, "请选择原因", reasons, "确定", "取消",
                new DialogUtils.IOnSelectedListener() {
                    @Override
                    public void onSelected(Object data) {
                        // The list holds only strings, so the selected item can be cast directly.
                        String text = (String) data;
                        selectReason.setText(text);
                    }
                });
    }


    /**
     * Returns true when input is missing, so false means the request can be sent. The point is
     * checked before the reason, and only the first missing item is reported in a toast.
     */
    private boolean checkNull() {

        boolean check = true;
        if (TextUtils.isEmpty(selectPoint.getText().toString())) {
            Toast.makeText(_mActivity, "请选择发药点", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(selectReason.getText().toString())) {
            Toast.makeText(_mActivity, "请选择变更原因", Toast.LENGTH_SHORT).show();
        } else {
            check = false;
        }
        return check;
    }

    private void updateMedicines() {

        // The progress dialog is dismissed on every path through the callbacks below.
        final SweetAlertDialog dialog = DialogUtils.showDialog(getActivity(), "正在提交...");
        String reason = selectReason.getText().toString() == null ? "" : selectReason.getText().toString();
        UpdateChangeDoctor change = new UpdateChangeDoctor();
        change.setPatientId(Constant.patientId);
        change.setChangeReason(reason);
        change.setNewObjectId(newPointID);
        change.setOldObjectId(curPointID);
        change.setDiseaseId(Constant.diseaseId);
        change.setProjectId(Constant.projectId);
        // updateChangeIsComplete and cancelChangePoint send the same type value, 2.
        change.setType(2);
        String json = JSON.toJSONString(change);
        // The fastjson-serialized bean is posted as a raw UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.d("申请变更发药点: " + json);
        Call<ResultChangeDoctor> call = Api.getInstance().service.changeDoctorOrMedicinePoint(body);
        call.enqueue(new Callback<ResultChangeDoctor>() {
            @Override
            public void onResponse(Call<ResultChangeDoctor> call, Response<ResultChangeDoctor> response) {
                ResultChangeDoctor result = response.body();
                // Success requires both HTTP 200 and a body code of 0. On success, autoRefresh
                // reloads the screen, which switches to the timeline once the server lists the new
                // request.
                if (response.code() == 200 && result != null && result.code == 0) {
                    Toast.makeText(_mActivity, result.msg, Toast.LENGTH_SHORT).show();
                    refreshLay.autoRefresh();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // error responses carry no body
                    Toast.makeText(getContext(), result != null ? result.msg : "变更失败请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultChangeDoctor> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(), "变更失败请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private String changeId;

    /**
     * Confirms the open change using the changeId saved by the last getServerData. A 200 reply
     * reloads the screen; other statuses show an error dialog.
     */
    private void updateChangeIsComplete() {

        UpdateChangeIsComplete complete = new UpdateChangeIsComplete();
        complete.setType(2);
        complete.setChangeId(changeId);
        String json = JSON.toJSONString(complete);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.d("发药点变更完成: " + json);
        Call<UpdateChangeIsComplete> call =
                Api.getInstance().service.changeIsComplete(body);

        call.enqueue(new Callback<UpdateChangeIsComplete>() {
            @Override
            public void onResponse(Call<UpdateChangeIsComplete> call, Response<UpdateChangeIsComplete> response) {
                if (response.code() == 200) {
                    Toast.makeText(_mActivity, "申请变更已完成", Toast.LENGTH_SHORT).show();
                    refreshLay.autoRefresh();
                } else {
                    DialogUtils.showErrorDialog(getContext(), "申请变更失败请重试");
                }
            }

            @Override
            public void onFailure(Call<UpdateChangeIsComplete> call, Throwable t) {
                Toast.makeText(_mActivity, "申请变更确认完成失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the same body as updateChangeIsComplete but posts it to cancelChanges. The reply body
     * is typed Object and never read; only the status code decides between reloading and showing
     * an error dialog.
     */
    private void cancelChangePoint() {
        UpdateChangeIsComplete complete = new UpdateChangeIsComplete();
        complete.setType(2);
        complete.setChangeId(changeId);
        String json = JSON.toJSONString(complete);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.d("取消发药点变更: " + json);
        Call<Object> call =
                Api.getInstance().service.cancelChanges(body);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    Toast.makeText(_mActivity, "申请变更已取消", Toast.LENGTH_SHORT).show();
                    refreshLay.autoRefresh();
                } else {
                    DialogUtils.showErrorDialog(getContext(), "取消变更失败请重试");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(_mActivity, "申请变更取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
