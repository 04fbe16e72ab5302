package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;

import com.megvii.StandInScreen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plain stand-ins for the device's camera, video recorder and video thumbnails, which the host (Robolectric) does
 * not have: Robolectric shadows, registered in src/test/resources/robolectric.properties, so the launcher and the
 * tests both record through them. The clip and the thumbnail come from the pictures folder (see
 * StandInScreen.picture).
 */
public final class DeviceShadows {
    private DeviceShadows() {
    }

    /** Stands in for the device's camera: one front camera, as on a portrait phone, which opens and previews. */
    @Implements(Camera.class)
    public static class ShadowFrontCamera extends ShadowCamera {
        @Implementation
        protected static int getNumberOfCameras() {
            return 1;
        }

        @Implementation
        protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 270;
        }
    }

    /**
     * Stands in for the recorder: when recording stops, the output file gets the first video* clip (by name) of
     * the folder named by the system property stubs.pictures (default: the device's Pictures directory); without
     * one it stays unwritten.
     */
    @Implements(MediaRecorder.class)
    public static class ShadowClipRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            File clip = StandInScreen.picture("video");
            if (clip == null) {
                return;
            }
            try {
                Files.copy(clip.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stands in for a video's thumbnail (a frame of the patient): that folder's face* picture, or null without one. */
    @Implements(ThumbnailUtils.class)
    public static class ShadowThumbnails {
        @Implementation
        protected static Bitmap createVideoThumbnail(String filePath, int kind) {
            File face = StandInScreen.picture("face");
            return face == null ? null : BitmapFactory.decodeFile(face.getPath());
        }
    }
}
