/*
 * Shows and edits two ID card entries for one shared Agent record: the aided person at position 0
 * and the person who takes the medicine at position 1. Tapping an entry that has no card either
 * opens an auth code dialog (position 1) or runs face-service registration on a worker thread.
 * That thread reports back through mHandler, which launches the card scanner with the entry's
 * position as request code; the scan result is saved as two PNG files and passed to
 * ConfirmIdcardInfoActivity. Idcard and Agent objects posted on EventBus update agent and rebind
 * the views. Swipe index 0 on either entry asks for confirmation, then sends a Retrofit delete and
 * clears the entry once the success dialog is dismissed.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.finalteam.toolsfinal.BitmapUtils;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenu;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuView;
import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseFragment;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.ConfirmIdcardInfoActivity;
import com.brinetra.patientsabt.improve.users.activitys.GetAuthCodeDialogActivity;
import com.brinetra.patientsabt.improve.users.custom.IdcardView;
import com.brinetra.patientsabt.improve.users.entity.CardInfo;
import com.brinetra.patientsabt.improve.users.entity.DeleteFollowSetting;
import com.brinetra.patientsabt.improve.users.entity.DeleteReplaceMan;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.megvii.idcard.IDCardScanActivity;
import com.megvii.idcard.services.help.Idcard;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicineInfoFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance(Agent) stores the serialized agent.
     */
    private static final String AGENT_KEY = "AGENT_KEY";
    /**
     * Entry last tapped, set by aidedListener; its position becomes the scanner's request code and
     * selects which entry an incoming Idcard event fills, so a click must come before either.
     */
    Model model;
    /**
     * Created in initAllMembersView before any listener is set, and used from regiester's worker
     * thread.
     */
    IFaceService faceService;
    /**
     * Record that both entries read from and write to; patient fields back position 0 and agent
     * fields back position 1. Once initListView has run it is non-null.
     */
    Agent agent;
    /**
     * Model of the entry being deleted, kept so the success dialog's dismiss listener can clear
     * and rebind it after the request returns.
     */
    Model modelTmp;

    @BindView(R.id.aided)
    IdcardView aided;//受助人身份证
    @BindView(R.id.take_medicine)
    IdcardView takeMedicine;//代领人身份证

    @Override
    public int getContentViewId() {
        return R.layout.layout_medicine_info;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        faceService = new FaceServiceImpl();
        // The agent is read from the arguments that newInstance(Agent) stores under AGENT_KEY
        // (newInstance() sets none). It may be null; initListView() replaces a null agent with a
        // new Agent whose data is empty.
        agent = getArguments() == null ? null : (Agent) getArguments().getSerializable(AGENT_KEY);
        initListView();

        // Only swipe index 0 is handled. The agent name decides whether there is anything to
        // delete, so an empty name shows an error instead of the dialog.
        takeMedicine.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://删除
                        if (!TextUtils.isEmpty(agent.getData().getAgentName())) {
                            deleteDialog();
                        } else {
                            showError("尚未设置代领人，不能删除");
                        }
                        break;
                }
            }
        });
        aided.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://删除
                        // The aided entry checks the patient name instead of the agent name.
                        if (!TextUtils.isEmpty(agent.getData().getPatientName())) {
                            deleteAidedDialog();
                        } else {
                            showError("尚未设置受助人，不能删除");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered while attached so SCAN_IDCARD, Idcard and Agent posts reach this fragment;
        // onDetach unregisters it, so a detached fragment receives none.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Other Event values are ignored. Registration here reuses model from the last click.
        if (event == Event.SCAN_IDCARD) {
            //如果是照下身份证事件, 则这里处理一下
            regiester();
        }
    }

    @Subscribe
    public void onEventIdcard(Idcard idcard) {
        // The scanned card replaces model's info. Its name and number go into the patient fields
        // when model is position 0, and into the agent fields for any other position.
        model.info = CardInfo.newInstance(idcard);
        if (model.position == 0) {//受助人身份证
            if (agent != null) {
                agent.getData().setPatientName(model.info.name);
                agent.getData().setPatientIdcardNum(model.info.idcardNum);
            }
            aided.bindData(model);
        } else {//代领人身份证
            if (agent != null) {
                agent.getData().setAgentName(model.info.name);
                agent.getData().setAgentIdcardNum(model.info.idcardNum);
            }
            takeMedicine.bindData(model);
        }
    }

    @Subscribe
    public void onEventAgent(Agent agent) {
        // Replaces the record wholesale and rebinds both entries; a null posted here is turned
        // into an empty Agent by initListView.
        this.agent = agent;
        initListView();
    }

    private void initListView() {
        // A missing agent becomes an empty Agent with an empty DataBean, so the getters below and
        // the swipe checks always have an object to read.
        if (agent == null) {
            agent = new Agent();
            agent.setData(new Agent.DataBean());
        }
        // The aided card takes the patient id, number, name, project id and ID card field. The
        // agent card below takes the matching agent fields with an empty project id.
        CardInfo aidedInfo = CardInfo.newInstance(
                agent.getData().getPatientId(),
                agent.getData().getPatientIdcardNum(),
                agent.getData().getPatientName(),
                agent.getData().getProjectId(),
                agent.getData().getPatientIdcard());
        CardInfo agentInfo = CardInfo.newInstance(
                agent.getData().getAgentId(),
                agent.getData().getAgentIdcardNum(),
                agent.getData().getAgentName(),
                "",
                agent.getData().getAgentIdcard());
        aided.bindData(new Model("受助人身份证", 0, aidedInfo));
        takeMedicine.bindData(new Model("代领人身份证", 1, agentInfo));

        // Both entries share one listener, which tells them apart by the Model in the clicked
        // view's tag under R.id.search_key.
        takeMedicine.setClickListener(aidedListener);
        aided.setClickListener(aidedListener);
        // Returning false leaves the long press unconsumed.
        takeMedicine.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        aided.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }


    /**
     * Confirms first and calls deleteAgentInfo only if the user accepts.
     */
    public void deleteDialog() {
        deleteDialog("是否要删除这个代领人？", new Runnable() {
            @Override
            public void run() {
                deleteAgentInfo();
            }
        });
    }

    /**
     * Confirms first and calls deleteAidedInfo only if the user accepts.
     */
    public void deleteAidedDialog() {
        deleteDialog("是否要删除这个受助人？", new Runnable() {
            @Override
            public void run() {
                deleteAidedInfo();
            }
        });
    }

    /** Asks before deleting: 确定 runs delete, 取消 only closes the dialog. */
    private void deleteDialog(String message, final Runnable delete) {
        showConfirmDialog("提示", message, "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideConfirmDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request that delete starts is asynchronous, so the dialog is hidden
                        // right away without waiting for it.
                        delete.run();
                        hideConfirmDialog();
                    }
                });
    }


    private void deleteAgentInfo() {
        showProgressing("正在删除");

        modelTmp = (Model) takeMedicine.mModel;
        // Only an entry that still holds card info sends a request.
        if (modelTmp.info != null) {
            showProgressing("正在删除...");
            // Deletes by the global Constant.patientId together with the agent's id from the
            // shared record.
            Call<DeleteReplaceMan> call = Api.getInstance().service.deleteAgentInfo(
                    Constant.patientId, agent.getData().getAgentId());
            call.enqueue(new Callback<DeleteReplaceMan>() {
                @Override
                public void onResponse(Call<DeleteReplaceMan> call, Response<DeleteReplaceMan> response) {
                    hideProgressDialog();
                    // Only HTTP 200 counts. Within it, only a body code of SUCCESS shows the done
                    // dialog; any other code leads to no further action.
                    if (response.code() == 200) {
                        DeleteReplaceMan deleteReplaceMan = response.body();
                        if (deleteReplaceMan.getCode().equals("SUCCESS")) {
                            // Local state is cleared only once the done dialog is dismissed: the
                            // model loses its info, agent's agent fields are emptied, the view is
                            // rebound and UPDATE_MEDICINE_SETTINGS is posted for other
                            // subscribers.
                            showDoneDialog("删除成功", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    //表示已经删除数据
                                    modelTmp.info = null;
                                    if (agent != null) {
                                        agent.getData().setAgentName("");
                                        agent.getData().setAgentId("");
                                        agent.getData().setAgentIdcardNum("");
                                    }
                                    takeMedicine.bindData(modelTmp);
                                    EventBus.getDefault().post(Event.UPDATE_MEDICINE_SETTINGS);
                                }
                            });
                        }
                    } else {
                        DialogUtils.showErrorDialog(getContext(), "代领人删除失败请重试");
                    }
                }

                @Override
                public void onFailure(Call<DeleteReplaceMan> call, Throwable t) {
                    hideProgressDialog();
                    // Reached when the call itself fails, for example with no network; HTTP error
                    // codes go to onResponse instead.
                    DialogUtils.showErrorDialog(getContext(), "暂无对应数据，无法删除");
                }
            });
        }
    }

    /**
     * Same flow as deleteAgentInfo but for the aided entry. The request takes no arguments, any
     * 200 response counts as success without checking the body, and no event is posted afterwards.
     */
    private void deleteAidedInfo() {
        showProgressing("正在删除");

        modelTmp = (Model) aided.mModel;
        if (modelTmp.info != null) {
            showProgressing("正在删除...");
            Call<DeleteFollowSetting> call = Api.getInstance().service.deleteFollowSetting();
            call.enqueue(new Callback<DeleteFollowSetting>() {
                @Override
                public void onResponse(Call<DeleteFollowSetting> call, Response<DeleteFollowSetting> response) {
                    if (response.code() == 200) {
                        hideProgressDialog();
                        showDoneDialog("删除成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //表示已经删除数据
                                modelTmp.info = null;
                                if (agent != null) {
                                    agent.getData().setPatientName("");
                                    agent.getData().setPatientId("");
                                    agent.getData().setPatientIdcardNum("");
                                }
                                aided.bindData(modelTmp);
                            }
                        });
                    } else {
                        // Non-200 responses show the HTTP status code in the message.
                        DialogUtils.showErrorDialog(getContext(), "删除随访设置 status:" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<DeleteFollowSetting> call, Throwable t) {
                    hideProgressDialog();
                    DialogUtils.showErrorDialog(getContext(), "暂无对应数据，无法删除");
                }
            });
        }
    }


    /**
     * Result 0 clears the agent entry the same way deleteAgentInfo's success path does, but posts
     * no event. It works on modelTmp, so a delete must have set modelTmp first.
     */
    public void doResult(com.brinetra.patientsabt.database.beans.Response<String> result) {
        hideProgressDialog();
        if (result != null) {
            if (result.result == 0) {
                showDoneDialog("删除成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        modelTmp.info = null;
                        if (agent != null) {
                            agent.getData().setAgentName("");
                            agent.getData().setAgentId("");
                            agent.getData().setAgentIdcardNum("");
                        }
                        takeMedicine.bindData(modelTmp);
                    }
                });
            }
        }
    }


    public void doAidedResult(com.brinetra.patientsabt.database.beans.Response<String> result) {
        hideProgressDialog();
        if (result != null) {
            if (result.result == 0) {
            }
        }
    }

    /**
     * Acts only on an entry without a card. Position 0 proceeds when the agent's PatientIdcard is
     * empty, and position 1 when its AgentIdcardNum is empty; a null agent lets either proceed.
     * For example, tapping position 1 while an agent ID card number is set does nothing.
     */
    public View.OnClickListener aidedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            model = (Model) v.getTag(R.id.search_key);
            if ((model == null || model.position != 0 || agent == null || TextUtils.isEmpty(agent.getData().getPatientIdcard()))
                    && (model == null || model.position != 1 || agent == null || TextUtils.isEmpty(agent.getData().getAgentIdcardNum()))) {
                // Position 1 opens the auth code dialog; position 0, or any other position, starts
                // registration.
                if (model.position == 1) {
                    //如果是代领人
                    GetAuthCodeDialogActivity.callMe(getActivity());
                } else {
                    regiester();
                }
            }
        }
    };

    /**
     * Built without a Looper, so it uses the Looper of the thread that creates the fragment, and
     * regiester's worker thread posts its outcome here. Message 1 means registration succeeded and
     * message 2 means it failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideConfirmDialog();
                    //注册成功
                    hideProgressDialog();
                    Intent i = new Intent(getContext(), IDCardScanActivity.class);
                    i.putExtra("side", 0);
                    i.putExtra("isvertical", false);
                    // onActivityResult uses this request code to save the scan for the aided entry
                    // (0) or the agent entry (1).
                    startActivityForResult(i, model.position);
                    break;
                case 2:
                    hideConfirmDialog();
                    hideProgressDialog();
                    DialogUtils.showErrorDialog(getContext(), "授权失败，请检查您的网络..");
                    break;
            }
        }
    };


    public MedicineInfoFragment() {
    }

    /**
     * Sets no arguments, so agent starts as null and initListView replaces it with an empty one.
     */
    public static MedicineInfoFragment newInstance() {
        MedicineInfoFragment fragment = new MedicineInfoFragment();
        return fragment;
    }

    /**
     * The agent must be Serializable to go into the bundle; initAllMembersView reads it back.
     */
    public static MedicineInfoFragment newInstance(Agent agent) {
        MedicineInfoFragment fragment = new MedicineInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AGENT_KEY, agent);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Shows progress and then calls idcardRegister off the main thread. A true result is sent to
     * mHandler as message 1 and false as message 2, and the handler hides the progress either way.
     */
    public void regiester() {
        showProgressing("正在授权");
        new Thread() {
            @Override
            public void run() {
                boolean isSuccess = faceService.idcardRegister(getContext());
                LogUtil.d("身份证注册: " + isSuccess);
                //如果已经注册
                if (isSuccess) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //受助人 身份证
                case 0:
                    // The scanner returns two byte arrays, the card image and the portrait.
                    byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                    byte[] portraitImg = data.getByteArrayExtra("portraitImg");

                    // Both files go to internal storage with a millisecond timestamp. Their
                    // prefixes differ, so the two files of one scan never share a name even when
                    // both timestamps are equal.
                    File idcardFile = new File(getContext().getFilesDir(),
                            "idcard_file_" + System.currentTimeMillis() + ".png");

                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(idcardImg), idcardFile);

                    File portraitFile = new File(getContext().getFilesDir(),
                            "idcard_portrait_" + System.currentTimeMillis() + ".png");

                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(portraitImg), portraitFile);

                    // Passes the shared agent and the position on, so the confirm screen knows
                    // which entry the card belongs to.
                    ConfirmIdcardInfoActivity.callMe(getContext(), portraitFile, idcardFile, agent, 0);
                    break;
                //代领人 身份证
                case 1:
                    byte[] idcardImgAgent = data.getByteArrayExtra("idcardImg");
                    byte[] portraitImgAgent = data.getByteArrayExtra("portraitImg");

                    File idcardFileAgent = new File(getContext().getFilesDir(),
                            "idcard_file_" + System.currentTimeMillis() + ".png");

                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(idcardImgAgent), idcardFileAgent);

                    File portraitFileAgent = new File(getContext().getFilesDir(),
                            "idcard_portrait_" + System.currentTimeMillis() + ".png");

                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(portraitImgAgent), portraitFileAgent);
                    // Same saving steps as case 0, but tagged as position 1.
                    ConfirmIdcardInfoActivity.callMe(getContext(), portraitFileAgent, idcardFileAgent, agent, 1);

                    break;
                case 2:
                    // Request code 2 runs registration again.
                    regiester();
                    break;
            }
        }
    }


    /**
     * Entry data for an IdcardView: a title, a position (0 for aided, 1 for agent) and card info.
     * Each getter returns an empty string while info is null, which is the state a deleted entry
     * is left in.
     */
    public class Model implements IdcardView.IModel {
        public int position;
        public String title;

        public CardInfo info;

        public Model(String title, int position, CardInfo info) {
            this.title = title;
            this.position = position;
            this.info = info;
        }

        @Override
        public String getName() {
            return this.info != null ? info.name : "";
        }

        @Override
        public String getIdcardNum() {
            return this.info != null ? info.idcardNum : "";
        }

        @Override
        public String getIdcardPhotoURL() {
            return this.info != null ? info.getCardUrl() : "";
        }
    }
}
