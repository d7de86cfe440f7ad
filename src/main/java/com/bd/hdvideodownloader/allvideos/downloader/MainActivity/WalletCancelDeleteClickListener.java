/*
 * Reuses WalletCancelRenameClickListener unchanged, so cancelling the wallet's delete dialog acts
 * exactly like cancelling its rename dialog.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.AlertDialog;

/**
 * The delete dialog's cancel button: closes the dialog, as the rename dialog's does.
 */
public class WalletCancelDeleteClickListener extends WalletCancelRenameClickListener {
    public WalletCancelDeleteClickListener(WalletActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
