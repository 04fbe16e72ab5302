/*
 * Shows a protocol web page and reveals the agree checkbox and submit button only once the page
 * has finished loading. On submit it posts the patient's agreement to the server as JSON. Leaving
 * through the title's back arrow or the back key posts GET_MED_SETTING_CHANGE. A successful submit
 * posts GET_MED_PROTOCOL_OKAY and OPENED_SETTINGS once the done dialog is dismissed.
 * MedicineSettings, which opens this screen, reacts to those events.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.NoAutoBaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.OpenReplaceGetmedicineBean;
import com.brinetra.patientsabt.improve.users.entity.StartReplaceGetmedicineBean;
import com.brinetra.patientsabt.utils.MessageUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MedicineProtocolActivity extends NoAutoBaseActivity {

    /**
     * Launches the screen from any Context without extras, so the patient is taken from
     * Constant.patientId at submit time.
     */
    public static void callMe(Context context) {
        Intent intent = new Intent(context, MedicineProtocolActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.protocol_content)
    TextView protocolContent;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.title)
    TwoStageTitleTextView title;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getContentViewId() {
        return R.layout.medicine_protocol_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        title.setOnClickLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in onBackPressed, leaving without agreeing tells the settings screen to turn
                // its toggle back off.
                EventBus.getDefault().post(Event.GET_MED_SETTING_CHANGE);
                finish();
            }
        });
        mWebView.getSettings().setLightTouchEnabled(false);
        // The progress dialog shown here is hidden only in onPageFinished, so it stays up until
        // the page has loaded.
        showProgressing("正在加载");
        // Load the protocol page after a short delay on the main thread
        Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {

            @Override
            public Object call(Long aLong) {
                mWebView.loadUrl("https://protocol.example/userProtocol.html");
                // Agree and submit are made visible only when this client reports that the page
                // has finished, so the user cannot agree before the protocol text is shown.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        try {
                            hideProgressDialog();
                            agree.setVisibility(View.VISIBLE);
                            submit.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }
        }).subscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.submit)
    public void submit(View view) {
        // Submitting without ticking the checkbox only shows an error, and no request is sent.
        if (!agree.isChecked()) {
            showError("请阅读并同意协议");
        } else {
            showProgressing("正在提交");
            StartReplaceGetmedicineBean bean = new StartReplaceGetmedicineBean();
            bean.setPatientId(Constant.patientId);
            // "1" marks agreement here; MedicineSettings.openPower sends the same confirm request
            // with an empty value.
            bean.setIsagreeagent("1");
            String json = JSON.toJSONString(bean);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            RequestBody body = RequestBody.create(JSON, json);
            Call<OpenReplaceGetmedicineBean> call = Api.getInstance().service.comfirmProtocol(body);
            call.enqueue(new Callback<OpenReplaceGetmedicineBean>() {
                @Override
                public void onResponse(Call<OpenReplaceGetmedicineBean> call, Response<OpenReplaceGetmedicineBean> response) {
                    hideProgressDialog();

                    // Only a 200 reaches doResult; any other status just closes the progress
                    // dialog without a message.
                    if (response.code() == 200) {
                        doResult(response.body());
                    }
                }

                @Override
                public void onFailure(Call<OpenReplaceGetmedicineBean> call, Throwable t) {
                    // A cancelled call is ignored, so the progress dialog is left as it is.
                    if (!call.isCanceled()) {
                        hideProgressDialog();
                        showError(MessageUtils.CONN_ERROR);
                    }
                }
            });

        }
    }

    /**
     * Any non-null body counts as success, whatever it contains. The events are posted only when
     * the done dialog is dismissed, so MedicineSettings marks the protocol as agreed
     * (GET_MED_PROTOCOL_OKAY) before this screen finishes.
     */
    public void doResult(OpenReplaceGetmedicineBean result) {
        if (result != null) {
            showDoneDialog("提交完成，请您开始使用", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(Event.GET_MED_PROTOCOL_OKAY);
                    EventBus.getDefault().post(Event.OPENED_SETTINGS);
                    finish();
                }
            });
        } else {
            showError("提交失败");
        }

    }

    @Override
    public void onBackPressed() {
        // GET_MED_SETTING_CHANGE makes MedicineSettings switch its toggle back off, because the
        // protocol was not accepted.
        EventBus.getDefault().post(Event.GET_MED_SETTING_CHANGE);
        finish();
    }
}
