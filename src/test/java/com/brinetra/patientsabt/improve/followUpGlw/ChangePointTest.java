/*
 * Tests the dispensing-point change sub-tab (follow-up tab index 2) against the server from
 * TestEnv. A point is reached through SelectGetMedPointActivity, ProvinceActivity and
 * GetMedPointActivity. The change is then applied with the reason and apply helpers from
 * ChangeDoctorTest, advanced on the server as the project office would, and confirmed or cancelled
 * by the patient. The second test walks the checks before applying, a refusal when the point is
 * unchanged, a cancel, and a cancel refused because the change was already processed.
 */
package com.brinetra.patientsabt.improve.followUpGlw;

import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.database.beans.MedPoint;
import com.brinetra.patientsabt.improve.followUpGlw.activities.GetMedPointActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.ProvinceActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SelectGetMedPointActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 变更领药点: picking a new dispensing point, applying, then confirming or cancelling the change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class ChangePointTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        main = TestEnv.login();
        TestEnv.followTab(main, 2);
        // setUp waits until the current point is shown, which means the tab has loaded.
        TestEnv.waitUntil(() -> "北京协和医院药房".equals(TestEnv.text(main, R.id.changer_content)));
    }

    private void refresh(String shown) throws Exception {
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_point_layout)).autoRefresh();
        // Waits for the refreshed tab to show the given text anywhere in the window.
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), shown) != null);
    }

    @Test
    public void changingTheDispensingPoint() throws Exception {
        TestEnv.click(main, R.id.changer_select1_layout);
        SelectGetMedPointActivity select = TestEnv.next(main, SelectGetMedPointActivity.class);
        // Waits until no dialog is showing, so the click reaches the screen underneath.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        TestEnv.click(select, R.id.ll_select_subject);
        ProvinceActivity provinces = TestEnv.next(select, ProvinceActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        TestEnv.clickText(list, "北京市");
        // Choosing a province returns to the select screen, which then loads that province's
        // points.
        TestEnv.waitUntil(() -> ((ListView) select.findViewById(R.id.list)).getAdapter() != null);
        assertEquals("北京市", ((TextView) select.findViewById(R.id.select_address)).getText().toString());
        ListView points = (ListView) select.findViewById(R.id.list);
        // Finds the row by the MedPoint's name rather than a fixed position, so list order does
        // not matter.
        for (int i = 0; i < points.getCount(); i++) {
            if ("北京大学人民医院药房".equals(((MedPoint) points.getItemAtPosition(i)).name)) {
                points.performItemClick(points.getChildAt(i), i, i);
            }
        }
        GetMedPointActivity point = TestEnv.next(select, GetMedPointActivity.class);
        assertTrue(TestEnv.withText(point.getWindow().getDecorView(), "人民医院药房") != null);
        TestEnv.click(point, R.id.okay);
        // Pressing okay closes the select screen as well and hands the chosen point back to main.
        assertTrue(select.isFinishing());
        assertEquals("北京大学人民医院药房", TestEnv.text(main, R.id.changer_select1_content));
        ChangeDoctorTest.reason(main, "居住地变更");
        ChangeDoctorTest.applied(main);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(TestEnv.withText(main.getWindow().getDecorView(), "新发药点：北京大学人民医院药房，原因：居住地变更") != null);

        // The project office makes the change; the patient confirms it.
        String changeId = server.find("changes", "type", 2).getString("id");
        // Advancing this change makes the tab ask 项目办已完成变更，请确认 after a refresh.
        TestEnv.call("POST", "standin/changes/" + changeId + "/advance", "{}");
        refresh("项目办已完成变更，请确认");
        assertEquals("确定", TestEnv.text(main, R.id.changer_sure_btn));
        TestEnv.click(main, R.id.changer_sure_btn);
        TestEnv.waitUntil(() -> "北京大学人民医院药房".equals(TestEnv.text(main, R.id.changer_content)) && main.findViewById(R.id.changer_common_layout).isShown());
        assertEquals("申请变更已完成", ShadowToast.getTextOfLatestToast());
        // Confirming stores the new point's id, dp2, on patient p1001.
        assertEquals("dp2", server.find("patients", "id", "p1001").getString("dispensePlaceId"));
    }

    @Test
    public void theChecksAndCancelling() throws Exception {
        TestEnv.click(main, R.id.changer_select1_btn);
        // With no point chosen, the toast asks for one; with a point but no reason, it asks for a
        // reason.
        assertEquals("请选择发药点", ShadowToast.getTextOfLatestToast());
        // The point as GetMedPointActivity hands it back.
        MedPoint current = new MedPoint();
        current.id = "dp1";
        current.name = "北京协和医院药房";
        EventBus.getDefault().post(current);
        TestEnv.click(main, R.id.changer_select1_btn);
        assertEquals("请选择变更原因", ShadowToast.getTextOfLatestToast());
        ChangeDoctorTest.reason(main, "居住地变更");
        TestEnv.click(main, R.id.changer_select1_btn);
        // Applying for the point the patient already has is refused, and no type-2 change is
        // stored.
        TestEnv.waitUntil(() -> "与当前的相同，无需变更".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("changes", "type", 2));

        MedPoint other = new MedPoint();
        other.id = "dp3";
        other.name = "复旦大学附属中山医院药房";
        EventBus.getDefault().post(other);
        // A different point, dp3, with the reason already chosen, can be applied for.
        ChangeDoctorTest.applied(main);
        TestEnv.click(main, R.id.changer_sure_btn);
        TestEnv.waitUntil(() -> main.findViewById(R.id.changer_common_layout).isShown());
        assertEquals("申请变更已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.find("changes", "type", 2).getString("status"));
        assertEquals("北京协和医院药房", TestEnv.text(main, R.id.changer_content));

        // A change the office has made meanwhile can no longer be cancelled.
        TestEnv.click(main, R.id.changer_select1_btn);
        // Applies again, then waits for the button to show that the new change is pending.
        TestEnv.waitUntil(() -> main.findViewById(R.id.changer_sure_btn).isShown());
        // Looked up by status, because the cancelled type-2 change from above is still in the
        // table.
        String changeId = server.find("changes", "status", "pending").getString("id");
        TestEnv.call("POST", "standin/changes/" + changeId + "/advance", "{}");
        TestEnv.click(main, R.id.changer_sure_btn);
        // The cancel is refused with 取消变更失败请重试, and the change keeps its processed status.
        TestEnv.waitUntil(() -> "取消变更失败请重试".equals(TestEnv.sweetTitle()));
        assertEquals("processed", server.find("changes", "id", changeId).getString("status"));
    }
}
