package com.loveplusplus.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Replacement for UpdateChecker's UpdateDialog: shows the update message (argument
 * "updateMessage") with a button that starts DownloadService for the argument "url". Unless the
 * argument "APK_IS_FORCE_UPDATE" is true it also offers "以后再说".
 */
public class UpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String url = args.getString("url");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本")
                .setMessage(args.getString("updateMessage"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("url", url);
                        getActivity().startService(intent);
                    }
                });
        if (!args.getBoolean("APK_IS_FORCE_UPDATE")) {
            builder.setNegativeButton("以后再说", null);
        }
        return builder.create();
    }
}
