/*
 * Cancels a saved-list dialog. The click only dismisses the dialog and leaves files and list
 * unchanged, although the fragment is held in a field.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * The rename dialog's cancel button: closes the dialog.
 */
public class CancelRenameClickListener implements View.OnClickListener {
    public final CompletedFragment fragment;
    public final AlertDialog dialog;

    public CancelRenameClickListener(CompletedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
