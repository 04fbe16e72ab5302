/*
 * Robolectric tests, on a 960dp-tall screen, of the ABT projects against the server started by
 * TestEnv.server(). Each test logs in and switches to the patient's second project. It then either
 * fills and submits the start-follow form, opens a finished follow-up's history details, or opens
 * the medical details from the profile tab. What the app sent is checked by reading the server's
 * tables with find, and uploaded files by fetching them under UFileOptions.STORE. Server rows are
 * edited before or between steps to create cases such as a doctor out of service, another help
 * mode or a null diagnosis answer. The helpers abt, open, addMaterial and finished hold the steps
 * several tests share.
 */
package com.brinetra.patientsabt.improve.followUpAbt;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baoyz.actionsheet.ActionSheet;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtFollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtLookMedicineActivity;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtStartFollowActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.activities.ViewPagerActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.OnePictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.PictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ABT projects ("4", "6"): starting a follow-up, its history details and the medical details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class AbtFollowTest {
    /**
     * Set anew before every test; tests edit its tables to seed cases and read them to check what
     * the app submitted.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Prepares the face picture and the video before each test; the submissions name
        // face_p1001.png as the face to verify.
        TestEnv.pictures("face_p1001.png", "video_p1001.mp4");
    }

    /** Logs in and switches (messages tab, project name) to the patient's second project, an ABT one. */
    private static MainActivity abt(String phone) throws Exception {
        MainActivity main = TestEnv.login(phone);
        // The project name view exists only once the main screen has loaded, so the click waits
        // for it.
        TestEnv.waitUntil(() -> main.findViewById(R.id.pro_name) != null);
        TestEnv.click(main, R.id.pro_name);
        // Item 1 of the project list dialog is the second project; picking it starts a new
        // MainActivity, which is the one returned.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return TestEnv.next(main, MainActivity.class);
    }

    private static AbtStartFollowActivity open(MainActivity main) throws Exception {
        return TestEnv.startFollow(main, AbtStartFollowActivity.class, "孙红");
    }

    /** The medical material (one cell, which opens the picker while it is empty). */
    private static void addMaterial(AbtStartFollowActivity a, String how) throws Exception {
        RecyclerView cell = (RecyclerView) a.findViewById(R.id.rv_ct_list);
        // Position 0 has no view holder until the list has been laid out, so the test waits for
        // it.
        TestEnv.waitUntil(() -> cell.findViewHolderForAdapterPosition(0) != null);
        // The empty cell is the add tile, which has no check-time row.
        assertEquals(View.GONE, cell.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ct_check_time).getVisibility());
        cell.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picture).performClick();
        // idleFor(0) runs the pending main-looper tasks so the action sheet fragment has been
        // added before it is looked up by its tag.
        TestEnv.idleFor(0);
        ActionSheet sheet = (ActionSheet) a.getSupportFragmentManager().findFragmentByTag("actionSheet");
        // how is the text of a sheet entry; the tests pick either the album or the camera.
        TestEnv.clickText(sheet.getDialog().getWindow().getDecorView(), how);
        // The material counts as added once the adapter's data count reaches one.
        TestEnv.waitUntil(() -> ((OnePictureAdapter<?>) cell.getAdapter()).getDataCount() == 1);
    }

    @Test
    public void anAbtFollowUpIsStartedWithItsMaterialsAndVideo() throws Exception {
        // Gives p1001 a follow-up card for project 4, so that the form can be opened.
        TestEnv.followCard(server, "p1001", "4");
        MainActivity main = abt(TestEnv.PHONE);
        AbtStartFollowActivity a = open(main);
        assertEquals("50岁", TestEnv.text(a, R.id.doctor_age));
        assertEquals("温馨提示：请上传近三个月内的CT或MRI检查报告单", TestEnv.text(a, R.id.tv_kindly_reminder));
        // The face-to-face reminder dialog is already showing once the form is open.
        assertNotNull(TestEnv.sweet("本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核"));
        addMaterial(a, "打开相册");
        // Sets the check time on cell 0, which submission requires, as the rules test shows.
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        TestEnv.addPhoto(a, R.id.rv_ct_list_yrs, "拍照");
        TestEnv.record(a);
        // This face picture belongs to the patient, so face verification passes; the rules test
        // passes another picture to make it fail.
        TestEnv.submitFollow(a, "AbtStartFollowFragment", "face_p1001.png");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The saved follow-up records project 4, the aid model m4 and a face auth of type
        // followup.
        JSONObject follow = server.find("follows", "patientId", "p1001");
        assertEquals("4", follow.getString("projectId"));
        assertEquals("m4", follow.getString("aidModelId"));
        assertEquals("followup", server.find("faceAuths", "patientId", "p1001").getString("type"));
        JSONObject medical = follow.getJSONArray("medicalMaterialsList").getJSONObject(0);
        assertEquals("医学材料", medical.getString("name"));
        // The material's time must convert to a non-empty date string.
        assertFalse(TimeUtil.utcTodate(medical.getString("time")).isEmpty());
        // Each uploaded url is fetched under UFileOptions.STORE to show the file is there.
        TestEnv.call("GET", UFileOptions.STORE + medical.getString("url"), null);
        JSONObject ct = follow.getJSONArray("ctMaterialsList").getJSONObject(0);
        assertEquals("CT报告单", ct.getString("name"));
        TestEnv.call("GET", UFileOptions.STORE + ct.getString("url"), null);
        TestEnv.call("GET", UFileOptions.STORE + follow.getJSONObject("checkVedio").getString("url"), null);
        TestEnv.call("GET", UFileOptions.STORE + follow.getString("coverUrl"), null);
        assertFalse(follow.getString("question").isEmpty());
        // Once submitted, the main screen shows the status of waiting for the doctor's review.
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), "等待医生审核随访材料") != null);
    }

    @Test
    public void theFormsRulesAndAFailedUploadRetried() throws Exception {
        TestEnv.followCard(server, "p1001", "4");
        MainActivity main = abt(TestEnv.PHONE);
        // A doctor out of service: the form closes.
        server.find("doctors", "id", "doc11").put("status", 0);
        AbtStartFollowActivity closed = open(main);
        TestEnv.waitUntil(() -> TestEnv.sweet("此医生处于暂停服务状态，不能发起随访") != null);
        TestEnv.sweet("此医生处于暂停服务状态，不能发起随访").dismiss();
        TestEnv.waitUntil(closed::isFinishing);
        // Removing status puts the doctor back in service for the rest of the test.
        server.find("doctors", "id", "doc11").remove("status");

        AbtStartFollowActivity a = open(main);
        // Each submit stops at the first missing item, in this order: medical material, its check
        // time, the video.
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("您本月需要上传常规CT或MRI检查报告单复印件"));
        addMaterial(a, "拍照");
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("请选择常规CT或MRI检查报告单复印件检查时间"));
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("请上传小视频"));
        TestEnv.record(a);
        // A face picture of someone else fails verification, which shows as a toast.
        TestEnv.submitFollow(a, "AbtStartFollowFragment", "face_other.png");
        TestEnv.waitUntil(() -> "安全验证未通过".equals(ShadowToast.getTextOfLatestToast()));
        // Then an error status from the face check is exercised on the same form.
        TestEnv.faceCheckAnsweredWithAnErrorStatus(server, a, "AbtStartFollowFragment", "p1001", "Bad Request");

        // Two CT sheets; the second can't be read when uploading, so the submission stops there.
        TestEnv.addPhoto(a, R.id.rv_ct_list_yrs, "拍照");
        TestEnv.addPhoto(a, R.id.rv_ct_list_yrs, "拍照");
        @SuppressWarnings("unchecked")
        CtEntity second = ((PictureAdapter<CtEntity>) ((RecyclerView) a.findViewById(R.id.rv_ct_list_yrs)).getAdapter()).data.get(1);
        File kept = File.createTempFile("sheet", ".png");
        // Moving the file away makes it unreadable at upload time, while kept holds it so it can
        // be put back.
        Files.move(new File(second.getPath()).toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        TestEnv.submitFollow(a, "AbtStartFollowFragment", "face_p1001.png");
        // The wait ends when the first sheet has a network URL, the second has none and the
        // uploading dialog is gone.
        TestEnv.waitUntil(() -> second.getNetUrl() == null && TestEnv.sweet("正在上传材料...") == null
                && ((PictureAdapter<?>) ((RecyclerView) a.findViewById(R.id.rv_ct_list_yrs)).getAdapter()).data.get(0).getNetUrl() != null);
        // The failed upload stopped the submission, so no follow-up row exists.
        assertNull(server.find("follows", "patientId", "p1001"));
        // Tried again: what is uploaded is kept, the rest goes up.
        Files.move(kept.toPath(), new File(second.getPath()).toPath());
        TestEnv.submitFollow(a, "AbtStartFollowFragment", "face_p1001.png");
        TestEnv.waitUntil(a::isFinishing);
        JSONArray cts = server.find("follows", "patientId", "p1001").getJSONArray("ctMaterialsList");
        assertEquals(2, cts.size());
        // The second sheet keeps second place in ctMaterialsList, with the URL it got on the
        // retry.
        assertEquals(second.getNetUrl(), cts.getJSONObject(1).getString("url"));
        TestEnv.call("GET", UFileOptions.STORE + second.getNetUrl(), null);
    }

    /** A follow-up submitted as the form sends it, reviewed with these answers and finished. */
    private static void finished(String bigJson) throws Exception {
        // In the form JSON, checkVedio, medicalMaterialsList and ctMaterialsList are JSON strings
        // nested inside a string, hence the double escapes. The review carries bigJson and a
        // doctor comment, and the last three arguments are empty objects.
        TestEnv.finishedFollow("{\"type\":\"1\","
                + "\"question\":\"2.请挥一挥你的右手!  4.请摸一摸你的鼻子 \",\"coverUrl\":\"photo_p1001.png\","
                + "\"checkVedio\":\"{\\\"type\\\":\\\"video/mp4\\\",\\\"size\\\":\\\"4\\\",\\\"url\\\":\\\"video.mp4\\\"}\","
                + "\"medicalMaterialsList\":\"[{\\\"url\\\":\\\"photo_p1001.png\\\",\\\"time\\\":\\\"2026-12-01T00:00:00.000Z\\\"},"
                + "{\\\"url\\\":\\\"banner_abt_1.png\\\",\\\"time\\\":\\\"2026-12-02T00:00:00.000Z\\\"}]\","
                + "\"ctMaterialsList\":\"[{\\\"url\\\":\\\"banner_glw_1.png\\\",\\\"time\\\":\\\"\\\"}]\"}",
                new JSONObject().fluentPut("bigJson", bigJson).fluentPut("doctorComment", "按时服药").toJSONString(), "{}", "{}", "{}");
    }

    @Test
    public void aHistoryRowShowsTheAnswersMaterialsAndVideo() throws Exception {
        MainActivity main = abt(TestEnv.PHONE);
        // A passed followup face check for p1001 on project 4, which the details page shows as
        // "是".
        server.table("faceChecks").add(new JSONObject().fluentPut("patientId", "p1001").fluentPut("projectId", "4")
                .fluentPut("type", "followup").fluentPut("verifyResult", true));
        // The review's bigJson reuses the application detail of project 4, so the answer rows come
        // from it.
        finished(server.find("medicalDetails", "projectId", "4").getJSONObject("detail").toJSONString());
        AbtFollowHistoryDetailsActivity d = TestEnv.openHistoryRow(main, AbtFollowHistoryDetailsActivity.class);
        assertEquals("250mg/m²,共5瓶", TestEnv.row(d, "建议继续治疗用量"));
        assertEquals("部分缓解(PR)", TestEnv.row(d, "治疗效果"));
        assertEquals("1分", TestEnv.row(d, "体力状况(PS评分)"));
        assertEquals("是", TestEnv.row(d, "是否有可医学评价病灶"));
        assertEquals("开始治疗时间", TestEnv.text(d, R.id.liver_imaging_check_text));
        assertEquals(TimeUtil.utcTodate("2026-02-10T00:00:00.000Z"), TestEnv.text(d, R.id.liver_imaging_check_time));
        assertEquals("合格", TestEnv.text(d, R.id.medical_state));
        assertEquals("合格", TestEnv.text(d, R.id.ct_state));
        assertEquals("合格", TestEnv.text(d, R.id.video_state));
        // The question text is shown unchanged, trailing spaces included.
        assertEquals("2.请挥一挥你的右手!  4.请摸一摸你的鼻子 ", TestEnv.label(d.getWindow().getDecorView(), R.id.time));
        assertEquals("是", TestEnv.text(d, R.id.face_text));
        assertEquals("医嘱：按时服药", TestEnv.text(d, R.id.doctor_comment_title));

        RecyclerView photos = (RecyclerView) d.findViewById(R.id.medical_list);
        TestEnv.waitUntil(() -> photos.findViewHolderForAdapterPosition(1) != null);
        // Clicking the second medical picture opens the pager at index 1 over both pictures.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.picture).performClick();
        Intent pager = shadowOf(d).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("PHOTO_LIST_KEY").size());
        assertEquals(1, pager.getIntExtra("POSITION_KEY", -1));
        TestEnv.click(d, R.id.video_btn);
        Intent player = shadowOf(d).getNextStartedActivity();
        assertEquals(SmallVideoPlayer.class.getName(), player.getComponent().getClassName());
        // The video URL is the stored path under the store with a query string after it.
        assertTrue(player.getStringExtra("VIDEO_URL").startsWith(UFileOptions.STORE + "video.mp4?"));
    }

    @Test
    @Config(qualifiers = "w360dp-h960dp-xhdpi")
    public void aTallScreenShowsEveryAnswer() throws Exception {
        MainActivity main = abt(TestEnv.PHONE);
        finished(server.find("medicalDetails", "projectId", "4").getJSONObject("detail").toJSONString());
        AbtFollowHistoryDetailsActivity d = TestEnv.openHistoryRow(main, AbtFollowHistoryDetailsActivity.class);
        RecyclerView answers = (RecyclerView) d.findViewById(R.id.look_follow_rv);
        // The adapter holds four answers before the layout is checked.
        TestEnv.waitUntil(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 4);
        TestEnv.idleFor(100);
        // On this tall screen all four rows are laid out as children, with none left off screen.
        assertEquals(4, answers.getChildCount());
    }

    @Test
    public void theLowFrequencyModelShowsTheFirstDiagnosis() throws Exception {
        // Phone 13800000003 logs in a patient whose ABT project uses aid model 19, the
        // low-frequency one.
        MainActivity main = TestEnv.profileTab(abt("13800000003"));
        // Constant.aidmodelId is a static that is filled in after the profile tab loads, and the
        // wait keeps the click from running before that.
        TestEnv.waitUntil(() -> "19".equals(Constant.aidmodelId));
        TestEnv.click(main, R.id.my_ll_look);
        AbtLookMedicineActivity look = TestEnv.next(main, AbtLookMedicineActivity.class);
        assertEquals(TimeUtil.utcTodate("2025-11-03T00:00:00.000Z"), TestEnv.row(look, "首次诊断时间"));
        assertEquals("黏液腺癌", TestEnv.row(look, "病理类型"));
        assertEquals("原发灶 肝转移灶 ", TestEnv.row(look, "诊断组织来源"));
        assertEquals("T3", TestEnv.row(look, "T"));
        assertEquals("M1", TestEnv.row(look, "M"));
        assertEquals("2025-11-01", TestEnv.row(look, "腹部CT"));
        assertEquals("2025-11-02", TestEnv.row(look, "癌胚抗原"));
        assertEquals("500mg/m²:共4瓶", TestEnv.row(look, "建议用量"));
        // The project name shown is the string kept for project 6.
        assertEquals(look.getString(R.string.project_name_for_id_6), TestEnv.text(look, R.id.medical_project_tv));

        // With an empty bigJson, the details still show the first-diagnosis label and the date
        // listed in the medical details.
        finished("{}");
        AbtFollowHistoryDetailsActivity d = TestEnv.openHistoryRow(main, AbtFollowHistoryDetailsActivity.class);
        TestEnv.waitUntil(() -> "首次确诊时间".equals(TestEnv.text(d, R.id.liver_imaging_check_text)));
        assertEquals(TimeUtil.utcTodate("2025-11-03T00:00:00.000Z"), TestEnv.text(d, R.id.liver_imaging_check_time));
    }

    @Test
    public void theTwoPlusTwoModelShowsADiagnosisWithoutAnswers() throws Exception {
        // Sets help mode "1" on project 4 for p1001 before logging in.
        server.find("patients", "id", "p1001").getJSONObject("aid").getJSONObject("4").put("helpMode", "1");
        // The application's diagnosis holds a null answer.
        JSONObject application = server.find("medicalDetails", "projectId", "4");
        application.getJSONObject("detail").getJSONObject("medicalcheck").put("value", null);
        // The detail is stored back as a JSON string written with WriteMapNullValue, so the null
        // value key stays in the text instead of being dropped.
        application.put("detail", JSON.toJSONString(application.get("detail"), SerializerFeature.WriteMapNullValue));
        MainActivity main = TestEnv.profileTab(abt(TestEnv.PHONE));
        // Waits for both statics, the aid model and the help mode, before opening the medical
        // details.
        TestEnv.waitUntil(() -> "m4".equals(Constant.aidmodelId) && "1".equals(Constant.helpMode));
        TestEnv.click(main, R.id.my_ll_look);
        AbtLookMedicineActivity look = TestEnv.next(main, AbtLookMedicineActivity.class);
        // The diagnosis row still shows even though the application's diagnosis answer is null.
        assertEquals("转移性结直肠癌", TestEnv.row(look, "疾病诊断"));
    }
}
