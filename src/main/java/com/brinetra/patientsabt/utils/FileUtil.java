package com.brinetra.patientsabt.utils;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * File helpers: MIME type by extension, file or folder size, folder creation.
 */
public class FileUtil {
    /**
     * MIME type from the file name's extension, "application/octet-stream" when unknown.
     */
    public static String getContentTypeByPath(String path) {
        String ext = path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp4":
                return "video/mp4";
            default:
                String type = URLConnection.guessContentTypeFromName(path);
                return type == null ? "application/octet-stream" : type;
        }
    }

    /**
     * Size of a file, or of everything under a folder, in the given unit (1 B, 2 KB, 3 MB).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        return bytes / Math.pow(1024, sizeType - 1);
    }

    private static long sizeOf(File f) {
        if (!f.isDirectory()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += sizeOf(c);
            }
        }
        return total;
    }

    public static void checkandMakeDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
