/*
 * Robolectric tests, with native graphics, of the face-compare screen. The liveness button and the
 * ID-card button each start a loading screen that refuses the licence and closes cancelled. The
 * test therefore hands the activity, through receiveResult, the results those screens would
 * return. The first test checks the liveness text, the OCR name and number, and an eye similarity
 * above 90 after compare. The second test presses compare with only the card result in place and
 * checks that no thread ends with an uncaught exception.
 */
package com.brinetra.patientsabt.improve.facecompare;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.megvii.StandInScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCompareTest {

    /** The loading screen the button starts; the licence refuses it, so it closes with no result. */
    private static Intent refused(FaceCompareActivity a, int button, Class<? extends StandInScreen> screen) {
        // The started intent is read with peek before moving on, because receiveResult later needs
        // this same intent to match the request it answers.
        TestEnv.click(a, button);
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        StandInScreen s = TestEnv.next(a, screen);
        // android.R.id.message is the platform's dialog message view, where the loading screen
        // shows its refusal text.
        assertEquals("授权失败", ((TextView) s.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        return started;
    }

    @Test
    public void theScannedCardIsReadAndItsPortraitComparedWithTheLiveFace() throws Exception {
        TestEnv.server();
        // dir holds the three named pictures, which are used below as the live face, the card
        // portrait and the whole card.
        File dir = TestEnv.pictures("face_p1001.png", "portrait_p1001.png", "idcard_p1001.png");
        FaceCompareActivity a = TestEnv.start(FaceCompareActivity.class, new Intent());
        TextView text = a.findViewById(R.id.text);

        // From behind the licence: the results the two loading screens give.
        Intent liveness = refused(a, R.id.liveness, com.megvii.liveness.servces.LoadingActivity.class);
        // The liveness result is a JSON string whose imgs array lists image paths; here there is
        // one path, the live face that compare uses later.
        shadowOf(a).receiveResult(liveness, Activity.RESULT_OK, new Intent().putExtra("imageResult",
                "{\"imgs\":[\"" + new File(dir, "face_p1001.png").getAbsolutePath() + "\"]}"));
        assertTrue(text.getText().toString().startsWith("活体检测返回结果："));
        Intent idcard = refused(a, R.id.idcard, com.megvii.idcard.services.LoadingActivity.class);
        // Unlike the liveness result, the card result carries File objects: the portrait under
        // imageResult and the whole card under IMAGE_IDCARD_KEY.
        shadowOf(a).receiveResult(idcard, Activity.RESULT_OK, new Intent()
                .putExtra("imageResult", new File(dir, "portrait_p1001.png"))
                .putExtra("IMAGE_IDCARD_KEY", new File(dir, "idcard_p1001.png")));
        // The OCR text is not there right after receiveResult, unlike the liveness text, so the
        // test polls for it.
        TestEnv.waitUntil(() -> text.getText().toString().startsWith("身份证OCR结果："));
        assertTrue(text.getText().toString().contains("姓名：王丽\n身份证号：110101198003120027"));

        TestEnv.click(a, R.id.compare);
        TestEnv.waitUntil(() -> text.getText().toString().startsWith("相似度："));
        // The regex keeps only the number after the eye label. For text starting 相似度：眼睛：93.5，… eye
        // becomes "93.5". If the text does not match, replaceFirst returns it unchanged and
        // parseDouble throws, which fails the test.
        String eye = text.getText().toString().replaceFirst("相似度：眼睛：([0-9.]+)，.*", "$1");
        // The whole text is the failure message, so a low score shows every value.
        assertTrue(text.getText().toString(), Double.parseDouble(eye) > 90);
    }

    @Test
    public void compareBeforeTheLivenessResultDoesNotCrash() throws Exception {
        TestEnv.server();
        // No face picture is prepared, because the liveness step is skipped in this case.
        File dir = TestEnv.pictures("portrait_p1001.png", "idcard_p1001.png");
        FaceCompareActivity a = TestEnv.start(FaceCompareActivity.class, new Intent());
        TextView text = a.findViewById(R.id.text);
        Intent idcard = refused(a, R.id.idcard, com.megvii.idcard.services.LoadingActivity.class);
        shadowOf(a).receiveResult(idcard, Activity.RESULT_OK, new Intent()
                .putExtra("imageResult", new File(dir, "portrait_p1001.png"))
                .putExtra("IMAGE_IDCARD_KEY", new File(dir, "idcard_p1001.png")));
        TestEnv.waitUntil(() -> text.getText().toString().startsWith("身份证OCR结果："));

        // On a device an exception nothing catches on the compare thread ends the app.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // The previous handler is kept so the finally block can put it back for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            TestEnv.click(a, R.id.compare);
            // Waits at most 30 × 100 ms = 3 s, and stops early once any exception is caught.
            for (int i = 0; i < 30 && uncaught.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // Comparing with an empty list prints the caught exceptions when the test fails.
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
