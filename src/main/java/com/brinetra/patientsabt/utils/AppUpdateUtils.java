/*
 * Compares dotted version strings and, when the server's version is newer, shows an UpdateDialog
 * with the message, download URL and a force flag. doWithUpdate ties the two together and catches
 * any exception, such as a short or non-numeric version, by printing its stack trace.
 */
package com.brinetra.patientsabt.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.loveplusplus.update.UpdateDialog;

public class AppUpdateUtils {



    private static void doWithUpdate(String content, String newVersion, String curVersion, String url,Context context,int isMustUpdate) {
        try {
            if (hasUpdate(newVersion, curVersion)) {
                showDialog(content, url,isMustUpdate,context);
            } else {
                Log.d("tag","无版本更新");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the first three numeric segments from left to right: hasUpdate("1.3.0", "1.2.10")
     * is true at the second segment, equal versions give false, and any fourth segment is ignored.
     */
    private static boolean hasUpdate(String newVersion, String curVersion) {
        String[] curVs = curVersion.split("\\.");
        String[] newVs = newVersion.split("\\.");
        for(int i=0;i<3;i++) {
            int cur = Integer.parseInt(curVs[i]);
            int next = Integer.parseInt(newVs[i]);
            if(cur<next) {
                return true;
            }
            // a higher segment decides; lower segments no longer count
            if(cur>next) {
                return false;
            }
        }
        return false;
    }

    public static void showDialog(String content,String apkUrl,int isMustUpdate,Context context) {
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("updateMessage", content);
        bundle.putString("url", apkUrl);
        // Only isMustUpdate == 1 marks a forced update; any other value is optional.
        bundle.putBoolean("APK_IS_FORCE_UPDATE", isMustUpdate==1);
        //添加是否强制更新标识
        updateDialog.setArguments(bundle);
        // context must be a FragmentActivity, or the cast throws.
        FragmentActivity actContext=(FragmentActivity) context;
        // A forced update cannot be dismissed by back or an outside tap.
        updateDialog.setCancelable(isMustUpdate==1?false:true);
        updateDialog.show(actContext.getSupportFragmentManager(), null);
    }

}
