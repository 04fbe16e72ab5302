package com.brinetra.patientsabt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Retrofit helpers: one live call per key, and saving a downloaded body to the video cache.
 */
public class RetrofitUtils {
    private static final Map<String, Call<?>> calls = new HashMap<>();

    /**
     * Keeps call under key, cancelling the call kept there before (its onFailure then sees
     * isCanceled()).
     */
    public static synchronized void putCall2Map(String key, Call<?> call) {
        Call<?> previous = calls.put(key, call);
        if (previous != null && previous != call) {
            previous.cancel();
        }
    }

    /**
     * Writes body to Contacts.dbDir + "/video/" + fileName. False for a null body or a write error.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        if (body == null) {
            return false;
        }
        File dir = new File(Contacts.dbDir + "/video/");
        dir.mkdirs();
        InputStream in = body.byteStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
            body.close();
        }
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
