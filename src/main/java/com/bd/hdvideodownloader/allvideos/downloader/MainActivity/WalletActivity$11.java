package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.AlertDialog;

/**
 * The delete dialog's cancel button: closes the dialog, as the rename dialog's does.
 */
public class WalletActivity$11 extends WalletActivity$8 {
    public WalletActivity$11(WalletActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
