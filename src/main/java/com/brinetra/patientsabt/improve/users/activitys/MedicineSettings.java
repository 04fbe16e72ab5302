/*
 * Lets the patient turn the agent feature on or off with medicineSwitch and shows the matching
 * fragment in medicine_layout. At start it fetches the agent state for Constant.patientId and sets
 * the switch from it; when the feature is off, it shows the application-step fragment. Toggling
 * the switch runs changePage, which may send open or close requests, open
 * MedicineProtocolActivity, or show an error. The agent field is shared by the switch listener,
 * the network callbacks and the EventBus handler, and it stays null until the state request
 * returns a body.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.CloseReplaceGetmedicine;
import com.brinetra.patientsabt.improve.users.entity.OpenReplaceGetmedicineBean;
import com.brinetra.patientsabt.improve.users.entity.StartReplaceGetmedicineBean;
import com.brinetra.patientsabt.improve.users.fragments.ApplyStepFragment;
import com.brinetra.patientsabt.improve.users.fragments.MedicineInfoFragment;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.MessageUtils;
import com.brinetra.patientsabt.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;
import com.rey.material.widget.Switch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicineSettings extends BaseActivity {


    /**
     * Last state returned by getAgentState. It is null before that request returns a body and is
     * afterwards edited locally by the switch and by events, with no reload.
     */
    Agent agent;
    String desc;
    @BindView(R.id.tv_kindly_reminder)
    TextView tvKindlyReminder;
    @BindView(R.id.medicine_switch)
    Switch medicineSwitch;
    @BindView(R.id.state)
    TextView state;
    MedicineInfoFragment medicineInfoFragment;
    /**
     * Created on the first switch-off and reused afterwards, so it keeps the Agent it was given at
     * that time.
     */
    ApplyStepFragment applyStepFragment;
    @BindView(R.id.medicine_layout)
    FrameLayout medicineLayout;

    @Override
    public int getContentViewId() {
        return R.layout.medicine_settings;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());
        tvKindlyReminder.setText("温馨提示:如需本人领药，请关闭代领药功能");
        medicineSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    state.setText("开");
                    if (agent != null) agent.getData().setIsOpen(1);
                } else {
                    state.setText("关");
                    closePower();
                    if (agent != null) agent.getData().setIsOpen(0);
                }
                // changePage swaps the fragment and uses the cached agent to decide which request
                // or screen follows.
                changePage(checked);
            }
        });
        medicineInfoFragment = MedicineInfoFragment.newInstance();

        // Registered here and unregistered in onDestroy; the protocol screen's events reach this
        // activity through this subscription.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event == Event.GET_MED_SETTING_CHANGE) {
            // Posted when the protocol screen is left without agreeing, so the feature is switched
            // back off.
            medicineSwitch.setChecked(false);
        } else if (event == Event.GET_MED_PROTOCOL_OKAY) {
            // Marks the cached agent as agreed, so the next switch-on calls openPower instead of
            // reopening the protocol; agent must already be loaded.
            agent.getData().setIsAgreeProtocol(1);
        } else if (event == Event.UPDATE_MEDICINE_SETTINGS) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        showProgressing("正在加载...");
        Call<Agent> call = Api.getInstance().service.getAgentState(Constant.patientId);
        call.enqueue(new Callback<Agent>() {
            @Override
            public void onResponse(Call<Agent> call, Response<Agent> response) {
                agent = response.body();
                // A null body is passed on so that doResult can show an error and close. A body
                // whose code is not "SUCCESS" is dropped, and the switch keeps its current state.
                if (agent == null || "SUCCESS".equals(agent.getCode())) {
                    doResult(agent);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Agent> call, Throwable t) {
                hideProgressDialog();
            }
        });

    }

    /**
     * Reads the agent field rather than result; the two are the same object when called from
     * loadData.
     */
    public void doResult(Agent result) {
        hideProgressDialog();
        if (result != null) {
            medicineSwitch.setChecked(agent.isOpen());
            // When the feature is off, the application-step fragment is shown explicitly here.
            if (!agent.isOpen()) {
                changePage(agent.isOpen());
            }

        } else {
            // Dismissing this error finishes the activity, since the screen has no state to show.
            showError("服务器返回错误", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    /**
     * Example: switching on with isApply true and isAgreeProtocol false shows MedicineInfoFragment
     * and opens the protocol screen. With both true it calls openPower. With isApply false it
     * shows an error, and dismissing that error turns the switch back off.
     */
    public void changePage(boolean isChecked) {
        if (!isChecked) {
            // A close request is sent only if the feature was applied for and agreed to (agent is
            // null while the settings have not loaded).
            if (agent != null && agent.isApply() && agent.isAgreeProtocol()) {
                closePower();
            }
            if (applyStepFragment == null)
                applyStepFragment = ApplyStepFragment.newInstance(agent);
            getSupportFragmentManager().beginTransaction().replace(R.id.medicine_layout, applyStepFragment).commitAllowingStateLoss();
        } else {
            // A new MedicineInfoFragment is built on every switch-on, even when agent is still
            // null.
            getSupportFragmentManager().beginTransaction().replace(R.id.medicine_layout, MedicineInfoFragment.newInstance(agent)).commitAllowingStateLoss();
            if (agent != null) {
                if (agent.isApply()) {
                    if (!agent.isAgreeProtocol()) {
                        MedicineProtocolActivity.callMe(MedicineSettings.this);
                    } else {
                        openPower();
                    }

                } else {
                    showError("代领申请审核未通过", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Resets the toggle, because an application that was not approved
                            // cannot be switched on.
                            medicineSwitch.setChecked(false);
                        }
                    });
                }
            }
        }

    }


    public void openPower() {
        StartReplaceGetmedicineBean bean = new StartReplaceGetmedicineBean();
        bean.setPatientId(Constant.patientId);
        // Sends the same confirm request as the protocol screen but with an empty agreement value,
        // for a patient who agreed earlier.
        bean.setIsagreeagent("");
        String json = JSON.toJSONString(bean);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json);
        Call<OpenReplaceGetmedicineBean> call = Api.getInstance().service.comfirmProtocol(body);
        // The open and close calls are both registered under the key "agent_option".
        RetrofitUtils.putCall2Map("agent_option", call);
        call.enqueue(new Callback<OpenReplaceGetmedicineBean>() {
            @Override
            public void onResponse(Call<OpenReplaceGetmedicineBean> call, Response<OpenReplaceGetmedicineBean> response) {
                hideProgressDialog();
                // OPENED_SETTINGS is posted on any HTTP response, whatever its status, unlike
                // closePower, which checks for 200.
                EventBus.getDefault().post(Event.OPENED_SETTINGS);
            }

            @Override
            public void onFailure(Call<OpenReplaceGetmedicineBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                }


            }
        });
    }

    public void closePower() {
        CloseReplaceGetmedicine close = new CloseReplaceGetmedicine();
        close.patientId = Constant.patientId;
        String json = JSON.toJSONString(close);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json);
        Call<OpenReplaceGetmedicineBean> call = Api.getInstance().service.closeAgent(body);
        RetrofitUtils.putCall2Map("agent_option", call);
        call.enqueue(new Callback<OpenReplaceGetmedicineBean>() {
            @Override
            public void onResponse(Call<OpenReplaceGetmedicineBean> call, Response<OpenReplaceGetmedicineBean> response) {
                hideProgressDialog();
                // A non-200 shows both an error dialog and the raw status code, for example "500".
                if (response.code() == 200) {
                    EventBus.getDefault().post(Event.CLOSED_SETTINGS);
                } else {
                    DialogUtils.showErrorDialog(MedicineSettings.this,"关闭代领失败请重试");
                    showError(response.code() + "");
                }


            }

            @Override
            public void onFailure(Call<OpenReplaceGetmedicineBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                }
            }
        });
    }

}
