/*
 * Tests the profile tab of MainActivity and the screens it opens: the header figures, logout, and
 * the application screen, whose type depends on the project and the patient. Tests add or change
 * rows in the server from TestEnv.server() before logging in or clicking, so the screens read
 * those rows. Besides views, the checks read static fields on Constant (aidmodelId, helpMode) and
 * the login entry kept in ACache. One test switches project on the messages tab and then carries
 * on with the new MainActivity that this starts.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtLookMedicineActivity;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsLookMedicineActivity;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.users.activitys.GlwLookMedicineActivity;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentUserTest {
    /**
     * Kept from setUp so a test can add, edit or remove the rows a screen reads.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    @Test
    public void theHeaderShowsTheFiguresOfTheCurrentProject() throws Exception {
        // One finished follow with 3 dispenses for patient p1001 in project "1" gives the header
        // "1次" follow-ups and "3次" drug takes.
        server.table("follows").add(new JSONObject().fluentPut("id", "f1").fluentPut("patientId", "p1001")
                .fluentPut("projectId", "1").fluentPut("status", "done").fluentPut("dispenses", 3));
        MainActivity main = TestEnv.profileTab(TestEnv.login());
        // The follow count is awaited first; the other header fields are asserted directly once it
        // passes.
        TestEnv.waitUntil(() -> TestEnv.text(main, R.id.tv_my_followup).equals("1次"));
        assertEquals("3次", TestEnv.text(main, R.id.tv_my_drug_time));
        assertEquals("30天", TestEnv.text(main, R.id.tv_my_online));
        assertEquals("王丽", TestEnv.text(main, R.id.tv_nickname));
        assertEquals("疾病种类:慢性粒细胞白血病", TestEnv.text(main, R.id.disease_kind_tv));
        // Only the prefix is compared, so the day is not fixed.
        assertTrue(TestEnv.text(main, R.id.next_ly).startsWith("下次建议领药时间:2026-12-"));
        // Constant.aidmodelId is static, so the value holds for the whole JVM until something
        // changes it.
        assertEquals("m1", Constant.aidmodelId);
    }

    @Test
    public void logoutForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
        MainActivity main = TestEnv.profileTab(TestEnv.login());
        TestEnv.click(main, R.id.btn_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work run after the confirm click before the next screen and the cache are
        // checked.
        TestEnv.idleFor(100);
        TestEnv.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // A null entry under Constant.LOGIN_FILE shows that the saved login was removed from
        // ACache.
        assertNull(ACache.get(main).getAsString(Constant.LOGIN_FILE));
    }

    @Test
    public void lookMedicineOpensTheScreenOfTheProject() throws Exception {
        MainActivity main = TestEnv.profileTab(TestEnv.login());
        TestEnv.click(main, R.id.my_ll_look);
        GlwLookMedicineActivity glw = TestEnv.next(main, GlwLookMedicineActivity.class);
        // The dose id of the application is shown as the dose value it names.
        assertEquals("600mg/日", TestEnv.row(glw, "下阶段领药剂量"));
        assertEquals("阳性", TestEnv.row(glw, "Ph染色体"));

        // Switching to the ABT project on the messages tab restarts the main screen.
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        // The wait makes sure pro_name is on screen before the click below.
        TestEnv.waitUntil(() -> main.findViewById(R.id.pro_name) != null);
        TestEnv.click(main, R.id.pro_name);
        // Item 1 of the project list is chosen; the test then expects a new MainActivity to be
        // started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MainActivity abtMain = TestEnv.profileTab(TestEnv.next(main, MainActivity.class));
        // Waits until Constant.helpMode reads "2", so the click below runs after the new main
        // screen has switched project.
        TestEnv.waitUntil(() -> "2".equals(Constant.helpMode));
        TestEnv.click(abtMain, R.id.my_ll_look);
        AbtLookMedicineActivity abt = TestEnv.next(abtMain, AbtLookMedicineActivity.class);
        assertEquals("250mg/m²:共5瓶", TestEnv.row(abt, "建议爱必妥继续治疗用量"));
        assertEquals("部分缓解(PR)", TestEnv.row(abt, "按照RECIST标准评估爱必妥治疗效果"));
    }

    @Test
    public void aYrsPatientSeesTheYrsApplication() throws Exception {
        // Adds a tumorStaging entry with a title and value to patient p1002's detail; the screen
        // shows it as a row named by that title.
        server.find("medicalDetails", "patientId", "p1002").getJSONObject("detail")
                .put("tumorStaging", new JSONObject().fluentPut("title", "肿瘤分期").fluentPut("value", "IV期"));
        // A second account is used, and its look button opens YrsLookMedicineActivity instead of
        // the GLW screen.
        MainActivity main = TestEnv.profileTab(TestEnv.login("13800000002"));
        TestEnv.click(main, R.id.my_ll_look);
        YrsLookMedicineActivity yrs = TestEnv.next(main, YrsLookMedicineActivity.class);
        assertEquals("IV期", TestEnv.row(yrs, "肿瘤分期"));
        assertEquals("2026-05-10", TestEnv.row(yrs, "针对局部晚期或转移性NSCLC进行的系统化疗"));
        assertEquals("EGFR突变阳性", TestEnv.row(yrs, "基因检测"));
        assertEquals("赵强", TestEnv.text(yrs, R.id.medical_name_tv));

        // An application without its form, and none at all: the screen says so.
        server.find("medicalDetails", "patientId", "p1002").put("detail", "");
        TestEnv.click(main, R.id.my_ll_look);
        TestEnv.next(main, YrsLookMedicineActivity.class);
        // An empty string in place of the detail object leads to the no-data title, not the
        // failure one.
        TestEnv.waitUntil(() -> "暂无医学申请材料数据".equals(TestEnv.sweetTitle()));
        // Removing the whole record changes the outcome from the no-data title to the failure
        // title awaited below.
        server.table("medicalDetails").remove(server.find("medicalDetails", "patientId", "p1002"));
        TestEnv.click(main, R.id.my_ll_look);
        TestEnv.next(main, YrsLookMedicineActivity.class);
        TestEnv.waitUntil(() -> "查看医学申请材料失败请重试".equals(TestEnv.sweetTitle()));
    }
}
