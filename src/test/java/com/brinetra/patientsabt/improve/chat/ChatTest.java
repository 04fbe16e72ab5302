/*
 * Robolectric test of the chat tab. After TestEnv.server() starts the server and any IM session is
 * logged out, it logs in and feeds text from the service account "yiyi" into the IM chat manager.
 * It then opens tab 2, sends a typed message and checks that both directions appear in the window
 * and in the stored conversation. It also checks that a message from another account and a send
 * with an empty input add nothing.
 */
package com.brinetra.patientsabt.improve.chat;

import android.widget.EditText;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        // Ends any IM session left open before the test logs in again.
        EMClient.getInstance().logout(true);
    }

    @Test
    public void theServiceConversationShowsAndMessagesGoBothWays() throws Exception {
        MainActivity main = TestEnv.login();
        EMChatManager im = EMClient.getInstance().chatManager();
        im.receiveTxtMessage("yiyi", "您好，请问有什么可以帮您？");

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The greeting arrived before the tab was opened, yet it must still appear once the tab
        // shows; waitUntil polls because the view fills in later.
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), "您好，请问有什么可以帮您？") != null);

        ((EditText) main.findViewById(R.id.chat_input)).setText("下次随访是什么时候？");
        TestEnv.click(main, R.id.chat_send);
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), "下次随访是什么时候？") != null);
        List<EMMessage> sent = im.getConversation("yiyi").getAllMessages();
        // Two messages: the greeting received first and the question just sent, which is at index
        // 1 and comes from the logged-in patient p1001.
        assertEquals(2, sent.size());
        assertEquals("p1001", sent.get(1).getFrom());

        // While the tab is open, the service's reply arrives through EMUtils' listener.
        im.receiveTxtMessage("yiyi", "请在每月20日前提交随访");
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), "请在每月20日前提交随访") != null);

        // Only the service account's messages are passed on; an empty input sends nothing.
        im.receiveTxtMessage("someone", "广告");
        TestEnv.click(main, R.id.chat_send);
        // idleFor gives a wrongly forwarded message time to show before its absence is checked.
        TestEnv.idleFor(500);
        assertNull(TestEnv.withText(main.getWindow().getDecorView(), "广告"));
        // Still three: the greeting, the sent question and the second reply, since neither the
        // other account's message nor the empty send adds one here.
        assertEquals(3, im.getConversation("yiyi").getAllMessages().size());
    }
}
