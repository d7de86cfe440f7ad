/*
 * Deletes one wallet file from its confirm dialog, then closes the dialog and has the activity
 * rebuild its list, so the row disappears.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * The delete dialog's delete button: deletes the file at path.
 */
public class WalletDeleteClickListener implements View.OnClickListener {
    public final WalletActivity activity;
    public final String path;
    public final AlertDialog dialog;

    public WalletDeleteClickListener(WalletActivity activity, String path, AlertDialog dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The result of delete is not checked; a file that stays on disk simply shows up again in
        // the refresh that follows.
        new File(path).delete();
        dialog.dismiss();
        activity.refresh();
    }
}
