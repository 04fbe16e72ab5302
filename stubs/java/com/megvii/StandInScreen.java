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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared part of the stand-ins for the Megvii ID-card scan and loading screens: a screen built in
 * code with a text and one button (ids android.R.id.message and android.R.id.button1) that gives
 * the screen's result, the licence step of the loading screens, and the pictures folder the
 * stand-ins' pictures come from: the system property "stubs.pictures" or, when unset, the device's
 * public Pictures directory.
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
     * Takes the licence for this device, as the SDK's loading screens do before scanning. The
     * stand-in licence managers never hold one, so it is refused: says so and finishes with
     * RESULT_CANCELED.
     */
    protected void takeLicense(ILicenseManager licenseManager) {
        Manager manager = new Manager(this);
        manager.registerLicenseManager(licenseManager);
        manager.takeLicenseFromNetwork(Util.getUUIDString(this));
        if (licenseManager.checkCachedLicense() <= 0) {
            text.setText("授权失败");
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The files of the pictures folder, sorted by name; empty when the folder is missing.
     */
    public static List<File> pictures() {
        String setting = System.getProperty("stubs.pictures");
        File dir = setting != null ? new File(setting)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * The first file (by name) of the pictures folder whose name starts with prefix, or null.
     */
    public static File picture(String prefix) {
        for (File f : pictures()) {
            if (f.getName().startsWith(prefix)) {
                return f;
            }
        }
        return null;
    }

    /**
     * The file's content.
     */
    public static byte[] read(File file) throws IOException {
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
}
