/*
 * Tests of MainActivity's bottom navigation and its session check. One test opens all four tabs
 * and waits for each tab's fragment and content. Another checks that the follow-up tab keeps its
 * chosen sub-page across tab switches, and that a recreated activity opens on messages. A third
 * replaces the stored token so the next start sends the user back to login. shown() reads the
 * fragment currently in the fragment_lay container.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.chat.fragments.FragmentChat;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.FragmentCurrentFollowUp;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.FragmentFollow;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.messages.fragments.FragmentMessage;
import com.brinetra.patientsabt.improve.users.fragments.FragmentUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_lay);
    }

    @Test
    public void theFourTabsOpen() throws Exception {
        MainActivity main = TestEnv.login();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
        assertTrue(shown(main) instanceof FragmentMessage);
        RecyclerView messages = (RecyclerView) main.findViewById(R.id.stack_info_list);
        // At least ten rows means the first tab's message load has finished.
        TestEnv.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 10);

        bar.selectTab(1);
        // The follow tab holds a child fragment tagged "current"; its no_follow view being shown
        // marks a patient with no current follow-up.
        TestEnv.waitUntil(() -> shown(main) instanceof FragmentFollow
                && shown(main).getChildFragmentManager().findFragmentByTag("current") instanceof FragmentCurrentFollowUp);
        TestEnv.waitUntil(() -> main.findViewById(R.id.no_follow) != null && main.findViewById(R.id.no_follow).isShown());

        bar.selectTab(2);
        TestEnv.waitUntil(() -> shown(main) instanceof FragmentChat && main.findViewById(R.id.chat_send) != null);

        bar.selectTab(3);
        TestEnv.waitUntil(() -> shown(main) instanceof FragmentUser && main.findViewById(R.id.tv_nickname) != null);
        // The nickname comes from the server's patient record.
        assertEquals("王丽", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void theFollowUpTabKeepsItsPagesWithIt() throws Exception {
        TestEnv.login();
        // A second MainActivity is built through an ActivityController so that recreate() can be
        // called on it later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        // Sub-page 1 is the one whose history_info_list is awaited; sub-page 0 shows no_follow.
        TestEnv.followTab(main, 1);
        TestEnv.waitUntil(() -> main.findViewById(R.id.history_info_list) != null);
        // Back from another tab, the sub-tab shown before shows again.
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        TestEnv.waitUntil(() -> shown(main) instanceof FragmentMessage);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        TestEnv.waitUntil(() -> main.findViewById(R.id.history_info_list) != null && main.findViewById(R.id.history_info_list).isShown());
        // Turned, the screen is made again from its saved state and opens on its messages.
        screen.recreate();
        MainActivity turned = screen.get();
        TestEnv.waitUntil(() -> shown(turned) instanceof FragmentMessage);
        TestEnv.followTab(turned, 0);
        TestEnv.waitUntil(() -> turned.findViewById(R.id.no_follow) != null && turned.findViewById(R.id.no_follow).isShown());
    }

    @Test
    public void anExpiredLoginLeadsBackToLogin() throws Exception {
        TestEnv.login();
        // Another login ends this session; the main screen checks it each time it starts.
        server.find("patients", "telephone", TestEnv.PHONE).put("token", StandInServer.newId());
        MainActivity main = TestEnv.start(MainActivity.class, new android.content.Intent());
        TestEnv.waitUntil(() -> "登录信息已过期，请重新登录".equals(TestEnv.sweetTitle()));
        // Dismissing the alert leads on to the login screen once the looper has run.
        ShadowDialog.getLatestDialog().dismiss();
        TestEnv.idleFor(100);
        TestEnv.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
