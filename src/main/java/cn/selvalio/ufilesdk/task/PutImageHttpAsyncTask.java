package cn.selvalio.ufilesdk.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PUT of an image, scaled down and re-compressed first: the body is {@link #data}.
 */
public class PutImageHttpAsyncTask extends PutFileAsyncTask {
    /** Longest side, in pixels, of the uploaded image. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * The bytes to send, filled by prepare() on the worker thread.
     */
    protected byte[] data;

    public PutImageHttpAsyncTask(String key, String url, HttpCallback callback, File uploadFile, String contentType) {
        super(key, url, callback, uploadFile, contentType);
    }

    /**
     * Compresses the image into data (PNG stays PNG, anything else is sent as image/jpeg). A file that
     * can't be decoded as an image is sent as it is.
     */
    @Override
    protected long prepare() throws Exception {
        byte[] raw = readFile(uploadFile);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(raw, 0, raw.length, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length, opts);
        if (bitmap == null) {
            data = raw;
        } else {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (!"image/png".equals(contentType)) {
                format = Bitmap.CompressFormat.JPEG;
                contentType = "image/jpeg";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(format, QUALITY, bytes);
            bitmap.recycle();
            data = bytes.toByteArray();
        }
        return data.length;
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    @Override
    protected void onWrite(OutputStream out) throws Exception {
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
