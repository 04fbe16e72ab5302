package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.megvii.StandInScreen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryFinal's photo picker: no picker screen. The gallery hands back the first
 * pictures (by name) of one folder, the camera a fresh copy of the first one. The folder is the
 * system property "stubs.pictures" or, when unset, the device's public Pictures directory.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.getMutiSelectMaxSize(), callback);
    }

    /**
     * 拍照: copies the first picture of the folder to a new file under DCIM/GalleryFinal.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        List<File> pictures = pictures();
        if (pictures.isEmpty()) {
            fail(requestCode, "没有图片", callback);
            return;
        }
        File source = pictures.get(0);
        String name = source.getName();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GalleryFinal");
        try {
            dir.mkdirs();
            File photo = File.createTempFile("IMG", name.substring(name.lastIndexOf('.')), dir);
            Files.copy(source.toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            List<PhotoInfo> list = new ArrayList<>();
            list.add(new PhotoInfo(photo.getAbsolutePath()));
            succeed(requestCode, list, callback);
        } catch (IOException e) {
            fail(requestCode, "拍照失败", callback);
        }
    }

    /**
     * No cropping here: the picture comes back as it is.
     */
    public static void openCrop(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        List<PhotoInfo> list = new ArrayList<>();
        list.add(new PhotoInfo(photoPath));
        succeed(requestCode, list, callback);
    }

    /**
     * No editing here: the picture comes back as it is.
     */
    public static void openEdit(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        openCrop(requestCode, photoPath, callback);
    }

    private static void pick(int requestCode, int max, OnHanlderResultCallback callback) {
        List<File> pictures = pictures();
        if (pictures.isEmpty()) {
            fail(requestCode, "没有图片", callback);
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        for (int i = 0; i < pictures.size() && i < max; i++) {
            list.add(new PhotoInfo(pictures.get(i).getAbsolutePath()));
        }
        succeed(requestCode, list, callback);
    }

    /**
     * The image files of the pictures folder (see StandInScreen.pictures), sorted by name.
     */
    private static List<File> pictures() {
        List<File> list = new ArrayList<>();
        for (File f : StandInScreen.pictures()) {
            if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                list.add(f);
            }
        }
        return list;
    }

    private static void succeed(final int requestCode, final List<PhotoInfo> list, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderSuccess(requestCode, list);
            }
        });
    }

    private static void fail(final int requestCode, final String message, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, message);
            }
        });
    }
}
