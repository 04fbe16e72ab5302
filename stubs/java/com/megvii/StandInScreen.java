package com.megvii;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.idcard.util.Util;
import com.megvii.licensemanager.ILicenseManager;
import com.megvii.licensemanager.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Shared part of the stand-ins for the Megvii scan, liveness and loading screens: a screen built in
 * code with a text and one button (ids android.R.id.message and android.R.id.button1) that gives
 * the screen's result, and the pictures folder the results come from: the system property
 * "stubs.pictures" or, when unset, the device's public Pictures directory.
 */
public abstract class StandInScreen extends Activity {
    protected TextView text;
    protected Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        text = new TextView(this);
        text.setId(android.R.id.message);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button = new Button(this);
        button.setId(android.R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton();
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    /**
     * The button: set the result and finish, or say on the text why not.
     */
    protected abstract void onButton();

    /**
     * Takes the licence for this device, as the SDK's loading screens do before scanning. When it
     * is refused, says so and finishes with RESULT_CANCELED.
     */
    protected boolean takeLicense(ILicenseManager licenseManager) {
        Manager manager = new Manager(this);
        manager.registerLicenseManager(licenseManager);
        manager.takeLicenseFromNetwork(Util.getUUIDString(this));
        if (licenseManager.checkCachedLicense() > 0) {
            return true;
        }
        text.setText("授权失败");
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
        return false;
    }

    /**
     * The first file (by name) of the pictures folder whose name starts with prefix, or null.
     */
    public static File picture(String prefix) {
        String setting = System.getProperty("stubs.pictures");
        File dir = setting != null ? new File(setting)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(prefix)) {
                return f;
            }
        }
        return null;
    }

    protected static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    throw new IOException("short read: " + file);
                }
                n += r;
            }
        }
        return bytes;
    }

    /**
     * Hex SHA-1 of the file's content.
     */
    protected static String sha1(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(read(file))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
