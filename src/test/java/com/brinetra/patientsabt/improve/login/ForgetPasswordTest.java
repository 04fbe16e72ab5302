/*
 * Tests of resetting a password with an SMS code. setUp opens ForgetPasswordActivity with the
 * phone number, asks for a code, and waits until the server has recorded a code and the app has
 * confirmed it with a toast. sentCode reads the newest recorded code, fill types all three fields
 * and presses next, and title reads the latest alert's title. Together these let each test submit
 * the real code or a wrong one.
 */
package com.brinetra.patientsabt.improve.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private StandInServer server;
    private ForgetPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        screen = TestEnv.start(ForgetPasswordActivity.class, new Intent().putExtra("telephone", TestEnv.PHONE));
        TestEnv.click(screen, R.id.getAuthCode);
        TestEnv.waitUntil(() -> !server.table("smsCodes").isEmpty() && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private String sentCode() {
        JSONArray codes = server.table("smsCodes");
        // The last row is the newest code, the one setUp requested.
        return codes.getJSONObject(codes.size() - 1).getString("code");
    }

    private void fill(String code, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.auth_code)).setText(code);
        ((EditText) screen.findViewById(R.id.password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.confirm_pwd)).setText(confirm);
        TestEnv.click(screen, R.id.next);
    }

    @Test
    public void theSentCodeResetsThePassword() throws Exception {
        TextView button = (TextView) screen.findViewById(R.id.getAuthCode);
        // While the countdown runs, the button is disabled and shows the seconds left, ending in "
        // 秒".
        assertFalse(button.isEnabled());
        TestEnv.idleFor(1000);
        assertTrue(button.getText().toString().endsWith(" 秒"));

        fill(sentCode(), "654321", "654321");
        TestEnv.waitUntil(() -> "654321".equals(server.find("patients", "telephone", TestEnv.PHONE).getString("password")));
        TestEnv.waitUntil(() -> "设置成功".equals(title()));
    }

    @Test
    public void aWrongCodeOrUnequalPasswordsAreRefused() throws Exception {
        // The wrong code is "000000", or "111111" if "000000" happens to be the code that was
        // sent, so it always differs.
        fill(sentCode().equals("000000") ? "111111" : "000000", "654321", "654321");
        assertEquals("请输入正确的验证码", title());

        fill(sentCode(), "654321", "6543210");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // After both refusals the stored password is still the original one.
        assertEquals(TestEnv.PASSWORD, server.find("patients", "telephone", TestEnv.PHONE).getString("password"));
    }

    private static String title() {
        // Another kind of dialog may be the latest; title() then returns null, so a comparison
        // fails instead of throwing.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                ? ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText() : null;
    }
}
