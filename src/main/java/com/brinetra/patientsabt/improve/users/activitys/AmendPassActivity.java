/*
 * Lets a patient change their password. Three password fields each have an eye icon that toggles
 * masking, and a confirm button validates the fields before sending a change request.
 * initAllMembersView wires the views through init, and onClick sends each tap by view id to a
 * toggle or to the validation. Validation shows a toast for the first rule that fails. Only when
 * every rule passes does it enqueue changePass with Constant.patientId. A 200 response toasts the
 * server message (or a default) and closes the screen, any other status shows an error dialog, and
 * a transport failure shows a toast.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.NotifyPwd;
import com.brinetra.patientsabt.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AmendPassActivity extends BaseActivity implements View.OnClickListener {
    private ImageView show_hidden_password, new_show_hidden_password, confirm_hidden_password;
    private Button amend_pass_affirm;
    /**
     * The three fields are read as strings only when the confirm button is tapped, so validation
     * always sees the text as it stands at that moment.
     */
    private EditText oldPwd, newPwd, confirm_et_password;

    @Override
    public int getContentViewId() {
        // The layout must contain every id that init looks up. A missing one makes findViewById
        // return null, and the following setOnClickListener call throws.
        return R.layout.activity_amend_pass;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    /**
     * All fields start masked, so every icon starts as eye_gone.
     */
    private void init() {
        show_hidden_password = findViewById(R.id.show_hidden_password);
        show_hidden_password.setOnClickListener(this);
        show_hidden_password.setImageResource(R.mipmap.eye_gone);

        new_show_hidden_password=findViewById(R.id.new_show_hidden_password);
        new_show_hidden_password.setOnClickListener(this);
        new_show_hidden_password.setImageResource(R.mipmap.eye_gone);

        confirm_hidden_password=findViewById(R.id.confirm_hidden_password);
        confirm_hidden_password.setOnClickListener(this);
        confirm_hidden_password.setImageResource(R.mipmap.eye_gone);


        oldPwd = findViewById(R.id.amend_et_password);
        newPwd = findViewById(R.id.new_et_password);
        confirm_et_password = findViewById(R.id.confirm_et_password);
        amend_pass_affirm = findViewById(R.id.amend_pass_affirm);
        amend_pass_affirm.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        // Ids that are not listed fall through the switch with no action.
        switch (view.getId()) {
            case R.id.show_hidden_password:
                oldPwdVisibility();
                break;
            case R.id.new_show_hidden_password:
                newPwdVisibility();
                break;
            case R.id.confirm_hidden_password:
                confirmPwdVisibility();
                break;
            case R.id.amend_pass_affirm:
                checkEditTextContent();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: each field non-empty, then
     * confirm_et_password equal to newPwd, then both at least 6 characters. For example,
     * "abc12" typed twice passes the match check but fails on length 5 < 6. oldPwd gets only the
     * empty check.
     */
    private void checkEditTextContent() {
        String oldPwdText = oldPwd.getText().toString();
        String newPwdText = newPwd.getText().toString();
        String confirm = confirm_et_password.getText().toString();
        // The empty check compares against "" only, so whitespace-only input such as "   " counts
        // as filled in and moves on to the next rule.
        if (oldPwd.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "当前帐号的密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (newPwd.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (confirm_et_password.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!confirm.equals(newPwdText)) {
            Toast.makeText(AmendPassActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
        } else if (newPwd.length() < 6 || confirm_et_password.length() < 6) {
            Toast.makeText(AmendPassActivity.this, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the patient id, the oldPwd text and the newPwd text. confirm_et_password
            // is used only for the match check above.
            Call<NotifyPwd> call = Api.getInstance().service.changePass(Constant.patientId, oldPwdText, newPwdText);
            call.enqueue(new retrofit2.Callback<NotifyPwd>() {
                @Override
                public void onResponse(Call<NotifyPwd> call, Response<NotifyPwd> response) {
                    // Retrofit also delivers non-2xx HTTP statuses to onResponse, so any status
                    // other than exactly 200 (for example 500) lands in the old-password error
                    // dialog.
                    if (response.code() == 200) {
                        NotifyPwd pwd = response.body();
                        // If the body's msg is null, the fixed success text is shown in its place.
                        Toast.makeText(AmendPassActivity.this, pwd.msg == null ? "修改成功" : pwd.msg, Toast.LENGTH_SHORT).show();
                        // The screen closes only after a 200. On every other outcome the fields
                        // stay filled, so the user can retry.
                        AmendPassActivity.this.finish();
                    } else {
                        DialogUtils.showErrorDialog(AmendPassActivity.this, "旧密码错误");
                    }
                }

                @Override
                public void onFailure(Call<NotifyPwd> call, Throwable t) {
                    // Covers transport errors and any exception Retrofit raises while building or
                    // reading the call. The screen stays open.
                    Toast.makeText(AmendPassActivity.this, "网络请求出现问题", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    /**
     * Switches masking of oldPwd and its icon in the same branch, so the icon always shows the
     * state just applied. Each field's own masking tells which way to switch.
     */
    private void oldPwdVisibility() {
        // The field counts as masked only when its method is a PasswordTransformationMethod. Any
        // other method, including none, is treated as visible, so the next tap masks it.
        if (oldPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            show_hidden_password.setImageResource(R.mipmap.eye_visible);
            oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            show_hidden_password.setImageResource(R.mipmap.eye_gone);
            oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Requests a redraw so that the new masking shows at once.
        oldPwd.postInvalidate();
        CharSequence charSequence = oldPwd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            // Puts the caret after the last character, so typing continues at the end after the
            // toggle.
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same toggle for newPwd and its icon.
     */
    private void newPwdVisibility() {
        if (newPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            new_show_hidden_password.setImageResource(R.mipmap.eye_visible);
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            new_show_hidden_password.setImageResource(R.mipmap.eye_gone);
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        newPwd.postInvalidate();
        CharSequence charSequence = newPwd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same toggle for confirm_et_password and its icon.
     */
    private void confirmPwdVisibility() {
        if (confirm_et_password.getTransformationMethod() instanceof PasswordTransformationMethod) {
            confirm_hidden_password.setImageResource(R.mipmap.eye_visible);
            confirm_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            confirm_hidden_password.setImageResource(R.mipmap.eye_gone);
            confirm_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        confirm_et_password.postInvalidate();
        CharSequence charSequence = confirm_et_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Accepts 4 to 20 ASCII letters or digits that are neither all digits nor all letters. For
     * example, "abc1" matches, while "1234", "abcd" and "ab1" (too short) do not.
     */
    public String regx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,20}$";
}
