/*
 * Thin wrappers over GalleryFinal that open the single or multi picker, crop or edit screens.
 * requestCode is passed through so a shared callback can tell the requests apart. The multi-select
 * variants build a FunctionConfig that caps picks at mayProvide and enables the camera, and one
 * overload also pre-selects the given paths.
 */
package com.brinetra.patientsabt.utils;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import java.util.ArrayList;

public class GalleryFinalUtils {
    public static void openGallerySingle(int requestCode,
                                         GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(requestCode, callback);
    }

    public static void openGalleryMuti(int mayProvide, int requestCode,
                                       GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(mayProvide).setEnableCamera(true).build();
        GalleryFinal.openGalleryMuti(requestCode, functionConfig, callback);
    }

    /**
     * selected holds the image paths that start out already checked in the picker.
     */
    public static void openGalleryMuti(int mayProvide, ArrayList<String> selected, int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(mayProvide).setSelected(selected).setEnableCamera(true).build();
        GalleryFinal.openGalleryMuti(requestCode, functionConfig, callback);
    }

    public static void openCrop(int requestCode, String path,
                                GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openCrop(requestCode, path, callback);
    }

    public static void openEdit(int requestCode, String path,
                                GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openEdit(requestCode, path, callback);
    }


}
