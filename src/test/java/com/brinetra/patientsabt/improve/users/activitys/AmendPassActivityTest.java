/*
 * Exercises the change-password screen opened from the profile. A valid change is written to the
 * patient's row on the server and closes the screen with a toast. Local checks refuse an empty
 * current password, a mismatched confirmation and a short new password, and a wrong current
 * password is refused by the server in a dialog. Each eye icon masks or unmasks only its own
 * field.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AmendPassActivityTest {
    private StandInServer server;
    private AmendPassActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        screen = TestEnv.openFromProfile(R.id.my_ll_pass, AmendPassActivity.class);
    }

    /**
     * Fills all three fields and taps confirm. The toast checks that follow read the result at
     * once, so the local checks give their answer before any request is sent.
     */
    private void submit(String current, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.amend_et_password)).setText(current);
        ((EditText) screen.findViewById(R.id.new_et_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.confirm_et_password)).setText(confirm);
        TestEnv.click(screen, R.id.amend_pass_affirm);
    }

    private String password() {
        // Looks up the stored password on the logged-in patient's row, found by phone number.
        return server.find("patients", "telephone", TestEnv.PHONE).getString("password");
    }

    private boolean masked(int id) {
        // A field counts as masked while it uses PasswordTransformationMethod.
        return ((EditText) screen.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void theNewPasswordIsSaved() throws Exception {
        submit(TestEnv.PASSWORD, "abc654", "abc654");
        TestEnv.waitUntil(() -> "abc654".equals(password()));
        TestEnv.waitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksAndAWrongCurrentPasswordAreRefused() throws Exception {
        submit("", "abc654", "abc654");
        assertEquals("当前帐号的密码不能为空！", ShadowToast.getTextOfLatestToast());
        submit(TestEnv.PASSWORD, "abc654", "abc655");
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        // "abc65" has five characters, one below the six required.
        submit(TestEnv.PASSWORD, "abc65", "abc65");
        assertEquals("密码不能小于6位！", ShadowToast.getTextOfLatestToast());

        // Passes the local checks, so the server's answer decides. The password stays the same and
        // the screen stays open.
        submit("999999", "abc654", "abc654");
        TestEnv.waitUntil(() -> "旧密码错误".equals(TestEnv.sweetTitle()));
        assertEquals(TestEnv.PASSWORD, password());
        assertFalse(screen.isFinishing());

        // Each eye shows or hides its own field.
        TestEnv.click(screen, R.id.show_hidden_password);
        // After both eyes are clicked, the current and new fields are unmasked while the
        // confirmation stays masked. Clicking the first eye again masks only the current field.
        TestEnv.click(screen, R.id.new_show_hidden_password);
        assertFalse(masked(R.id.amend_et_password));
        assertFalse(masked(R.id.new_et_password));
        assertTrue(masked(R.id.confirm_et_password));
        TestEnv.click(screen, R.id.show_hidden_password);
        assertTrue(masked(R.id.amend_et_password));
        assertFalse(masked(R.id.new_et_password));
    }
}
