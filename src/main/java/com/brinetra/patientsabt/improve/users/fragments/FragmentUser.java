/*
 * Profile screen for the logged-in patient. onCreateView inflates activity_my and binds the views.
 * On lazy init the fragment fills photo, name, project and status from Constant, asks the server
 * for follow-up counts for Constant.patientId, and connects the menu rows to onClick. When the
 * response arrives with data, it overwrites the counts, the status and the next medicine-pickup
 * text, and stores the aid values in Constant. onClick opens one screen per row, with the medicine
 * screen chosen by Constant.projectId. The exit button asks for confirmation before it drops the
 * saved login and returns to LoginActivity.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtLookMedicineActivity;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsLookMedicineActivity;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.main.App;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.AmendPassActivity;
import com.brinetra.patientsabt.improve.users.activitys.CommonProblemActivity;
import com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity;
import com.brinetra.patientsabt.improve.users.activitys.GlwLookMedicineActivity;
import com.brinetra.patientsabt.improve.users.activitys.LookDoctorActivity;
import com.brinetra.patientsabt.improve.users.activitys.MapActivity;
import com.brinetra.patientsabt.improve.users.activitys.MedicineSettings;
import com.brinetra.patientsabt.improve.users.activitys.MyDoctorActivity;
import com.brinetra.patientsabt.improve.users.activitys.RelationUsActivity;
import com.brinetra.patientsabt.improve.users.activitys.RulesStatisticsActivity;
import com.brinetra.patientsabt.improve.users.entity.GlwPatientFollowNumsInfo;
import com.brinetra.patientsabt.utils.StringUtils;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.rey.material.widget.Button;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentUser extends BaseLazyMainFragment implements View.OnClickListener {
    @BindView(R.id.img_my_head)
    CircleImageView userImage;//用户头像
    @BindView(R.id.tv_nickname)
    TextView userName;//用户昵称
    @BindView(R.id.tv_number)
    TextView userNum;//用户身份证
    @BindView(R.id.next_ly)
    TextView nextLy;//领药建议

    @BindView(R.id.tv_project)
    TextView userProject;//用户项目

    @BindView(R.id.state_doctor_tv)
    TextView userState;//当前状态
    @BindView(R.id.disease_kind_tv)
    TextView diseaseKind;//疾病种类

    @BindView(R.id.tv_my_online)
    TextView onlineDays;//在线天数

    @BindView(R.id.tv_my_drug_time)
    TextView drugTimes;//领药次数

    @BindView(R.id.tv_my_followup)
    TextView follolwTimes;//随访次数
    @BindView(R.id.my_ll_follow)
    LinearLayout followSetting;//随访设置
    @BindView(R.id.my_ll_medicine)
    LinearLayout medSetting;//用药提醒设置
    @BindView(R.id.my_ll_med_point)
    LinearLayout medPoint;//查看附近药店
    @BindView(R.id.my_ll_rules)
    LinearLayout rules;//查看理赔
    @BindView(R.id.my_ll_doctor)
    LinearLayout myDoctor;//我的医生
    @BindView(R.id.my_ll_check)
    LinearLayout checkRegisterDoctor;//核实报到医生
    @BindView(R.id.my_ll_look)
    LinearLayout lookMed;//查看药品
    @BindView(R.id.my_ll_contact_me)
    LinearLayout contact;//联系我们
    @BindView(R.id.my_ll_problem)
    LinearLayout problem;//常见问题
    @BindView(R.id.my_ll_pass)
    LinearLayout notifyPwd;//修改密码

    /**
     * Logout button; a click opens the confirmation dialog built in exit().
     */
    @BindView(R.id.btn_exit)
    com.rey.material.widget.Button exit;
    /**
     * Set in initLazyView and used only by the exit dialog to remove the saved login.
     */
    private ACache mCache;

    /**
     * The last successful response body from getPatientFollowNums.
     */
    private GlwPatientFollowNumsInfo pNums;
    /**
     * Maps status codes 0 to 33 to their display text; initStateMap fills it, and setUserInfo
     * reads it.
     */
    private Map<Integer, String> stateMap = new HashMap<>();

    /**
     * The argument bundle is empty, because everything shown comes from Constant, App and the
     * server.
     */
    public static FragmentUser newInstance() {
        Bundle args = new Bundle();
        FragmentUser fragment = new FragmentUser();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_my, container, false);
        // Fills every @BindView field from this view; the other methods rely on these fields being
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        mCache = ACache.get(_mActivity);
        initStateMap();
        setUserInfo();
        getPatientInfo();
        initView();
    }


    /**
     * 状态为文字
     */
    private void initStateMap() {
        //状态文字 对应表
        stateMap.put(0, "申请未提交");
        stateMap.put(1, "待分件");
        stateMap.put(2, "已分件待初审");
        stateMap.put(3, "待补已通知");
        stateMap.put(4, "待补未通知");
        stateMap.put(5, "补件待审");
        stateMap.put(6, "申请退回");
        stateMap.put(7, "申请拒绝");
        stateMap.put(8, "申请中去世");
        stateMap.put(9, "申请中放弃");
        stateMap.put(10, "申请其他项目");
        stateMap.put(11, "初审通过");
        stateMap.put(12, "复审退回至初审");
        stateMap.put(13, "复审通过");
        stateMap.put(14, "援助中");

        // Codes 15 to 19 are the paused-aid states; 31, further down, adds one more paused reason.
        stateMap.put(15, "援助暂停");
        stateMap.put(16, "援助暂停援助中违规");
        stateMap.put(17, "援助暂停抽查未通过");
        stateMap.put(18, "援助暂停医学原因");
        stateMap.put(19, "援助暂停其它");

        // Codes 20 to 27 are cancelled-aid states, and 32 and 33 add two more.
        stateMap.put(20, "援助取消");
        stateMap.put(21, "援助取消医学原因");
        stateMap.put(22, "援助取消援助中去世");
        stateMap.put(23, "援助取消援助中放弃");
        stateMap.put(24, "援助取消援助中违规");
        stateMap.put(25, "援助取消援助中转组其他项目");
        stateMap.put(26, "援助取消援助周期结束");
        stateMap.put(27, "援助取消抽查未通过");
        stateMap.put(28, "发药审批退回");
        stateMap.put(29, "医生待审");
        stateMap.put(30, "医生退回");
        stateMap.put(31, "援助暂停两个月未领药");
        stateMap.put(32, "援助取消两个月未领药");
        stateMap.put(33, "援助取消其他");
    }
    private void setUserInfo() {
        // The photo is loaded only when the URL is non-null and non-empty; otherwise the layout's
        // own image stays.
        if (Constant.photo!=null&&!Constant.photo.equals("")) {
            Glide.with(_mActivity)
                    .load(Constant.photo)
                    .into(userImage);
        }
        // A null name is shown as an empty string rather than the text "null".
        userName.setText(Constant.name==null?"":Constant.name);
        // Only project "4" gets its own name; every other id shows the id-6 project name.
        if(Constant.projectId.equals("4")){
            userProject.setText(R.string.project_name_for_id_4);
        }else{
            userProject.setText(R.string.project_name_for_id_6);

        }
        // A null or empty status counts as "0", which shows 申请未提交. For example, status "14"
        // becomes key 14 and shows 援助中. A code with no entry makes the map return null. This text
        // stays until the server response replaces it.
        userState.setText("当前状态:"+stateMap.get(Integer.valueOf(TextUtils.isEmpty(Constant.status)?"0":Constant.status)));
    }


    /**
     * Connects all eleven clickable views to this fragment, so onClick picks the action by view
     * id.
     */
    private void initView() {
        followSetting.setOnClickListener(this);
        medSetting.setOnClickListener(this);
        medPoint.setOnClickListener(this);
        rules.setOnClickListener(this);
        myDoctor.setOnClickListener(this);
        checkRegisterDoctor.setOnClickListener(this);
        lookMed.setOnClickListener(this);
        contact.setOnClickListener(this);
        problem.setOnClickListener(this);
        notifyPwd.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that no case lists does nothing.
        switch (v.getId()) {

            case R.id.my_ll_follow://随访设置
                FollowPatientSettingActivity.callMe(getContext());
                break;
            case R.id.my_ll_medicine://用药提醒设置
                Intent medicineSettings = new Intent(getContext(), MedicineSettings.class);
                startActivity(medicineSettings);
                break;
            case R.id.my_ll_med_point://查看附近药店
                Intent mapIntent = new Intent(getContext(), MapActivity.class);
                // This case starts the activity through the context rather than through the
                // fragment, unlike the other cases.
                getContext().startActivity(mapIntent);
                break;
            case R.id.my_ll_rules://查看理赔
                Intent rulesIntent = new Intent(getContext(), RulesStatisticsActivity.class);
                startActivity(rulesIntent);
                break;

            case R.id.my_ll_doctor://我的医生
                startActivity(new Intent(getContext(), MyDoctorActivity.class));
                break;

            case R.id.my_ll_check://核实报到医生
                Intent intent = new Intent(getContext(), LookDoctorActivity.class);
                // openItemClick is passed as false to LookDoctorActivity.
                intent.putExtra("openItemClick", false);
                startActivity(intent);
                break;
            case R.id.my_ll_look://查看药品
                // The literal comes first, so a null projectId fails every test. "1" or "2" opens
                // the Glw screen, "3" opens the Yrs screen, and any other value, null included,
                // opens the Abt screen.
                if ("1".equals(Constant.projectId) || "2".equals(Constant.projectId)) {
                    startActivity(new Intent(getContext(), GlwLookMedicineActivity.class));
                } else if ("3".equals(Constant.projectId)) {
                    startActivity(new Intent(getContext(), YrsLookMedicineActivity.class));
                } else {
                    startActivity(new Intent(getContext(), AbtLookMedicineActivity.class));
                }
                break;
            case R.id.my_ll_contact_me://联系我们
                startActivity(new Intent(getContext(), RelationUsActivity.class));
                break;
            case R.id.my_ll_problem://常见问题
                startActivity(new Intent(getContext(), CommonProblemActivity.class));
                break;
            case R.id.my_ll_pass://修改密码
                startActivity(new Intent(getContext(), AmendPassActivity.class));
                break;
            case R.id.btn_exit://当前登录的账户退出
                exit();
                break;
        }
    }


    /**
     * Cancel only closes the dialog, so nothing changes unless the user confirms.
     */
    private void exit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(_mActivity);
        dialog.setTitle("提示");
        dialog.setMessage("确定要退出吗?");
        dialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Drops the saved login before opening LoginActivity in a new, cleared task.
                        // The host activity is then finished.
                        mCache.remove(Constant.LOGIN_FILE);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * 用户的随访数目统计信息
     */
    private void getPatientInfo() {

        // The request runs asynchronously through enqueue. Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views directly.
        Call<GlwPatientFollowNumsInfo> call = Api.getInstance().service.getPatientFollowNums(
                Constant.patientId);
        call.enqueue(new Callback<GlwPatientFollowNumsInfo>() {
            @Override
            public void onResponse(Call<GlwPatientFollowNumsInfo> call, Response<GlwPatientFollowNumsInfo> response) {
                // Only HTTP 200 is handled. Any other code leaves the views as setUserInfo left
                // them.
                if (response.code() == 200) {
                    pNums = response.body();
                    GlwPatientFollowNumsInfo.DataBean dataBean = pNums.data;
                    setPatientNums(dataBean);
                    // The aid values are stored in Constant only after the views are filled, and
                    // only from a data block that is there.
                    if (dataBean != null) {
                        Constant.aidmodelId = pNums.data.aidmodelId;
                        Constant.helpMode = pNums.data.helpMode;
                    }
                }
            }

            @Override
            public void onFailure(Call<GlwPatientFollowNumsInfo> call, Throwable t) {

            }
        });
    }

    /**
     * A null data block leaves every view as it was.
     */
    private void setPatientNums(GlwPatientFollowNumsInfo.DataBean dataBean) {
        if (dataBean != null) {
            // Each number is turned into a string by concatenating it with "", then passed through
            // StringUtils.setNull, then given its unit: 天 for days and 次 for times.
            onlineDays.setText(StringUtils.setNull(dataBean.groupDays + "") + "天");//在线天数
            drugTimes.setText(StringUtils.setNull(dataBean.dispenseNum + "") + "次");//领药次数
            follolwTimes.setText(StringUtils.setNull(dataBean.followNum + "") + "次");//随访次数
            // This replaces the stateMap text from setUserInfo with StringUtils.statusToString of
            // applyStatus.
            userState.setText("当前状态:" + StringUtils.statusToString(dataBean.applyStatus));
            if (dataBean.suggesttime != null) {
                // The suggested range runs from suggestTime to suggestTndTime, each converted by
                // TimeUtil.utcTodate and joined by 至.
                nextLy.setText("下次建议领药时间:" +
                        TimeUtil.utcTodate(dataBean.suggesttime.suggestTime)
                        + "至" + TimeUtil.utcTodate(dataBean.suggesttime.suggestTndTime));
            } else {
                // With no suggested time block, the text reads 暂无, meaning none yet.
                nextLy.setText("下次建议领药时间:暂无");
            }
            // The disease name comes from App.users, not from the response, and it is set only
            // when the response has a data block.
            diseaseKind.setText("疾病种类:" + App.users.diseaseName);//疾病种类
        }

    }
}
