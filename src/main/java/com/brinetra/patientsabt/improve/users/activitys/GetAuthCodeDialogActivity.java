/*
 * Dialog-style screen that sends an SMS-style verification code to Constant.telephone and checks
 * what the user types against it. getCode stores the server's code in the code field and in
 * preferences, under keys suffixed with the type extra, together with the request time. On
 * reopening, initAllMembersView restores that code and resumes the 60-second resend countdown. A
 * correct submit finishes the screen and posts Event.SCAN_IDCARD for FollowPatientSettingActivity
 * to continue.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.database.beans.Code;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.NoAutoBaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.github.fenlaza.util.PreferencesUtils;
import com.rey.material.widget.Button;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAuthCodeDialogActivity extends NoAutoBaseActivity {
    @BindView(R.id.label_title)
    LabelTextView labelTitle;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.getAuthCode)
    Button getAuthCode;
    @BindView(R.id.auth_code_layout)
    LinearLayout authCodeLayout;
    @BindView(R.id.submit)
    Button submit;
    /**
     * The type extra defaults to 0. It separates the stored time and code per caller, so two
     * callers with different types do not share a countdown.
     */
    int type;
    /**
     * Holds the expected code, and null means none has been requested or restored yet, which
     * clickSubmit rejects.
     */
    Code code;

    @Override
    public int getContentViewId() {
        return R.layout.get_auth_code_dialog;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        long lastTime = PreferencesUtils.getLong(this, "MEDICINE_AUTH_CODE_LAST_TIME" + type, 0);
        String authKey = PreferencesUtils.getString(this, "CODE_KEY" + type, null);
        String phone = PreferencesUtils.getString(this, "CODE_PHONE" + type, null);
        SpannableString telephone = new SpannableString(getResources().getString(R.string.get_auth_code_title, getScrectPhone(Constant.telephone)));
        telephone.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);// no underline
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getResources().getString(R.string.get_auth_code_title, telephone);
        labelTitle.setValue(telephone);
        // A stored request time restores the previous code and the remaining countdown. For
        // example, a request made 20000 ms ago starts a timer of 60000 - 20000 = 40000 ms, ticking
        // every second, with the button disabled.
        if (lastTime > 0) {
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - lastTime;
            if (diffTime > 0) {
                code = new Code();
                code.code = authKey;
                getAuthCode.setEnabled(false);
                MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000L - (currentTime - lastTime), 1000);
                myCountDownTimer.start();
            }
        }
    }

    public static void callMe(Context c) {
        Intent intent = new Intent(c, GetAuthCodeDialogActivity.class);
        c.startActivity(intent);
    }

    public static void callMe(Context c, int type) {
        Intent intent = new Intent(c, GetAuthCodeDialogActivity.class);
        intent.putExtra("type", type);
        c.startActivity(intent);
    }

    private String getScrectPhone(String tel) {
        // Keeps characters 0–2, replaces 3–6 with four asterisks and keeps everything from index
        // 7, so "13812345678" becomes "138****5678". The input needs at least seven characters or
        // substring throws.
        return tel.substring(0, 3) + "****" + tel.substring(7, tel.length());
    }

    @OnClick(R.id.getAuthCode)
    public void clickGetCode(View view) {
        getCode(Constant.telephone);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View view) {
        // The checks run in order: the field must be non-empty, a code must be held, and the field
        // must equal that code exactly.
        String codeString = authCode.getText().toString();
        if (TextUtils.isEmpty(codeString)) {
            DialogUtils.showErrorDialog(this, "请输入验证码");
            return;
        }
        if (code == null) {
            DialogUtils.showErrorDialog(this, "请点击获取验证码");
            return;
        }
        if (!codeString.equals(code.code)) {
            DialogUtils.showErrorDialog(this, "请输入正确的验证码");
            return;
        }
        // The screen finishes before the event is posted. FollowPatientSettingActivity's onEvent
        // then starts the face registration and scan.
        setResult(RESULT_OK);
        finish();
        EventBus.getDefault().post(Event.SCAN_IDCARD);
    }

    /**
     * On a 200 reply, the code and the request time are saved under type-suffixed keys so a
     * reopened screen can resume. The countdown starts after any HTTP reply, even an error status,
     * but a transport failure only closes the progress dialog and leaves the button enabled.
     */
    public void getCode(String phone) {
        final Dialog dialog = DialogUtils.showDialog(this, "正在获取...");
        Call<Code> call = Api.getInstance().service.getAuthCode(phone);
        call.enqueue(new Callback<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                if (response.code() == 200) {
                    code = response.body();
                    PreferencesUtils.putLong(GetAuthCodeDialogActivity.this, "MEDICINE_AUTH_CODE_LAST_TIME" + type, System.currentTimeMillis());
                    PreferencesUtils.putString(GetAuthCodeDialogActivity.this, "CODE_KEY" + type, code.code);
                } else {
                    DialogUtils.showErrorDialog(GetAuthCodeDialogActivity.this, "获取验证码失败请重试");
                }
                MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000L, 1000);
                myCountDownTimer.start();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Code> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Non-static inner class, so it updates this activity's getAuthCode button directly.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getAuthCode.setEnabled(true);
            getAuthCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCode.setEnabled(false);
            // Shows whole seconds left, truncated: 45300 ms remaining displays as "45 秒".
            getAuthCode.setText(millisUntilFinished / 1000 + " 秒");
        }

    }
}
