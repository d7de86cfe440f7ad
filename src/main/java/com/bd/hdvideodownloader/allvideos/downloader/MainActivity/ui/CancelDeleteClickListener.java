/*
 * Reuses CancelRenameClickListener, so cancelling the saved list's delete dialog only dismisses
 * it, the same as its rename dialog.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;

/**
 * The delete dialog's cancel button: closes the dialog, as the rename dialog's does.
 */
public class CancelDeleteClickListener extends CancelRenameClickListener {
    public CancelDeleteClickListener(CompletedFragment fragment, AlertDialog dialog) {
        super(fragment, dialog);
    }
}
