/*
 * Checks that a custom push message delivered through JPushInterface.deliverCustomMessage becomes
 * a toast only while MainActivity is resumed. The toast count is taken first, so earlier toasts do
 * not matter. After the activity is paused, a second message is still delivered, but the count
 * stays the same.
 */
package com.brinetra.patientsabt.improve.main;

import com.brinetra.patientsabt.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
    }

    @Test
    public void aPushedMessageShowsOnlyWhileTheMainScreenIsInFront() throws Exception {
        MainActivity main = TestEnv.login();
        int toasts = ShadowToast.shownToastCount();
        assertTrue(JPushInterface.deliverCustomMessage(main, "随访提醒", "请于本周内完成随访", "{\"type\":\"1\"}"));
        TestEnv.idleFor(100);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The toast lists the body and the extras, each after a label and each ending with a
        // newline.
        assertEquals("message : 请于本周内完成随访\nextras : {\"type\":\"1\"}\n", ShadowToast.getTextOfLatestToast());

        // Behind another screen the main screen shows nothing.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // Delivery still reports true while paused; only the toast is left out. Extras may be
        // null.
        assertTrue(JPushInterface.deliverCustomMessage(main, "随访提醒", "随访已审核", null));
        TestEnv.idleFor(100);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
