/*
 * Shows the patient's current follow-up as a timeline list and runs the agent face-check flow for
 * collecting medicine. A swipe refresh or an UPDATE_CURRENT_FOLLOW event calls getServerData,
 * whose response fills the list, the tip text and the cancel button, and records followId. Tapping
 * the safe-auth item stores its dispenseId, checks the agent state and, when an agent name exists,
 * registers liveness and opens the liveness screen. Its result goes through doProgress to a server
 * photo comparison; a positive verification calls compareComplete and then safeConfirm, whose
 * result opens TakeMedicineIdConfirmActivity. The single sweetDialog is shared by showProgressing
 * and hideProgressDialog across these steps.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.database.beans.AgentInfo;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.followUpGlw.activities.GlwContinueGetMedicineActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.TakeMedicineIdConfirmActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.FollowStateAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwCurrentFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultCancelFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SafeConfirm;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.MedicineSettings;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.megvii.liveness.LivenessActivity;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description:当前随访状态
 */
public class FragmentCurrentFollowUp extends BaseLazyMainFragment implements View.OnClickListener {

    /**
     * Request code for the liveness screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int PAGE_INTO_LIVENESS = 100;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal mSRL;

    @BindView(R.id.stack_info_list)
    RecyclerView stateList;

    @BindView(R.id.current_changer_tips)
    TextView changerTips;

    @BindView(R.id.cancel)
    Button cancleFollow;

    @BindView(R.id.no_follow)
    TextView no_follow;

    @BindView(R.id.have_follow)
    LinearLayout have_follow;

    /**
     * Assigned in initLazyView, so regiester depends on the lazy view setup having run first.
     */
    IFaceService faceService;

    private FollowStateAdapter mAdapter;

    /**
     * Set on each successful getServerData and sent by cancelFollow; it stays null until the first
     * load succeeds.
     */
    private String followId;

    /**
     * Taken from the tag of the tapped view in safeAuthListener and read again by
     * useAfterCompareComplete after the comparison, so a later tap replaces the dispense in
     * progress.
     */
    private String dispenseId;

    /**
     * Only one progress dialog is tracked; showProgressing does not open a second one while this
     * one is showing.
     */
    private SweetAlertDialog sweetDialog;



    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static FragmentCurrentFollowUp newInstance() {
        Bundle args = new Bundle();
        FragmentCurrentFollowUp fragment = new FragmentCurrentFollowUp();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_follow, container, false);
        // The annotated fields are bound here, before initLazyView uses mSRL.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        /**
         *  初始化人脸识别SDK
         */
        faceService = new FaceServiceImpl();
        mSRL.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getServerData();
                    }
                });
        // Starts the initial refresh; onUpdateFollow and cancelFollow use the same call to request
        // a reload.
        mSRL.autoRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach until detach. Both subscriber methods take Event, so every posted
        // Event reaches both onUpdateFollow and onEvent, and each one filters by value.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateFollow(Event event) {
        if (event == Event.UPDATE_CURRENT_FOLLOW) {
            LogUtil.d("收到消息");
            mSRL.autoRefresh();
        }
    }

    /**
     * Requests the current follow-up for the global patient and project ids; both callbacks stop
     * the refresh indicator first.
     */
    private void getServerData() {

        Call<GlwCurrentFollow> call = Api.getInstance().service.currentFollow(Constant.patientId, Constant.projectId);

        call.enqueue(new Callback<GlwCurrentFollow>() {
            @Override
            public void onResponse(Call<GlwCurrentFollow> call, Response<GlwCurrentFollow> response) {
                mSRL.onRefreshComplete();
                if (response.code() == 200) {
                    GlwCurrentFollow timeLineState = response.body();
                    followId = timeLineState.followId;
                    setDatas(timeLineState);
                    // Posts the beginFollow value as an event to other subscribers after the views
                    // are updated.
                    EventBus.getDefault().post(timeLineState.beginFollow);
                } else {
                    DialogUtils.showErrorDialog(getContext(), "获取当前随访失败请重试");
                }
            }

            @Override
            public void onFailure(Call<GlwCurrentFollow> call, Throwable t) {
                // A network failure only stops the indicator; no message is shown and the previous
                // list stays.
                mSRL.onRefreshComplete();
            }
        });
    }

    /**
     * The cancelFollow flag is applied after initStateView, so it decides the cancel button's
     * final visibility in both the empty and the non-empty case.
     */
    private void setDatas(GlwCurrentFollow timeLineState) {

        changerTips.setText(timeLineState.tipString);
        stateList.setVisibility(View.VISIBLE);
        initStateView(timeLineState.followInfolist);
        if (timeLineState.cancelFollow) {
            cancleFollow.setVisibility(View.VISIBLE);
        } else {
            cancleFollow.setVisibility(View.GONE);
        }
    }

    private void initStateView(List<GlwCurrentFollow.FollowInfolistBean> datas) {
        // A non-empty list shows the timeline panel and rebuilds the adapter with the three item
        // listeners; an empty list shows the no-follow text instead. A null list throws here.
        if (!datas.isEmpty()) {
            stateList.setVisibility(View.VISIBLE);
            cancleFollow.setVisibility(View.VISIBLE);
            no_follow.setVisibility(View.GONE);
            have_follow.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are created on every refresh rather than updating
            // the existing adapter.
            stateList.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new FollowStateAdapter(R.layout.glw_timeline_item_layout, datas, applyPrescriptionListener, continueGetMedicine, safeAuthListener);
            stateList.setAdapter(mAdapter);
            cancleFollow.setOnClickListener(this);
        } else {
            no_follow.setVisibility(View.VISIBLE);
            have_follow.setVisibility(View.GONE);
            stateList.setVisibility(View.GONE);
            cancleFollow.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener applyPrescriptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public View.OnClickListener continueGetMedicine = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the continue-medicine screen from the hosting activity.
            GlwContinueGetMedicineActivity.callMe(_mActivity);

        }
    };

    public View.OnClickListener safeAuthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tapped view's tag must be the dispense id as a String; a tag of another type
            // makes this cast throw.
            dispenseId = (String) v.getTag();

            Call<Agent> call = Api.getInstance().service.getAgentState(Constant.patientId);

            call.enqueue(new Callback<Agent>() {
                @Override
                public void onResponse(Call<Agent> call, Response<Agent> response) {
                    if (response.code() == 200) {
                        Agent result = response.body();

                        // Only a SUCCESS code acts: a non-empty agent name continues to liveness
                        // registration, otherwise MedicineSettings is opened. Other codes and
                        // network failures show nothing.
                        if (result.getCode().equals("SUCCESS")) {
                            if (!TextUtils.isEmpty(result.getData().getAgentName())) {
                                regiester();
                            } else {
                                Intent intent = new Intent(getContext(), MedicineSettings.class);
                                startActivity(intent);
                            }
                        }

                    } else {
                        DialogUtils.showErrorDialog(getContext(), "安全认证失败请重试");
                    }
                }

                @Override
                public void onFailure(Call<Agent> call, Throwable t) {

                }
            });

        }
    };

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, in initStateView.
        switch (v.getId()) {
            case R.id.cancel:
                AlertDialog.Builder dialog = new AlertDialog.Builder(_mActivity);
                dialog.setTitle("提示");
                dialog.setMessage("确定要取消吗?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel request is sent only after the positive button confirms.
                        cancelFollow();
                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * Uses followId from the last successful load. A 200 shows a toast and reloads, so the list
     * reflects the cancellation; another status shows that status code.
     */
    private void cancelFollow() {
        Call<ResultCancelFollow> call = Api.getInstance().service.cancelFollow(followId);

        call.enqueue(new Callback<ResultCancelFollow>() {
            @Override
            public void onResponse(Call<ResultCancelFollow> call, Response<ResultCancelFollow> response) {
                if (response.code() == 200) {
                    Toast.makeText(getContext(), "随访取消成功", Toast.LENGTH_SHORT).show();
                    mSRL.autoRefresh();
                } else {
                    DialogUtils.showErrorDialog(getContext(), "取消随访 status:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResultCancelFollow> call, Throwable t) {

            }
        });
    }

    /**
     * The parameter shadows the dispenseId field. On 200 the SafeConfirm body goes to
     * TakeMedicineIdConfirmActivity with the success flag set.
     */
    private void doSafeConfirm(final String dispenseId) {
        Call<SafeConfirm> call = Api.getInstance().service.safeConfirm(dispenseId);

        call.enqueue(new Callback<SafeConfirm>() {
            @Override
            public void onResponse(Call<SafeConfirm> call, Response<SafeConfirm> response) {
                if (response.code() == 200) {
                    SafeConfirm result = response.body();
                    TakeMedicineIdConfirmActivity.callMe(getContext(), true, result, "扫描图像成功");
                } else {
                    DialogUtils.showErrorDialog(getContext(), "安全认证 status:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<SafeConfirm> call, Throwable t) {
                showError("网络请求失败");
            }
        });
    }


    /**
     * 步骤完成，
     */
    private void useAfterCompareComplete() {

        // The form identifies the dispense, the patient, the agent type and the session token.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dispenseId", dispenseId)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "agent")
                .addFormDataPart("token", Constant.token)
                .build();


        Call<Object> call = Api.getInstance().service.compareComplete(requestBody);

        call.enqueue( new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a 200 moves on to the safe confirmation; any other status, or a failure,
                // ends the flow without a message.
                if (response.code() == 200) {
                    doSafeConfirm(dispenseId);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * Runs livenessRegister on the io scheduler and handles its Boolean on the Android main
     * thread. True opens LivenessActivity for a result under PAGE_INTO_LIVENESS; false or an error
     * shows a message. The progress dialog is hidden in every outcome.
     */
    public void regiester() {
        showProgressing("正在授权..");

        Observable.just(getContext()).map(new Func1<Context, Boolean>() {
            @Override
            public Boolean call(Context context) {
                return faceService.livenessRegister(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    hideProgressDialog();
                    if (result) {
                        startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
                    } else {
                        showError("活体检测-授权失败");
                    }
                }
                , error -> {
                    hideProgressDialog();
                    showError("活体检测-网络请求失败");

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results and other request codes are ignored; the returned data must carry a
        // result extra that holds a JSON string.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAGE_INTO_LIVENESS:
                    try {
                        JSONObject result = new JSONObject(data.getStringExtra("result"));
                        doProgress(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The retry of TakeMedicineIdConfirmActivity runs the face check again for the same dispense.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event == Event.RETRY_SCAN_FACE) {
            regiester();
        }
    }

    /**
     * Reads resultcode and result from the liveness output. Only a result text equal to the
     * success string proceeds; otherwise resultcode is used as a string resource id for the error
     * message.
     */
    public void doProgress(JSONObject result) throws JSONException, IOException {


        LogUtil.d("活体检测: " + result);

        int resID = result.getInt("resultcode");
        String results = result.getString("result");

        LogUtil.d("验证是否成功: " + results + "\n返回码: " + resID);

        if (results.equals("验证成功")) {
            // The value is discarded, but the call still requires the imgs key: if it is missing,
            // a JSONException stops the flow before the dialog opens.
            result.getJSONArray("imgs");
            String delta = result.getString("delta");
            final String path = result.getString("image_best");

            // The progress dialog opened here is closed in uiHandler.handleMessage, which hides it
            // for every message it receives, or by an error status of the comparison.
            showProgressing("正在对比是否是本人...");
            // compareImage builds the multipart request, including the image file part, and
            // enqueues it off the calling thread.
            new Thread() {
                @Override
                public void run() {
                    compareImage(delta, path);
                }
            }.start();


        } else {
            showError(getResources().getString(resID));
        }
    }

    /**
     * Uploads the best liveness image with the delta and identity fields. Success and network
     * failure go through uiHandler, while a non-200 status hides the dialog and shows a toast
     * directly.
     */
    private void compareImage(String delta, String path) {

        File file = new File(path);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("delta", delta)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "agent")
                .addFormDataPart("token", Constant.token)
                .addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        Call<AgentInfo> call = Api.getInstance().service.compare(requestBody);

        call.enqueue(new Callback<AgentInfo>() {
            @Override
            public void onResponse(Call<AgentInfo> call, Response<AgentInfo> response) {

                AgentInfo result = response.body();

                if (response.code() == 200) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);

                } else {
                    hideProgressDialog();
                    // error responses carry no parsed body
                    Toast.makeText(getContext(), result != null ? result.msg : "status:" + response.code(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<AgentInfo> call, Throwable t) {
                Message msg = uiHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = call;
                uiHandler.sendMessage(msg);
            }
        });
    }



    /**
     * Message codes for uiHandler; any other what value only hides the dialog.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;

    /**
     * Built with the no-argument constructor inside the field initializer, so it delivers on the
     * looper of the thread that constructs the fragment.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Hides the dialog for every message, which ends the comparison step that doProgress
            // opened.
            hideProgressDialog();

            switch (msg.what) {
                case SUCCESS:
                    AgentInfo response = (AgentInfo) msg.obj;

                    // Only a present data object with verifyResult true continues to
                    // compareComplete; a missing data object counts as a failed scan.
                    if (response.data != null && response.data.verifyResult) {

                        useAfterCompareComplete();

                    } else {
                        TakeMedicineIdConfirmActivity.callMe(getContext(), false, "扫描失败");
                    }

                    break;
                case ERROR:
                    TakeMedicineIdConfirmActivity.callMe(getContext(), false, "扫描失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens a dialog only when none is tracked or the tracked one is hidden, so a nested call
     * keeps the first message. A RuntimeException from showing is logged and not rethrown.
     */
    public void showProgressing(String content) {
        try {
            if (sweetDialog == null || !sweetDialog.isShowing()) {
                sweetDialog = DialogUtils.showDialog(getContext(), content);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was opened or it is already dismissed, so it can be called from
     * every exit path.
     */
    public void hideProgressDialog() {
        if (sweetDialog != null && sweetDialog.isShowing()) {
            sweetDialog.dismiss();
        }
    }

    /**
     * A RuntimeException thrown while showing the error dialog is logged and not rethrown.
     */
    public void showError(String content) {
        try {
            DialogUtils.showErrorDialog(getContext(), content);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
