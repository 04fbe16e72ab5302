package cn.finalteam.toolsfinal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Replacement for ToolsFinal's BitmapUtils: decodes image bytes and writes bitmaps to files.
 */
public class BitmapUtils {

    /**
     * The decoded bitmap, or null for null or undecodable bytes.
     */
    public static Bitmap byteToBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Writes the bitmap to the file as PNG, making the file's folder if needed. A null bitmap
     * writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "save " + file, e);
        }
    }
}
