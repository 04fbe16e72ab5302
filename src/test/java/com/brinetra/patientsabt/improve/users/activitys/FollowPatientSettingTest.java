/*
 * Covers the follow-up ID card setting: showing and deleting the stored card, adding a new one,
 * and the SMS code rules. Adding a card runs in a fixed order. The add control opens the SMS code
 * dialog, and passCode goes through it up to the licence refusal. The scanner's result is then
 * handed straight to onActivityResult, and ConfirmIdcardInfoActivity submits the card and waits
 * for the server's answer dialog. MedicineSettingsTest reuses the static helpers for its agent and
 * aided-person cards.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.custom.swipeview.SwipeMenuView;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.megvii.idcard.IDCardScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowPatientSettingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.login();
    }

    /** The result the ID-card scanner gives for the pictures folder's card (the licence keeps the app from it). */
    static Intent scan(String card, String portrait) throws Exception {
        // The two file names choose which card and portrait pictures the scanner reads.
        TestEnv.pictures(card, portrait);
        IDCardScanActivity scanner = TestEnv.start(IDCardScanActivity.class, new Intent());
        // button1 is the platform id of a dialog's positive button. The scanner's result intent is
        // returned as it was set.
        TestEnv.click(scanner, android.R.id.button1);
        return shadowOf(scanner).getResultIntent();
    }

    /** Through the SMS code dialog, up to the licence's refusal. */
    static void passCode(StandInServer server, Activity from) throws Exception {
        // Must be called right after the tap that opens the dialog, since it takes the next
        // activity started from the given one.
        GetAuthCodeDialogActivity code = TestEnv.next(from, GetAuthCodeDialogActivity.class);
        TestEnv.click(code, R.id.getAuthCode);
        // The progress dialog going away marks the end of the code request. By then the sent code
        // is row 0 of the smsCodes table.
        TestEnv.waitUntil(() -> TestEnv.sweet("正在获取...") == null);
        ((EditText) code.findViewById(R.id.auth_code)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
        TestEnv.click(code, R.id.submit);
        // A correct code moves on to the licence check, which fails here. Dismissing its dialog
        // leaves the caller ready to deliver a scan result by hand.
        TestEnv.waitUntil(() -> TestEnv.sweet("授权失败，请检查您的网络..") != null);
        TestEnv.sweet("授权失败，请检查您的网络..").dismiss();
    }

    static void swipeDelete(View card) {
        // The swipe menu's first child is the delete action. Idling lets the confirmation dialog
        // appear.
        SwipeMenuView menu = TestEnv.find(card, SwipeMenuView.class);
        menu.getChildAt(0).performClick();
        TestEnv.idleFor(0);
    }

    static void confirm() {
        // Clicks the 确定 button in the topmost dialog.
        TestEnv.clickText(TestEnv.dialogRoot(), "确定");
    }

    /** On the confirm screen the scan opened from this one: once it reads this name, 提交, up to the answer titled so. */
    static void confirmCard(Activity from, String name, String answer) throws Exception {
        // The confirm screen fills its labels asynchronously, so the name is waited for before 提交
        // is tapped.
        ConfirmIdcardInfoActivity confirm = TestEnv.next(from, ConfirmIdcardInfoActivity.class);
        TestEnv.waitUntil(() -> name.equals(TestEnv.label(confirm.getWindow().getDecorView(), R.id.name)));
        TestEnv.click(confirm, R.id.submit);
        TestEnv.waitUntil(() -> TestEnv.sweet(answer) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCodeDialogIsWideEnoughToUse() {
        // The qualifiers give a screen 720 pixels wide, so the code field must be wider than 180
        // pixels and the submit button wider than 360 pixels.
        GetAuthCodeDialogActivity code = TestEnv.start(GetAuthCodeDialogActivity.class, new Intent());
        TestEnv.idleFor(0);
        int screen = code.getResources().getDisplayMetrics().widthPixels;
        assertTrue(code.findViewById(R.id.auth_code).getWidth() > screen / 4);
        assertTrue(code.findViewById(R.id.submit).getWidth() > screen / 2);
    }

    @Test
    public void theStoredCardIsDeletedAndANewOneAdded() throws Exception {
        FollowPatientSettingActivity a = TestEnv.start(FollowPatientSettingActivity.class, new Intent());
        View card = a.findViewById(R.id.idcard_btn);
        // The seeded card shows only after the load finishes.
        TestEnv.waitUntil(() -> "王丽".equals(TestEnv.label(card, R.id.aided_name)));
        assertEquals("110101198003120027", TestEnv.label(card, R.id.aided_idcard_num));

        swipeDelete(card);
        confirm();
        TestEnv.waitUntil(() -> TestEnv.sweet("删除成功") != null);
        // After deletion the label is empty and the server's table holds no rows.
        assertEquals("", TestEnv.label(card, R.id.aided_name));
        assertEquals(0, server.table("followSettings").size());

        a.findViewById(R.id.aided_idcard).performClick();
        passCode(server, a);
        // The scan result is delivered directly with request code 9.
        a.onActivityResult(9, Activity.RESULT_OK, scan("idcard_p1001.png", "portrait_p1001.png"));
        // The scanned pictures are kept in the app's own folder while the card is confirmed, and go with that screen.
        Intent scanned = shadowOf(a).getNextStartedActivity();
        File picture = (File) scanned.getSerializableExtra("imageResult");
        assertEquals(a.getFilesDir(), picture.getParentFile());
        // Built from the started intent through a controller so that the test can drive its
        // lifecycle to destroy later.
        ActivityController<ConfirmIdcardInfoActivity> screen = Robolectric.buildActivity(ConfirmIdcardInfoActivity.class, scanned).setup();
        ConfirmIdcardInfoActivity confirm = screen.get();
        TestEnv.waitUntil(() -> "110101198003120027".equals(TestEnv.label(confirm.getWindow().getDecorView(), R.id.idcard)));
        assertEquals("王丽", TestEnv.label(confirm.getWindow().getDecorView(), R.id.name));
        TestEnv.click(confirm, R.id.submit);
        TestEnv.waitUntil(() -> TestEnv.sweet("上传成功") != null);
        TestEnv.sweet("上传成功").dismiss();
        TestEnv.idleFor(0);
        assertEquals("王丽", TestEnv.label(card, R.id.aided_name));
        // Destroying the confirm screen removes the kept picture.
        screen.pause().stop().destroy();
        assertFalse(picture.exists());
        com.alibaba.fastjson.JSONObject row = server.table("followSettings").getJSONObject(0);
        assertEquals("110101198003120027", row.getString("cardno"));
        // The uploaded portrait is read back through its signed URL. Its width of 48 pixels shows
        // a decodable picture was stored.
        Bitmap portrait = BitmapFactory.decodeStream(new URL(UFileOptions.getAuthUrl(row.getString("idcardicon"))).openStream());
        assertEquals(48, portrait.getWidth());
    }

    @Test
    public void onlyThePatientsOwnReadableCardIsTaken() throws Exception {
        // With no stored card, deleting is refused with a dialog.
        server.table("followSettings").clear();
        FollowPatientSettingActivity a = TestEnv.start(FollowPatientSettingActivity.class, new Intent());
        TestEnv.waitUntil(() -> TestEnv.sweet("正在加载") == null);
        swipeDelete(a.findViewById(R.id.idcard_btn));
        assertNotNull(TestEnv.sweet("暂未添加身份证，不能删除"));

        a.onActivityResult(9, Activity.RESULT_OK, scan("idcard_agent.png", "portrait_agent.png"));
        // The agent's card does not match the patient, so nothing is stored.
        confirmCard(a, "李强", "与项目办预留信息不符，请重新添加");
        assertEquals(0, server.table("followSettings").size());

        // A picture in which the OCR service finds no card.
        byte[] face = Files.readAllBytes(new File("stubs/pictures/face_other.png").toPath());
        // The same bytes serve as both the card and the portrait pictures.
        a.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("idcardImg", face).putExtra("portraitImg", face));
        ConfirmIdcardInfoActivity none = TestEnv.next(a, ConfirmIdcardInfoActivity.class);
        TestEnv.waitUntil(() -> TestEnv.sweet("扫描失败，请检查您的网络..") != null);
        TestEnv.sweet("扫描失败，请检查您的网络..").dismiss();
        TestEnv.idleFor(0);
        // After the scan error is dismissed, the confirm screen closes itself.
        assertEquals(true, none.isFinishing());
    }

    @Test
    public void theSmsCodeMustBeTheOneSent() throws Exception {
        GetAuthCodeDialogActivity first = TestEnv.start(GetAuthCodeDialogActivity.class, new Intent());
        // Tapping submit with an empty field, then with a code typed before any was requested,
        // gives two different refusals.
        TestEnv.click(first, R.id.submit);
        assertNotNull(TestEnv.sweet("请输入验证码"));
        EditText input = first.findViewById(R.id.auth_code);
        input.setText("000000");
        TestEnv.click(first, R.id.submit);
        assertNotNull(TestEnv.sweet("请点击获取验证码"));
        TestEnv.click(first, R.id.getAuthCode);
        TestEnv.waitUntil(() -> server.table("smsCodes").size() == 1 && TestEnv.sweet("正在获取...") == null);
        String sent = server.table("smsCodes").getJSONObject(0).getString("code");
        // Picks a value that is guaranteed to differ from the sent code: if the sent code is
        // "000000", "111111" is used.
        input.setText(sent.equals("000000") ? "111111" : "000000");
        TestEnv.click(first, R.id.submit);
        assertNotNull(TestEnv.sweet("请输入正确的验证码"));
        first.finish();

        // Opened again while the code is still on its way: the code sent is still the one asked for.
        GetAuthCodeDialogActivity again = TestEnv.start(GetAuthCodeDialogActivity.class, new Intent());
        // A second dialog still has the request button disabled, and it still accepts the code
        // sent earlier.
        assertEquals(false, again.findViewById(R.id.getAuthCode).isEnabled());
        ((EditText) again.findViewById(R.id.auth_code)).setText(sent);
        TestEnv.click(again, R.id.submit);
        // The right code ends the dialog with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(true, again.isFinishing());
    }
}
