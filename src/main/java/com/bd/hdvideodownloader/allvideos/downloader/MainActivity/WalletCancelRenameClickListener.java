/*
 * Cancels a wallet dialog. The click only dismisses the dialog: no file is touched and the
 * activity's list is not rebuilt, although the activity is kept in a field.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.AlertDialog;
import android.view.View;

/**
 * The rename dialog's cancel button: closes the dialog.
 */
public class WalletCancelRenameClickListener implements View.OnClickListener {
    public final WalletActivity activity;
    public final AlertDialog dialog;

    public WalletCancelRenameClickListener(WalletActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
