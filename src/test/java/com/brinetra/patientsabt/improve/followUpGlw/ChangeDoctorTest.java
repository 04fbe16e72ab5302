/*
 * Tests the doctor-change sub-tab (follow-up tab index 3) against the server from TestEnv. The
 * flow is: pick a doctor, choose a reason, apply, let the project office advance the change on the
 * server, then confirm or cancel. setUp waits until the current doctor 李明 is shown in
 * changer_common_layout. reason and applied are package-level static helpers, and ChangePointTest
 * uses them on its own tab through the same view ids.
 */
package com.brinetra.patientsabt.improve.followUpGlw;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.users.activitys.LookDoctorActivity;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 变更医生: picking a doctor in LookDoctorActivity, applying, then confirming or cancelling the change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class ChangeDoctorTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        main = TestEnv.login();
        TestEnv.followTab(main, 3);
        // Waits for the first load: the current doctor's name together with the common layout
        // being visible.
        TestEnv.waitUntil(() -> "李明".equals(TestEnv.text(main, R.id.changer_doc_content)) && main.findViewById(R.id.changer_common_layout).isShown());
    }

    /** Picks this reason in the change tab's reason dialog (this tab and ChangePointTest's). */
    static void reason(MainActivity main, String title) throws Exception {
        TestEnv.click(main, R.id.changer_select2_layout);
        // Waits for the reason dialog to list this title; clicking before it appears would find no
        // view.
        TestEnv.waitUntil(() -> TestEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        TestEnv.clickText(TestEnv.dialogRoot(), title);
        TestEnv.clickText(TestEnv.dialogRoot(), "确定");
    }

    /** Applies for the change and waits for the tab to offer 取消变更 (this tab and ChangePointTest's). */
    static void applied(MainActivity main) throws Exception {
        TestEnv.click(main, R.id.changer_select1_btn);
        // Once the application is accepted, changer_sure_btn shows 取消变更; the same button later
        // confirms or cancels the change.
        TestEnv.waitUntil(() -> "取消变更".equals(TestEnv.text(main, R.id.changer_sure_btn)) && main.findViewById(R.id.changer_sure_btn).isShown());
    }

    @Test
    public void changingTheDoctor() throws Exception {
        TestEnv.click(main, R.id.changer_select1_layout);
        LookDoctorActivity look = TestEnv.next(main, LookDoctorActivity.class);
        ((EditText) look.findViewById(R.id.edit)).setText("刘洋");
        ListView doctors = (ListView) look.findViewById(R.id.look_doctor_listView);
        // Typing 刘洋 narrows the list; waiting for exactly one entry makes position 0 that doctor.
        TestEnv.waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1);
        doctors.performItemClick(doctors.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idleFor(0);
        assertTrue(look.isFinishing());
        assertEquals("刘洋", TestEnv.text(main, R.id.changer_doc_select1_content));
        reason(main, "就诊医院变更");
        applied(main);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(TestEnv.withText(main.getWindow().getDecorView(), "新医生：刘洋，原因：就诊医院变更") != null);

        // Changes of type 1 are doctor changes (ChangePointTest looks up type 2); the id is needed
        // to advance this change on the server.
        String changeId = server.find("changes", "type", 1).getString("id");
        // Advancing the change as the project office would; after the refresh the button reads 确定,
        // asking the patient to confirm.
        TestEnv.call("POST", "standin/changes/" + changeId + "/advance", "{}");
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.doctor_change_refresh_layout)).autoRefresh();
        TestEnv.waitUntil(() -> "确定".equals(TestEnv.text(main, R.id.changer_sure_btn)));
        TestEnv.click(main, R.id.changer_sure_btn);
        TestEnv.waitUntil(() -> "刘洋".equals(TestEnv.text(main, R.id.changer_doc_content)) && main.findViewById(R.id.changer_common_layout).isShown());
        assertEquals("申请变更已完成", ShadowToast.getTextOfLatestToast());
        // 我的医生 now shows the new doctor.
        assertEquals("刘洋", JSON.parseObject(TestEnv.call("GET", "patdoc/cpapDoctor/patient", null)).getString("name"));
    }

    @Test
    public void theChecksAndCancelling() throws Exception {
        // The checks run in order: with no doctor the toast asks for one, and with a doctor but no
        // reason it asks for a reason.
        TestEnv.click(main, R.id.changer_select1_btn);
        assertEquals("请选择新医生", ShadowToast.getTextOfLatestToast());
        // The doctor as LookDoctorActivity hands it back.
        LookDoctorBean.DoctorsBean doctor = new LookDoctorBean.DoctorsBean();
        doctor.doctorId = "doc02";
        doctor.doctorName = "张华";
        // Posting the bean sets the selection exactly as LookDoctorActivity's reply does.
        EventBus.getDefault().post(doctor);
        TestEnv.click(main, R.id.changer_select1_btn);
        assertEquals("请选择变更原因", ShadowToast.getTextOfLatestToast());
        reason(main, "医生调离");
        applied(main);
        // The button labelled 取消变更 cancels the pending change.
        TestEnv.click(main, R.id.changer_sure_btn);
        TestEnv.waitUntil(() -> main.findViewById(R.id.changer_common_layout).isShown());
        assertEquals("申请变更已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.find("changes", "type", 1).getString("status"));
        // After cancelling, the tab still shows the original doctor.
        assertEquals("李明", TestEnv.text(main, R.id.changer_doc_content));
    }
}
