/*
 * Tests SmallVideoPlayer's playback from a local file and from a stored URL. Each test registers a
 * clip length with ShadowMediaPlayer for the path to be played, then starts the activity and calls
 * surfaceCreated itself. The local test replays the clip after it ends. The stored test uploads
 * the file, passes its signed URL, and checks that the download lands in the video cache folder.
 * It also checks that a player is made only once that file is complete.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.utils.Contacts;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.selvalio.ufilesdk.Callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayerTest {
    /**
     * Arbitrary bytes: the player never decodes them, because the media info registered in play
     * supplies the clip length.
     */
    private final byte[] video = "a recorded follow-up video".getBytes();
    private File recorded;

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video_1.mp4");
        Files.write(recorded.toPath(), video);
    }

    /** Plays the intent's video as the surface comes up; the stand-in media player takes 1 s for it. */
    private SmallVideoPlayer play(Intent intent, String playedPath) {
        // MediaInfo(1000, 0) gives a 1000 ms clip that is ready without delay, so idling 1100 ms
        // passes its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playedPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SmallVideoPlayer p = TestEnv.start(SmallVideoPlayer.class, intent);
        SurfaceView surface = p.findViewById(R.id.s_surface);
        // Called by hand so that playback starts without a real surface being created.
        p.surfaceCreated(surface.getHolder());
        return p;
    }

    @Test
    public void aLocalVideoPlaysToItsEndAndAgain() throws Exception {
        String path = recorded.getAbsolutePath();
        SmallVideoPlayer p = play(new Intent().putExtra("VIDEO_URL", path).putExtra("VIDEO_LOCAL_URL", path), path);
        View end = p.findViewById(R.id.toast_layout);
        TestEnv.idleFor(1100);
        // After 1100 ms the 1000 ms clip has ended and the end panel shows; restart hides it, and
        // the same wait shows it again.
        assertEquals(View.VISIBLE, end.getVisibility());
        p.findViewById(R.id.restart).performClick();
        assertEquals(View.GONE, end.getVisibility());
        TestEnv.idleFor(1100);
        assertEquals(View.VISIBLE, end.getVisibility());
    }

    @Test
    public void aStoredVideoIsDownloadedIntoTheCacheFolderAndPlayed() throws Exception {
        AtomicReference<String> key = new AtomicReference<>();
        UFileOptions.putFile(recorded, "video/mp4", new Callback() {
            @Override
            public void onSuccess(JSONObject response, String url) {
                key.set(url);
            }

            @Override
            public void onProcess(long bytes) {
            }

            @Override
            public void onFail(JSONObject error) {
            }
        });
        TestEnv.waitUntil(() -> key.get() != null);
        // The signed URL is what the player receives as VIDEO_URL, and its hash code names the
        // cached file.
        String url = UFileOptions.getAuthUrl(key.get());
        File cached = new File(Contacts.dbDir + "/video/" + url.hashCode() + ".mp4");
        // The length of the cached file as each player is made to play it.
        List<Long> played = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(cached.length()));
        SmallVideoPlayer p = play(new Intent().putExtra("VIDEO_URL", url), cached.getPath());
        // The screen is left and comes back while the download runs.
        p.surfaceCreated(((SurfaceView) p.findViewById(R.id.s_surface)).getHolder());
        // Waits until the cache file has the full length and the clip has played to its end.
        TestEnv.waitUntil(() -> cached.length() == video.length && p.findViewById(R.id.toast_layout).isShown());
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
        // One entry, equal to the full length: despite the second surfaceCreated, a single player
        // was made, and only after the download had finished.
        assertEquals(Collections.singletonList((long) video.length), played);
    }
}
