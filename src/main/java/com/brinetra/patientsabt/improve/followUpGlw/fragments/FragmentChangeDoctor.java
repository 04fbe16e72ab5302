/*
 * Screen where a patient asks to change their assigned doctor, then either completes or cancels
 * that request. Each pull-to-refresh, plus one automatic refresh at start, loads the current
 * state. An empty follow list shows the request form with the current doctor. A non-empty list
 * shows a timeline whose button label decides between completing and cancelling. The new doctor
 * arrives as an EventBus event, and the reason comes from a server-supplied list dialog.
 * curDoctorID, newDoctorID and changeId are filled by these responses and events, and the submit
 * calls read them. Every successful submit triggers a refresh so the screen reloads.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.app.Activity;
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
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.ChangeDocStatueAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeDoctorBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeReasonList;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultChangeDoctor;
import com.brinetra.patientsabt.improve.followUpGlw.entity.UpdateChangeDoctor;
import com.brinetra.patientsabt.improve.followUpGlw.entity.UpdateChangeIsComplete;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.LookDoctorActivity;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 申请变更医生
 *
 */

public class FragmentChangeDoctor extends BaseLazyMainFragment implements View.OnClickListener {
    /** 控件初始化  **/
    @BindView(R.id.doctor_change_refresh_layout) SwipeRefreshLayoutFinal mSRL;
    @BindView(R.id.doctor_change_changer_tips) TextView tips;
    @BindView(R.id.changer_doc_content) TextView changerContent;
    @BindView(R.id.changer_doc_select1_content) TextView selectDoctor;
    @BindView(R.id.changer_select1_layout) LinearLayout selectDoctorLay;
    @BindView(R.id.changer_select2_content) TextView selectReason;
    @BindView(R.id.changer_select2_layout) LinearLayout selectReasonLay;
    @BindView(R.id.changer_select1_btn) Button apply;
    @BindView(R.id.changer_common_layout) LinearLayout changeDocLay; //一般情况提示布局（无任何动态）
    @BindView(R.id.changer_timeline_layout) LinearLayout changeDocTimelineLay; //有动态提示的布局
    @BindView(R.id.changer_timeline) RecyclerView timeLine;//动态Recyclerview
    @BindView(R.id.changer_sure_btn) Button makeSure; //确定/取消变更按钮
    @BindView(R.id.root_doctor_lay) LinearLayout rootLayout; //变更主页布局
    //相关数据
    private List<String> reasons,reasonList;
    /**
     * newDoctorID is set only by doctorSelected. curDoctorID is set on each successful load. They
     * are sent as the new and old object ids of the change request.
     */
    private String newDoctorID,curDoctorID;
    private final static int REQUESTCODE =1;
    private ChangeDocStatueAdapter changeDocAdapter;
    /**
     * Id of the pending change. It is stored only when the load returns a non-empty follow list,
     * and both the complete and cancel requests send it.
     */
    private String changeId;
    public static FragmentChangeDoctor newInstance() {
        Bundle args = new Bundle();
        FragmentChangeDoctor fragment = new FragmentChangeDoctor();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_doctor, container, false);
        // Fills the @BindView fields through FragmentChangeDoctor$$ViewBinder. It must run before
        // initLazyView uses any of them.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // makeSure gets no listener here. It is wired only in showChangeDoctorTimeLine, so it
        // ignores taps in form mode.
        selectDoctorLay.setOnClickListener(this);
        selectReasonLay.setOnClickListener(this);
        apply.setOnClickListener(this);
        mSRL.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // This listener must be set before autoRefresh below, because the first load is started
        // through it.
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getServerData();
            }
        });
        mSRL.autoRefresh();//获取数据
    }

    /**
     * Loads the change state for Constant.patientId and Constant.projectId. Retrofit delivers
     * these callbacks on the main thread, so the views can be updated directly.
     */
    private void getServerData() {
        Call<ChangeDoctorBean> call = Api.getInstance().service.changeDoctor(Constant.patientId,Constant.projectId);
        call.enqueue(new Callback<ChangeDoctorBean>() {
            @Override
            public void onResponse(Call<ChangeDoctorBean> call, Response<ChangeDoctorBean> response) {
                if(response.code() == 200){
                    ChangeDoctorBean bean = response.body();
                    ChangeDoctorBean.DataBean result = bean.data ;
                    //显示提示
                    tips.setText(result.tipString);
                    curDoctorID = result.id;
                    //根据动态列表判断显示那种情况的页面
                    if(result.followList == null || result.followList.size()==0){
                        showChangeDoctor(result);
                    }else {
                        changeId = result.changeId;
                        showChangeDoctorTimeLine(result);
                        if(result.finished){
                            makeSure.setText("确定");
                        }else {makeSure.setText("取消变更"); }
                    }
                    // rootLayout is made visible only on an HTTP 200 response.
                    rootLayout.setVisibility(View.VISIBLE);
                }else {DialogUtils.showErrorDialog(getContext(),"变更医生失败请重试");}
                // The spinner is stopped on both the success and error branches, and again in
                // onFailure. That way no outcome leaves it running.
                mSRL.onRefreshComplete();
            }
            @Override
            public void onFailure(Call<ChangeDoctorBean> call, Throwable t) {
                mSRL.onRefreshComplete();
            }
        });
    }

    /**
     * Timeline mode. A new adapter is built from result.followList on every refresh, so the list
     * always shows the latest response.
     */
    private void showChangeDoctorTimeLine(ChangeDoctorBean.DataBean result) {
        changeDocLay.setVisibility(View.GONE);
        changeDocTimelineLay.setVisibility(View.VISIBLE);
        makeSure.setOnClickListener(this);
        //设置Recyclerview
        timeLine.setLayoutManager(new LinearLayoutManager(getContext()));
        timeLine.setHasFixedSize(true);
        changeDocAdapter = new ChangeDocStatueAdapter(R.layout.glw_timeline_item_layout,result.followList);
        timeLine.setAdapter(changeDocAdapter);
    }

    /**
     * Form mode. It shows result.name, while the same response's id was already stored as
     * curDoctorID.
     */
    private void showChangeDoctor(ChangeDoctorBean.DataBean result) {
        changeDocLay.setVisibility(View.VISIBLE);
        changeDocTimelineLay.setVisibility(View.GONE);
        changerContent.setText(result.name);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The doctor picker is opened with startActivity rather than for a
        // result, so the choice comes back only through the doctorSelected event.
        switch (v.getId()){
            case R.id.changer_select1_layout:
                Intent intent = new Intent(getContext(), LookDoctorActivity.class);
                intent.putExtra("openItemClick",true);
                startActivity(intent); break;
            case R.id.changer_select2_layout:getReasonList(); break;
            // checkNull returns true when input is missing, so the request is sent only when both
            // a doctor and a reason are shown.
            case R.id.changer_select1_btn:if(!checkNull())updateDoctor(); break;
            case R.id.changer_sure_btn:
                // The label is the state. It is set from result.finished in getServerData, so
                // changing either text string alone breaks this test.
                if(makeSure.getText().toString().equals("确定")){
                    updateChangeIsComplete();
                }else { cancelChangeDoctor(); }
                break;
            default: break;
        }
    }

    /**
     * The doctor is checked before the reason, so only the first missing item is toasted. An empty
     * doctor field returns true without looking at the reason.
     */
    private boolean checkNull() {
        if(TextUtils.isEmpty(selectDoctor.getText().toString())){
            Toast.makeText(_mActivity, "请选择新医生", Toast.LENGTH_SHORT).show();
            return true;
        } else if(TextUtils.isEmpty(selectReason.getText().toString())){
            Toast.makeText(_mActivity, "请选择变更原因", Toast.LENGTH_SHORT).show();
            return true;
        }else return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering in onAttach and unregistering in onDetach limits event delivery to the time
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 得到选择的医生
     */
    @Subscribe
    public void doctorSelected(LookDoctorBean.DoctorsBean bean){
        // EventBus requires this method to be public and annotated. With the default thread mode
        // it runs on the posting thread. It fills the text that checkNull tests and the id that
        // updateDoctor sends.
        selectDoctor.setText(bean.doctorName);
        newDoctorID = bean.doctorId;
    }

    /**
     * 获取变更原因的列表
     */
    private void getReasonList(){
        // Each tap fetches the list again, sending "0" as the request argument.
        String changeDoctor = "0";
        Call<List<ChangeReasonList>> call = Api.getInstance().service.getChangeReasonList(changeDoctor);
        call.enqueue(new Callback<List<ChangeReasonList>>() {
            @Override
            public void onResponse(Call<List<ChangeReasonList>> call, Response<List<ChangeReasonList>> response) {
                if(response.code() == 200) {
                    List<ChangeReasonList> result = response.body();
                    convertListData(result);
                } else { DialogUtils.showErrorDialog(getContext(),"变更原因 status:"+response.code());}
            }
            @Override
            public void onFailure(Call<List<ChangeReasonList>> call, Throwable t) {
                Toast.makeText(_mActivity, "获取变更原因失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds reasons on every call, in server order. For example, a two-item response gives a
     * dialog with those two titles, while an empty response gives the three fixed defaults.
     */
    private void convertListData(List<ChangeReasonList> result) {
        reasons = new ArrayList<>();
        int size = result.size();
        //如果数据为空，设置默认值
        if(result.size()!=0){
            for(int i=0;i<size;i++){
                reasons.add(result.get(i).title);
            }
        }else{
            reasons.add("离家近");
            reasons.add("离发药点近");
            reasons.add("其他");
        }
        DialogUtils.showListDialog(_mActivity, "请选择原因", reasons, "确定", "取消", new DialogUtils.IOnSelectedListener() {
            @Override
            public void onSelected(Object data) {
                // The dialog passes the chosen item as an Object. Since reasons holds Strings, the
                // cast holds, and the text lands where checkNull and updateDoctor read it.
                String text = (String) data;
                selectReason.setText(text);
            }
        });
    }
    /**
     * 提交申请变更
     */
    private void updateDoctor() {
        // The progress dialog is dismissed on every path below, whether success, rejection or
        // network failure.
        final SweetAlertDialog dialog = DialogUtils.showDialog(getActivity(), "正在提交...");
        String reason = selectReason.getText().toString()==null?"":selectReason.getText().toString();
        UpdateChangeDoctor change = new UpdateChangeDoctor();
        change.setPatientId(Constant.patientId); //项目患者ID
        change.setChangeReason(reason); //变更原因
        change.setNewObjectId(newDoctorID); //新医生ID
        change.setOldObjectId(curDoctorID);//旧医生ID
        change.setDiseaseId(Constant.diseaseId); //疾病ID
        change.setProjectId(Constant.projectId);//项目ID
        change.setType(1);//类型 医生是1
        // The request object is turned into JSON and posted as an application/json body.
        String json = JSON.toJSONString(change);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        LogUtil.d("申请变更医生: " + json);
        Call<ResultChangeDoctor> call = Api.getInstance().service.changeDoctorOrMedicinePoint(body);
        call.enqueue(new Callback<ResultChangeDoctor>() {
            @Override
            public void onResponse(Call<ResultChangeDoctor> call, Response<ResultChangeDoctor> response) {
                ResultChangeDoctor result = response.body();
                // Success needs all three checks: HTTP 200, a body, and body code 0. After
                // success, autoRefresh reloads the page, which then shows the timeline for the new
                // request.
                if(response.code() == 200 && result != null && result.code == 0) {
                    Toast.makeText(_mActivity, result.msg, Toast.LENGTH_SHORT).show();
                    mSRL.autoRefresh();
                    dialog.dismiss();
                }else{
                    Toast.makeText(getContext(),result != null ? result.msg : "变更失败请重试", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
            @Override
            public void onFailure(Call<ResultChangeDoctor> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(),"变更失败请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 变更完成
     */
    private void updateChangeIsComplete() {
       // Sends type 1 with the stored changeId. Only the HTTP status is checked, and the body is
       // not read.
       UpdateChangeIsComplete complete = new UpdateChangeIsComplete();
        complete.setType(1);
        complete.setChangeId(changeId);
        String json = JSON.toJSONString(complete);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Call<UpdateChangeIsComplete> call = Api.getInstance().service.changeIsComplete(body);
        call.enqueue(new Callback<UpdateChangeIsComplete>() {
            @Override
            public void onResponse(Call<UpdateChangeIsComplete> call, Response<UpdateChangeIsComplete> response) {
                if(response.code() == 200) {
                    Toast.makeText(_mActivity, "申请变更已完成", Toast.LENGTH_SHORT).show();
                    mSRL.autoRefresh();
                }else{
                    DialogUtils.showErrorDialog(getContext(),"申请变更完成失败请重试");
                }
            }
            @Override
            public void onFailure(Call<UpdateChangeIsComplete> call, Throwable t) {
                Toast.makeText(_mActivity, "申请变更确认完成失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 取消变更
     */
    private void cancelChangeDoctor() {
        // Uses the same body shape as the complete request but a different endpoint. The response
        // is typed Object, so only the status code matters.
        UpdateChangeIsComplete complete = new UpdateChangeIsComplete();
        complete.setType(1);
        complete.setChangeId(changeId);
        String json = JSON.toJSONString(complete);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Call<Object> call = Api.getInstance().service.cancelChanges(body);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if(response.code() == 200) {
                    Toast.makeText(_mActivity, "申请变更已取消", Toast.LENGTH_SHORT).show();
                    mSRL.autoRefresh();
                }else{
                    DialogUtils.showErrorDialog(getContext(),"取消变更 status:"+response.code());
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(_mActivity, "申请变更取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
