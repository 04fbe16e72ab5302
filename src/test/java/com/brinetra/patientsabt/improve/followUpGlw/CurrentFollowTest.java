/*
 * Tests the 当前随访 timeline of a follow-up that setUp submits straight through the API for the
 * logged-in patient. advance moves that follow-up on the server one step per call. The tests then
 * check which rows, buttons and marks the timeline shows and where the rows lead. Those
 * destinations include the prescription page, the agent face check with its confirm and detail
 * screens, and the 继续领药 form with its checks and upload retry. followId links the API submission,
 * the advance calls and every server lookup. fragment() reaches the timeline fragment, so a
 * liveness result can be delivered to it directly after the licence refuses the liveness screen.
 */
package com.brinetra.patientsabt.improve.followUpGlw;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.followUpGlw.activities.GlwContinueGetMedicineActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.MedicineDetailActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.PrescriptionSignActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.TakeMedicineIdConfirmActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.HnadbookPictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.FragmentCurrentFollowUp;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.MedicineSettings;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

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

    /** Moves the follow-up on as the project office would, prescribing three boxes. */
    private void advance(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Each call moves the follow-up one step; the three boxes show up later as 3瓶 in the
            // prescription and the details.
            TestEnv.call("POST", "standin/follows/" + followId + "/advance", "{\"boxes\":\"3\"}");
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
        // Walks up from the text's view to its row layout; the caller must know the text is shown,
        // otherwise withText gives null and the loop fails.
        while (v.getId() != R.id.glw_timeline_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theTimelineLoadsAndRefreshes() throws Exception {
        openTab("等待医生审核随访材料");
        assertNotNull(TestEnv.withText(root(), "提交随访"));
        // Before any review, the follow-up can still be cancelled.
        assertTrue(main.findViewById(R.id.cancel).isShown());
        // A follow-up in progress: no second one can be started.
        assertFalse(main.findViewById(R.id.start_follow).isShown());

        advance(1);
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        shows("医生审核通过");
        assertNotNull(TestEnv.withText(root(), "第一次发药审核"));
        assertNotNull(TestEnv.withText(root(), "去认证"));
        // After one step the timeline shows the first dispense review and 去认证, and the cancel
        // button is gone.
        assertFalse(main.findViewById(R.id.cancel).isShown());
    }

    @Test
    public void cancellingTheFollowUp() throws Exception {
        openTab("提交随访");
        TestEnv.click(main, R.id.cancel);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After cancelling, the tab shows no_follow and offers start_follow again.
        TestEnv.waitUntil(() -> main.findViewById(R.id.no_follow).isShown());
        assertEquals("随访取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.find("follows", "id", followId).getString("status"));
        assertTrue(main.findViewById(R.id.start_follow).isShown());
    }

    @Test
    public void aFollowUpReviewedMeanwhileCannotBeCancelled() throws Exception {
        openTab("提交随访");
        // The step happens after the tab has loaded, so the cancel button is still shown but the
        // server refuses with status 400.
        advance(1);
        TestEnv.click(main, R.id.cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("取消随访 status:400", TestEnv.sweetTitle());
        assertEquals("current", server.find("follows", "id", followId).getString("status"));
    }

    @Test
    public void aDispenseRowOpensItsPrescription() throws Exception {
        advance(1);
        openTab("第一次发药审核");
        // The dispense row is created by the first advance.
        String dispenseId = server.find("dispenses", "followId", followId).getString("id");
        row("第一次发药审核").performClick();
        PrescriptionSignActivity sign = TestEnv.next(main, PrescriptionSignActivity.class);
        WebView web = (WebView) sign.findViewById(R.id.web_view);
        // The WebView loads the prescription by dispense id with type=1 and sends the patient's
        // token as a header.
        String url = Api.BASE_URL + "follow/cpapRecipe/bydid/" + dispenseId + "?type=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.find("patients", "id", "p1001").getString("token"), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // The page that carries the token loads nothing over plain HTTP into a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The page the WebView asks for, with the same headers.
        String page = TestEnv.call("GET", "follow/cpapRecipe/bydid/" + dispenseId + "?type=1", null);
        // The page names the prescription, the patient, the three boxes and the doctor.
        assertTrue(page.contains("处方笺") && page.contains("王丽") && page.contains("3瓶") && page.contains("李明"));
    }

    /** On a short screen, scrolled down and back: the rows' views are reused, and each shows only its own button and mark. */
    @Test
    @Config(qualifiers = "h350dp")
    public void aScrolledTimelineRowShowsOnlyItsOwnButtonAndMark() throws Exception {
        // Two steps give a timeline long enough to scroll on the h350dp screen, so row views are
        // reused.
        advance(2);
        openTab("提交随访");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.stack_info_list);
        // Thirty 30-pixel scrolls down and then thirty back up; after each scroll every visible
        // row is checked.
        for (int dy : new int[]{30, -30}) {
            for (int i = 0; i < 30; i++) {
                list.scrollBy(0, dy);
                for (int j = 0; j < list.getChildCount(); j++) {
                    View row = list.getChildAt(j);
                    String title = ((TextView) row.findViewById(R.id.state_title)).getText().toString();
                    // auth must be visible exactly on the 继续领药 row and clickable exactly on
                    // 第一次发药审核; the title is the failure message.
                    assertEquals(title, "继续领药".equals(title), row.findViewById(R.id.auth).getVisibility() == View.VISIBLE);
                    assertEquals(title, "第一次发药审核".equals(title), row.findViewById(R.id.clickable).getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    private FragmentCurrentFollowUp fragment() {
        // The timeline is the child tagged current inside the fragment tagged FragmentFollow.
        return (FragmentCurrentFollowUp) main.getSupportFragmentManager().findFragmentByTag("FragmentFollow")
                .getChildFragmentManager().findFragmentByTag("current");
    }

    /** The licence refuses the liveness screen; the error dialog says so. */
    private void licenceRefuses() throws Exception {
        // The licence refusal shows 活体检测-授权失败, which must be dismissed before continuing.
        TestEnv.waitUntil(() -> "活体检测-授权失败".equals(TestEnv.sweetTitle()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps 去认证 on the timeline of the follow-up moved on to its first dispense, up to the licence's refusal. */
    private void agentCheck() throws Exception {
        advance(1);
        openTab("去认证");
        TestEnv.clickText(root(), "去认证");
        licenceRefuses();
    }

    @Test
    public void theAgentCheckLeadsToTheAgentsDetails() throws Exception {
        agentCheck();
        // From behind the licence check: the result the liveness screen gives for the patient's face.
        fragment().onActivityResult(100, Activity.RESULT_OK, TestEnv.liveness("face_p1001.png"));
        TestEnv.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        TakeMedicineIdConfirmActivity confirm = TestEnv.next(main, TakeMedicineIdConfirmActivity.class);
        assertEquals("扫描图像成功", ((TextView) confirm.findViewById(R.id.message_content)).getText().toString());
        String dispenseId = server.find("dispenses", "followId", followId).getString("id");
        // The successful comparison is stored as a faceAuth of type agent for this dispense.
        assertEquals("agent", server.find("faceAuths", "dispenseId", dispenseId).getString("type"));

        TestEnv.click(confirm, R.id.submit);
        MedicineDetailActivity detail = TestEnv.next(confirm, MedicineDetailActivity.class);
        View details = detail.getWindow().getDecorView();
        assertNotNull(TestEnv.withText(details, "李强"));
        assertNotNull(TestEnv.withText(details, "110101197505050016"));
        assertNotNull(TestEnv.withText(details, "3瓶"));
        TestEnv.click(detail, R.id.submit);
        // The timeline reloads: the check is recorded, and the next step asks to continue.
        shows("代领人认证通过");
        // After the check, the 继续领药 row offers its auth button.
        assertNotNull(row("继续领药").findViewById(R.id.auth));
    }

    @Test
    public void anAgentCheckThatFailsOrHasNoAgent() throws Exception {
        agentCheck();
        fragment().onActivityResult(100, Activity.RESULT_OK, TestEnv.liveness("face_other.png"));
        TestEnv.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        TakeMedicineIdConfirmActivity failed = TestEnv.next(main, TakeMedicineIdConfirmActivity.class);
        assertEquals("扫描失败", ((TextView) failed.findViewById(R.id.message_content)).getText().toString());
        // A failed scan hides submit and leaves only retry.
        assertFalse(failed.findViewById(R.id.submit).isShown());
        // 重试 runs the face check again, which meets the licence check again.
        TestEnv.click(failed, R.id.retry);
        licenceRefuses();
        // Neither the failure nor the retry stores an agent faceAuth.
        assertNull(server.find("faceAuths", "type", "agent"));

        // Without an agent the check leads to the agent settings.
        server.find("agentSettings", "patientId", "p1001").remove("agentName");
        TestEnv.clickText(root(), "去认证");
        TestEnv.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MedicineSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAgentCheckAnsweredWithAnErrorStatus() throws Exception {
        agentCheck();
        // With the patient removed, the comparison request fails, and the status-400 toast
        // appears.
        server.table("patients").remove(server.find("patients", "id", "p1001"));
        fragment().onActivityResult(100, Activity.RESULT_OK, TestEnv.liveness("face_p1001.png"));
        TestEnv.waitUntil(() -> "status:400".equals(ShadowToast.getTextOfLatestToast()));
        // The comparison's progress ends with it.
        assertNull(TestEnv.sweet("正在对比是否是本人..."));
    }

    @Test
    public void continuingToGetMedicine() throws Exception {
        GlwContinueGetMedicineActivity screen = continueForm();
        ((EditText) screen.findViewById(R.id.continue_reason_input)).setText("药品即将用完");
        TestEnv.addPhoto(screen, R.id.continue_list, "拍照");
        TestEnv.datePhoto(screen, R.id.continue_list, 0);
        TestEnv.addPhoto(screen, R.id.continue_med_list, "拍照");
        TestEnv.datePhoto(screen, R.id.continue_med_list, 0);
        TestEnv.click(screen, R.id.submit_continue);
        TestEnv.waitUntil(() -> "提交成功".equals(TestEnv.sweetTitle()));

        // The request is stored under the follow-up's continues, with the handbook and medical
        // photos listed separately.
        JSONObject follow = server.find("follows", "id", followId);
        JSONObject request = follow.getJSONArray("continues").getJSONObject(0);
        assertEquals("药品即将用完", request.getString("reason"));
        JSONObject handbook = request.getJSONArray("messageManualList").getJSONObject(0);
        assertEquals("领药信息手册", handbook.getString("name"));
        TestEnv.call("GET", UFileOptions.STORE + handbook.getString("url"), null);
        assertEquals("医学材料", request.getJSONArray("medicalMaterialsList").getJSONObject(0).getString("name"));
        // Once submitted, the follow-up waits for the project office to review the request.
        assertEquals("等待项目办审核继续领药申请", follow.getString("tipString"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The 继续领药 form the timeline's row opens once the follow-up has moved on twice. */
    private GlwContinueGetMedicineActivity continueForm() throws Exception {
        advance(2);
        openTab("继续领药");
        row("继续领药").findViewById(R.id.auth).performClick();
        return TestEnv.next(main, GlwContinueGetMedicineActivity.class);
    }

    @Test
    public void theContinueFormsChecksRetriesAndRefusals() throws Exception {
        GlwContinueGetMedicineActivity screen = continueForm();
        TestEnv.click(screen, R.id.submit_continue);
        // The checks run in order: reason, handbook photo, handbook date, then medical-material
        // date; each stops the submit with its own title.
        assertEquals("请填写继续领药原因", TestEnv.sweetTitle());
        ((EditText) screen.findViewById(R.id.continue_reason_input)).setText("药品即将用完");
        TestEnv.click(screen, R.id.submit_continue);
        assertEquals("请上传领药信息手册", TestEnv.sweetTitle());
        TestEnv.addPhoto(screen, R.id.continue_list, "拍照");
        TestEnv.addPhoto(screen, R.id.continue_list, "拍照");
        TestEnv.datePhoto(screen, R.id.continue_list, 0);
        TestEnv.click(screen, R.id.submit_continue);
        assertEquals("请上传领药信息手册检查时间", TestEnv.sweetTitle());
        TestEnv.datePhoto(screen, R.id.continue_list, 1);
        TestEnv.addPhoto(screen, R.id.continue_med_list, "拍照");
        TestEnv.click(screen, R.id.submit_continue);
        assertEquals("请上传医学材料检查时间", TestEnv.sweetTitle());
        TestEnv.datePhoto(screen, R.id.continue_med_list, 0);

        // The second handbook photo can't be read: its upload fails and nothing is sent.
        List<CtEntity> handbook = ((HnadbookPictureAdapter) ((RecyclerView) screen.findViewById(R.id.continue_list)).getAdapter()).data;
        File second = new File(handbook.get(1).local);
        File away = new File(second.getPath() + ".away");
        // Renaming makes the second photo's file unreadable, so its upload fails.
        assertTrue(second.renameTo(away));
        TestEnv.click(screen, R.id.submit_continue);
        // The first photo gets its url, the dialog closes, and no continues entry reaches the
        // server.
        TestEnv.waitUntil(() -> handbook.get(0).getNetUrl() != null && TestEnv.sweetTitle() == null);
        assertNull(server.find("follows", "id", followId).get("continues"));
        // Submitted again, the chain goes on from the photo that failed.
        assertTrue(away.renameTo(second));
        TestEnv.click(screen, R.id.submit_continue);
        TestEnv.waitUntil(() -> "提交成功".equals(TestEnv.sweetTitle()));
        JSONObject request = server.find("follows", "id", followId).getJSONArray("continues").getJSONObject(0);
        // The photo that failed is now uploaded, and its url is second in messageManualList.
        assertEquals(handbook.get(1).getNetUrl(), request.getJSONArray("messageManualList").getJSONObject(1).getString("url"));
        assertNotNull(handbook.get(1).getNetUrl());

        // A second request for the same step is refused.
        ShadowDialog.getLatestDialog().dismiss();
        TestEnv.click(screen, R.id.submit_continue);
        // A second request for the same step is refused with status 400, and the server keeps one
        // entry.
        TestEnv.waitUntil(() -> "提交失败 status:400".equals(TestEnv.sweetTitle()));
        assertEquals(1, server.find("follows", "id", followId).getJSONArray("continues").size());
    }
}
