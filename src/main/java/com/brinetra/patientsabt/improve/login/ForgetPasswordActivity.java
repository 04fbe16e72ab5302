/*
 * Screen for resetting a forgotten password by phone number, verification code and a new password
 * entered twice. getCode asks the server for a code and keeps the reply in the code field. onClick
 * checks the entered code against that reply before resetPassword sends phone, code and password.
 * MyCountDownTimer disables the get-code button for up to sixty seconds after a request, and
 * initViews resumes that countdown from a saved timestamp when the screen opens.
 */
package com.brinetra.patientsabt.improve.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.password.PasswordEditText;
import com.brinetra.patientsabt.database.beans.Code;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.login.bean.ResetPwd;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.github.fenlaza.util.PreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码重设密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.telephone)
    EditText telephone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.getAuthCode)
    TextView getAuthCode;
    @BindView(R.id.password)
    PasswordEditText password;
    @BindView(R.id.confirm_pwd)
    PasswordEditText confirmPwd;
    @BindView(R.id.next)
    Button submit;

    /**
     * The last code reply from the server. It stays null until a request returns HTTP 200, and the
     * submit check uses it to compare the code the user typed.
     */
    Code code;



    @Override
    public int getContentViewId() {
        return R.layout.foget_password_v2;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();

    }


    /**
     * Prefills the phone from the intent extra, putting the cursor at the end, then restarts any
     * countdown that is still running.
     */
    public void initViews() {

        String phone = getIntent().getStringExtra("telephone");
        if (phone != null) {
            telephone.setText(phone);
            telephone.setSelection(phone.length());
        }

        long last_time = PreferencesUtils.getLong(this,"FORGET_PASSOWRD_LAST_TIME",0);
        String key = PreferencesUtils.getString(this,"CODE_KEY3",null);
        String lastPhone = PreferencesUtils.getString(this,"CODE_PHONE3",null);
        if (last_time>0){
            // If the last request was 15000 ms ago, the timer gets 60000 - 15000 = 45000 ms. If
            // 60000 ms or more have passed, the duration is zero or less and CountDownTimer
            // finishes at once, which re-enables the button.
            long elapsed = System.currentTimeMillis() - last_time;
            if (elapsed>0){
                MyCountDownTimer countDownTimer = new MyCountDownTimer(60000-elapsed,1000);
                countDownTimer.start();
            }
        }

    }

    /**
     * Only the get-code button and the submit button act. Clicks on the input fields fall through
     * with no effect.
     */
    @OnClick({R.id.telephone, R.id.auth_code, R.id.getAuthCode, R.id.password, R.id.confirm_pwd, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.telephone:
                break;
            case R.id.auth_code:
                break;
            case R.id.getAuthCode:
                // The phone is only checked for being non-empty before it is sent.
                String phone = telephone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showErrorDialog(this, "请输入手机号");
                    return;
                }
                getCode(phone);
                break;
            case R.id.password:
                break;
            case R.id.confirm_pwd:
                break;
            case R.id.next:
                // The checks run in order and the first failure stops. The entered code is
                // compared as typed, with no trimming.
                String phone_number = telephone.getText().toString();
                String codestr = authCode.getText().toString();

                String pwd1 = password.getText().toString();
                String pwd2 = confirmPwd.getText().toString();
                if (TextUtils.isEmpty(phone_number)) {
                    DialogUtils.showErrorDialog(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(codestr)) {
                    DialogUtils.showErrorDialog(this, "请输入验证码");
                    return;
                }
                // This check catches a submit made before any code request has succeeded.
                if (code == null) {
                    DialogUtils.showErrorDialog(this, "请点击获取验证码");
                    return;

                }
                if (!codestr.equals(code.code)) {
                    DialogUtils.showErrorDialog(this, "请输入正确的验证码");
                    return;
                }

                if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    DialogUtils.showErrorDialog(this, "请输入密码");
                    return;
                }
                // Both entries must be 6 to 20 characters long. For example, 5 characters is
                // rejected and 20 is accepted. Lengths are checked before the two passwords are
                // compared.
                if (pwd1.length() < 6 || pwd2.length() < 6) {
                    Toast.makeText(this, "密码不能小于6位哟！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd1.length() > 20 || pwd2.length() > 20) {
                    Toast.makeText(this, "密码不能大于20位哟！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                resetPassword(pwd1);


                break;
        }
    }


    /**
     * Inner class, so each tick updates this activity's get-code button directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getAuthCode.setEnabled(true);
            // The button text goes back to its prompt and the button can be pressed again.
            getAuthCode.setText("点击获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCode.setEnabled(false);
            // Integer division shows whole seconds. For example, 45999 ms shows "45 秒".
            getAuthCode.setText(millisUntilFinished / 1000 + " 秒");

        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getCode(String phone) {
        // The button is disabled before the request, so a second request cannot start while one is
        // in flight.
        getAuthCode.setEnabled(false);
        showProgressing("正在获取验证码...");

        Call<Code> call = Api.getInstance().service.getAuthCode(phone);
        call.enqueue(new Callback<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {

                int httpCode = response.code();
                // Only HTTP 200 stores the reply and starts the full 60 s countdown. Any other
                // status re-enables the button and shows an error.
                if (httpCode == 200) {
                    code = response.body();
                    Toast.makeText(ForgetPasswordActivity.this, code.msg + "", Toast.LENGTH_SHORT).show();
                    ForgetPasswordActivity.MyCountDownTimer countDownTimer = new ForgetPasswordActivity.MyCountDownTimer(60000, 1000);
                    countDownTimer.start();
                } else {
                    getAuthCode.setEnabled(true);
                    DialogUtils.showErrorDialog(ForgetPasswordActivity.this, "获取验证码失败请重试");
                }
                hideProgressDialog();


            }

            // On a network failure the button is re-enabled and the progress dialog hidden, with
            // no message to the user.
            @Override
            public void onFailure(Call<Code> call, Throwable t) {

                getAuthCode.setEnabled(true);
                hideProgressDialog();

            }
        });
    }

    /**
     * The phone and code are trimmed here, but pwd is sent exactly as validated.
     */
    public void resetPassword(String pwd) {

        String phone_number = telephone.getText().toString().trim();
        String codestr = authCode.getText().toString().trim();
        final SweetAlertDialog dialog = DialogUtils.showDialog(ForgetPasswordActivity.this, "正在修改密码...");
        Call<List<ResetPwd>> call = Api.getInstance().service.forgetAndResetPassword(codestr, phone_number, pwd);
        call.enqueue(new Callback<List<ResetPwd>>() {
            @Override
            public void onResponse(Call<List<ResetPwd>> call, Response<List<ResetPwd>> response) {
                // This local int named code hides the activity's code field inside the callback.
                int code = response.code();
                // Any HTTP 200 counts as success whatever the body holds. The screen closes only
                // when the done dialog is dismissed.
                if (code == 200) {

                    DialogUtils.showDoneDialog(ForgetPasswordActivity.this, "设置成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();

                        }
                    });
                } else {
                    DialogUtils.showErrorDialog(ForgetPasswordActivity.this, "非项目办预留手机号");
                }
                // The progress dialog is dismissed on both success and error responses.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<List<ResetPwd>> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(ForgetPasswordActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
