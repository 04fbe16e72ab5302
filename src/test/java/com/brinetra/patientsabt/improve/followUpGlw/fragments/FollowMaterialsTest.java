/*
 * Robolectric tests of the materials part of the follow-up start form: adding pictures to the CT
 * list from the album and the camera, giving each picture a check date through its date dialog,
 * and recording a video and then playing it. setUp starts the server, logs in, stages two
 * pictures, opens YrsStartFollowActivity and waits for the form's data before any picker is
 * touched. The helpers build on each other: cell forces a layout so view holders exist, pick
 * clicks the add cell and chooses a dialog button, and date opens a cell's date dialog and
 * confirms a day. Each helper idles the main looper after a click, so the next step finds the
 * dialog or the result already in place.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.custom.smallVideo.activity.SmallVideoRecordActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.PictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsStartFollowActivity;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowMaterialsTest {
    private YrsStartFollowActivity form;
    /**
     * Found by tag once. date() uses its FragmentManager to reach the dialog fragment that a date
     * click adds.
     */
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        TestEnv.login();
        // The album pick in the first test returns both of these pictures, in this order, as the
        // list's first two entries.
        TestEnv.pictures("face_other.png", "face_p1001.png");
        form = TestEnv.start(YrsStartFollowActivity.class, new Intent());
        fragment = form.getSupportFragmentManager().findFragmentByTag("YrsStartFollowFragment");
        // The form's data (and the dialog it may bring) first, so that no dialog comes up among the pickers.
        TestEnv.waitUntil(() -> "李明".equals(((TextView) form.findViewById(R.id.doctor_name)).getText().toString()));
    }

    private static View cell(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 2000x400 size binds the view holders. Without it
        // findViewHolderForAdapterPosition returns null and the itemView access throws; a position
        // that does not fit in that area fails the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(RecyclerView list, String button) {
        // The last adapter position is the add cell. Clicking its picture opens the chooser
        // dialog, whose button is then found by its text.
        cell(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.picture).performClick();
        TestEnv.idleFor(0);
        TestEnv.clickText(TestEnv.dialogRoot(), button);
        TestEnv.idleFor(0);
    }

    /** Picks a date in the date dialog the cell's check time opens. */
    private void date(RecyclerView list, int position, Calendar day) {
        cell(list, position).findViewById(R.id.check).performClick();
        TestEnv.idleFor(0);
        List<Fragment> shown = fragment.getFragmentManager().getFragments();
        // The newest fragment in the manager is taken to be the date dialog this click opened.
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        // Arguments go in day, month, year order, with the month 0-based exactly as Calendar
        // returns it.
        d.date(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        TestEnv.clickText(d.getWindow().getDecorView(), "确定");
        TestEnv.idleFor(0);
    }

    @Test
    public void photosComeFromTheAlbumOrTheCameraAndEachIsDated() throws Exception {
        RecyclerView list = form.findViewById(R.id.rv_ct_list);
        pick(list, "打开相册");
        pick(list, "拍照");
        @SuppressWarnings("unchecked")
        List<CtEntity> photos = ((PictureAdapter<CtEntity>) list.getAdapter()).data;
        // Two pictures from the album plus one from the camera give three.
        assertEquals(3, photos.size());
        assertTrue(photos.get(0).getPath().endsWith("face_other.png"));
        assertTrue(photos.get(1).getPath().endsWith("face_p1001.png"));
        // The camera picture is saved under a GalleryFinal path and is typed as PNG.
        assertTrue(photos.get(2).getPath().contains("GalleryFinal"));
        assertEquals("image/png", photos.get(2).getMimeType());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A future date is refused with an alert, and the timestamp stays 0, which marks the photo
        // as undated.
        date(list, 0, tomorrow);
        assertNotNull(TestEnv.sweet("请不要大于当前时间"));
        assertEquals(0, photos.get(0).getTimeStamp());
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -10);
        date(list, 0, earlier);
        String shown = ((TextView) cell(list, 0).findViewById(R.id.check)).getText().toString();
        // Calendar months are 0-based, so index 2 is shown as "03"; month and day are zero-padded
        // to two digits.
        assertEquals(String.format("%d年%02d月%02d日", earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1,
                earlier.get(Calendar.DAY_OF_MONTH)), shown);
        assertTrue(photos.get(0).getTimeStamp() > 0);
    }

    @Test
    public void aVideoIsRecordedWithTheQuestionsAndThenPlayed() throws Exception {
        View video = form.findViewById(R.id.video_btn);
        video.performClick();
        SmallVideoRecordActivity recorder = TestEnv.next(form, SmallVideoRecordActivity.class);
        String questions = ((TextView) recorder.findViewById(R.id.question)).getText().toString();
        // The text must hold two numbered questions joined by a space, such as "1.abc 2.def".
        assertTrue(questions, questions.matches("\\d\\..+ \\d\\..+"));
        // The first click starts recording and relabels the button "暂停"; the second click stops
        // it, and the recorder then finishes itself.
        TestEnv.click(recorder, R.id.record_controller);
        assertEquals("暂停", ((TextView) recorder.findViewById(R.id.record_controller)).getText().toString());
        TestEnv.click(recorder, R.id.record_controller);
        TestEnv.waitUntil(recorder::isFinishing);
        // Once a video exists, the same button plays it instead of recording again, as the second
        // half checks.
        assertEquals(View.VISIBLE, form.findViewById(R.id.player_icon).getVisibility());

        video.performClick();
        Intent play = shadowOf(form).getNextStartedActivity();
        assertEquals(SmallVideoPlayer.class.getName(), play.getComponent().getClassName());
        // The player receives the local file path under VIDEO_LOCAL_URL.
        assertTrue(play.getStringExtra("VIDEO_LOCAL_URL").endsWith(".mp4"));
    }
}
