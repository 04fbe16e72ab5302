/*
 * Shows and manages the follow-up ID card setting for the current patient. loadData fetches the
 * stored card into cardInfo and the IdcardView. A swipe delete removes it on the server after
 * confirmation, and a tap while no card is held opens GetAuthCodeDialogActivity. When that screen
 * posts Event.SCAN_IDCARD, onEvent runs the face-service registration on a worker thread, mHandler
 * opens the ID card scanner on the main thread, and onActivityResult saves the returned images and
 * passes them to ConfirmIdcardInfoActivity. The EventBus registration made in initAllMembersView
 * must be matched by the unregister in onDestroy.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Context;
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
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.custom.IdcardView;
import com.brinetra.patientsabt.improve.users.entity.DeleteFollowSetting;
import com.brinetra.patientsabt.improve.users.entity.PatientCardInfo;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.megvii.idcard.IDCardScanActivity;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowPatientSettingActivity extends BaseActivity {
    @BindView(R.id.idcard_btn)
    IdcardView idcardBtn;
    IFaceService faceService;
    /**
     * Null means no card is bound. loadData, onEventCardInfo and a successful delete set or clear
     * it, and the click and swipe handlers read it to decide what is allowed.
     */
    PatientCardInfo cardInfo;
    MaterialDialog dialog;
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private final int REQUEST_SCAN = 9;

    @Override
    public int getContentViewId() {
        return R.layout.follow_patient_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        faceService = new FaceServiceImpl();
        // Registering here lets onEvent and onEventCardInfo receive bus posts while the screen
        // exists; onDestroy unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        idcardBtn.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it is not handled here.
                return false;
            }
        });
        idcardBtn.setClickListener(aidedListener);
        idcardBtn.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                // Only index 0 of the swipe menu acts, and it is the delete action; other indexes
                // are ignored.
                switch (index) {
                    case 0:
                        // Deleting is refused when no card is held or the held card has an empty
                        // name, so the confirm dialog only appears for a real card.
                        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getName())) {
                            showError("暂未添加身份证，不能删除");
                            return;
                        }
                        deleteDialog();
                        break;
                }
            }
        });
        loadData();
    }

    /**
     * A tap only starts the auth-code step when no card is bound; with a card bound the tap does
     * nothing.
     */
    public View.OnClickListener aidedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cardInfo == null)
                GetAuthCodeDialogActivity.callMe(FollowPatientSettingActivity.this);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * dialog is assigned before either button can be pressed, so both listeners can dismiss it.
     * The first listener only dismisses, while the second sends the delete request first and then
     * dismisses.
     */
    public void deleteDialog() {
        dialog = DialogUtils.showConfirmDialog(this, "提示", "是否要删除这个身份证信息？",
                "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFollowSetting();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A 200 reply whose id is non-empty clears both the view and cardInfo and shows a done dialog.
     * A 200 with an empty id changes nothing. Any other status shows an error. A transport failure
     * only hides the progress dialog.
     */
    public void deleteFollowSetting() {
        showProgressing("正在删除");
        Call<DeleteFollowSetting> call = Api.getInstance().service.deleteFollowSetting();
        call.enqueue(new Callback<DeleteFollowSetting>() {
            @Override
            public void onResponse(Call<DeleteFollowSetting> call, Response<DeleteFollowSetting> response) {
                if (response.code() == 200) {
                    DeleteFollowSetting result = response.body();
                    if (!TextUtils.isEmpty(result.id)) {
                        idcardBtn.bindData(null);
                        cardInfo = null;
                        showDoneDialog("删除成功", null);
                    }
                } else {
                    DialogUtils.showErrorDialog(FollowPatientSettingActivity.this, "删除随访设置失败请重试");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<DeleteFollowSetting> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Event.SCAN_IDCARD is posted by GetAuthCodeDialogActivity.clickSubmit once the entered code
     * matches. Under EventBus's default mode this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event == Event.SCAN_IDCARD) {
            regiester();
        }
    }

    /**
     * Any PatientCardInfo posted on the bus replaces the held card and redraws the view, including
     * a null-free update from other screens.
     */
    @Subscribe
    public void onEventCardInfo(PatientCardInfo info) {
        cardInfo = info;
        idcardBtn.bindData(info);
    }

    /**
     * idcardRegister runs off the main thread, and its boolean comes back as message 1 (success)
     * or 2 (failure), because the progress dialog and activity launch must happen on the main
     * thread.
     */
    public void regiester() {
        showProgressing("正在授权..");
        new Thread() {
            @Override
            public void run() {
                boolean isSuccess = faceService.idcardRegister(FollowPatientSettingActivity.this);
                if (isSuccess)
                    mHandler.sendEmptyMessage(1);
                else
                    mHandler.sendEmptyMessage(2);
            }
        }.start();

    }

    /**
     * Created during field initialisation on the main thread with the no-argument constructor, so
     * it handles messages on the main looper. Both cases hide the progress dialog shown by
     * regiester.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    Intent intent = new Intent(FollowPatientSettingActivity.this, IDCardScanActivity.class);// 启动身份证扫描界面
                    intent.putExtra("side", 0);// 设置身份证正反面，设置为1：反面，0：正面。
                    intent.putExtra("isvertical", false);// 是否竖向。
                    // The result comes back to onActivityResult under REQUEST_SCAN.
                    startActivityForResult(intent, REQUEST_SCAN);
                    break;
                case 2:
                    hideProgressDialog();
                    DialogUtils.showErrorDialog(FollowPatientSettingActivity.this, "授权失败，请检查您的网络..");
            }
        }
    };

    public void loadData() {
        showProgressing("正在加载");
        // The request is keyed by the global Constant.patientId and Constant.projectId, so those
        // must be set before this screen opens.
        Call<PatientCardInfo> call = Api.getInstance().service.showFollowSetting(Constant.patientId, Constant.projectId);
        call.enqueue(new Callback<PatientCardInfo>() {
            @Override
            public void onResponse(Call<PatientCardInfo> call, Response<PatientCardInfo> response) {
                PatientCardInfo result = response.body();
                if (response.code() == 200) {
                    // A 200 reply with an empty idcardicon is treated as having no card, so both
                    // cardInfo and the view are cleared.
                    if (TextUtils.isEmpty(result.idcardicon)) {
                        cardInfo = null;
                        idcardBtn.bindData(null);
                    } else {
                        cardInfo = response.body();
                        idcardBtn.bindData(response.body());
                    }
                } else {
                    DialogUtils.showErrorDialog(FollowPatientSettingActivity.this, "查看代领功失败，请重试");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<PatientCardInfo> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Acts only when the result is RESULT_OK and the request code is REQUEST_SCAN; any other
     * result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                    byte[] portraitImg = data.getByteArrayExtra("portraitImg");
                    // Each image is written as a PNG in the app's private files directory, and the
                    // current time in the name gives every scan a new file rather than overwriting
                    // the previous one.
                    File idcardFile = new File(getFilesDir(),
                            "idcard_file_" + System.currentTimeMillis() + ".png");
                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(idcardImg), idcardFile);
                    File portraitFile = new File(getFilesDir(),
                            "idcard_portrait_" + System.currentTimeMillis() + ".png");
                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(portraitImg), portraitFile);
                    // The portrait file goes first and the card file second, with null and 2 as
                    // the remaining arguments.
                    ConfirmIdcardInfoActivity.callMe(this, portraitFile, idcardFile, null, 2);
                    break;
            }
        }
    }

    /**
     * Starts the screen with no extras; everything it needs comes from Constant and the server.
     */
    public static void callMe(Context c) {
        Intent intent = new Intent(c, FollowPatientSettingActivity.class);
        c.startActivity(intent);
    }
}
