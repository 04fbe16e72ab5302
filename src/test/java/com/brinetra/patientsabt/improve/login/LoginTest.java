/*
 * Tests of the login screen. A successful login stores the server's token and project id in
 * Constant; empty fields and a wrong password give toasts and leave the screen open; choosing a
 * project in the dialog switches both Constant.projectId and Api.BASE_URL. setUp opens
 * LoginActivity with the phone number preset through PHONE_KEY.
 */
package com.brinetra.patientsabt.improve.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.network.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        login = TestEnv.start(LoginActivity.class, new Intent().putExtra("PHONE_KEY", TestEnv.PHONE));
    }

    @Test
    public void loginOpensTheMainScreenWithTheSession() throws Exception {
        TestEnv.login();
        // The token held by the app must equal the one the server saved for this phone at login.
        assertEquals(server.find("patients", "telephone", TestEnv.PHONE).getString("token"), Constant.token);
        assertEquals("1", Constant.projectId);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        ((EditText) login.findViewById(R.id.account)).setText("");
        // The checks run in order: account first, then password, and only then the server.
        TestEnv.click(login, R.id.submit);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.account)).setText(TestEnv.PHONE);
        TestEnv.click(login, R.id.submit);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText("000000");
        TestEnv.click(login, R.id.submit);
        TestEnv.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started after a failed login.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void choosingTheProject() throws Exception {
        TestEnv.click(login, R.id.project_ll);
        TestEnv.waitUntil(() -> TestEnv.withText(TestEnv.dialogRoot(), "ABT援助项目") != null);
        TestEnv.clickText(TestEnv.dialogRoot(), "ABT援助项目");
        TestEnv.clickText(TestEnv.dialogRoot(), "确定");
        assertEquals("ABT援助项目", ((TextView) login.findViewById(R.id.project)).getText().toString());
        // Confirming the choice sets project "4" and points Api.BASE_URL at that project's server
        // before any login.
        assertEquals("4", Constant.projectId);
        assertEquals("http://portal.example/", Api.BASE_URL);
        // The login goes to the chosen project's server, which answers for that project.
        TestEnv.login();
        // The project stays "4" after login, because the server answers for the chosen project.
        assertEquals("4", Constant.projectId);
    }
}
