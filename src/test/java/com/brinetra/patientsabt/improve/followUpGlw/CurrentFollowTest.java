package com.brinetra.patientsabt.improve.followUpGlw;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.followUpGlw.activities.GlwContinueGetMedicineActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.PrescriptionSignActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 当前随访 sub-tab: the timeline of the follow-up in progress and what its rows lead to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class CurrentFollowTest {
    private StandInServer server;
    private MainActivity main;
    private String followId;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        System.setProperty("stubs.pictures", "stubs/server/files");
        main = TestEnv.login();
        // Another screen (StartFollowTest) starts it through the app; here it is already submitted.
        followId = JSON.parseObject(TestEnv.call("POST", "follow/cpapFollowup/submit", "{\"type\":1,\"question\":\"今天星期几？\"}"))
                .getString("id");
    }

    /** Moves the follow-up on as the project office would. */
    private void advance(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            TestEnv.call("POST", "standin/follows/" + followId + "/advance", "{}");
        }
    }

    /** Opens the follow-up tab and waits for its timeline to show this text. */
    private void openTab(String text) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        shows(text);
    }

    private void shows(String text) throws Exception {
        TestEnv.waitUntil(() -> TestEnv.withText(root(), text) != null);
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** The timeline row that shows this title. */
    private View row(String title) {
        View v = TestEnv.withText(root(), title);
        while (v.getId() != R.id.glw_timeline_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theTimelineLoadsAndRefreshes() throws Exception {
        openTab("等待医生审核随访材料");
        assertNotNull(TestEnv.withText(root(), "提交随访"));
        assertTrue(main.findViewById(R.id.cancel).isShown());
        // A follow-up in progress: no second one can be started.
        assertFalse(main.findViewById(R.id.start_follow).isShown());

        advance(1);
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        shows("医生审核通过");
        assertNotNull(TestEnv.withText(root(), "第一次发药审核"));
        assertNotNull(TestEnv.withText(root(), "去认证"));
        assertFalse(main.findViewById(R.id.cancel).isShown());
    }

    @Test
    public void cancellingTheFollowUp() throws Exception {
        openTab("提交随访");
        TestEnv.click(main, R.id.cancel);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(() -> main.findViewById(R.id.no_follow).isShown());
        assertEquals("随访取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.find("follows", "id", followId).getString("status"));
        assertTrue(main.findViewById(R.id.start_follow).isShown());
    }

    @Test
    public void aFollowUpReviewedMeanwhileCannotBeCancelled() throws Exception {
        openTab("提交随访");
        advance(1);
        TestEnv.click(main, R.id.cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("取消随访 status:400", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals("current", server.find("follows", "id", followId).getString("status"));
    }

    @Test
    public void aDispenseRowOpensItsPrescription() throws Exception {
        advance(1);
        openTab("第一次发药审核");
        String dispenseId = server.find("dispenses", "followId", followId).getString("id");
        row("第一次发药审核").performClick();
        PrescriptionSignActivity sign = TestEnv.next(main, PrescriptionSignActivity.class);
        WebView web = (WebView) sign.findViewById(R.id.web_view);
        String url = Api.BASE_URL + "follow/cpapRecipe/bydid/" + dispenseId + "?type=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.find("patients", "id", "p1001").getString("token"), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // The page the WebView asks for, with the same headers.
        String page = TestEnv.call("GET", "follow/cpapRecipe/bydid/" + dispenseId + "?type=1", null);
        assertTrue(page.contains("处方笺") && page.contains("王丽") && page.contains("3瓶") && page.contains("李明"));
    }

    @Test
    public void continuingToGetMedicine() throws Exception {
        advance(2);
        openTab("继续领药");
        row("继续领药").findViewById(R.id.auth).performClick();
        GlwContinueGetMedicineActivity screen = TestEnv.next(main, GlwContinueGetMedicineActivity.class);
        ((EditText) screen.findViewById(R.id.continue_reason_input)).setText("药品即将用完");
        TestEnv.addPhoto(screen, R.id.continue_list, "拍照");
        TestEnv.datePhoto(screen, R.id.continue_list, 0);
        TestEnv.addPhoto(screen, R.id.continue_med_list, "拍照");
        TestEnv.datePhoto(screen, R.id.continue_med_list, 0);
        TestEnv.click(screen, R.id.submit_continue);
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "提交成功".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));

        JSONObject follow = server.find("follows", "id", followId);
        JSONObject request = follow.getJSONArray("continues").getJSONObject(0);
        assertEquals("药品即将用完", request.getString("reason"));
        JSONObject handbook = request.getJSONArray("messageManualList").getJSONObject(0);
        assertEquals("领药信息手册", handbook.getString("name"));
        TestEnv.call("GET", UFileOptions.STORE + handbook.getString("url"), null);
        assertEquals("医学材料", request.getJSONArray("medicalMaterialsList").getJSONObject(0).getString("name"));
        assertEquals("等待项目办审核继续领药申请", follow.getString("tipString"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
