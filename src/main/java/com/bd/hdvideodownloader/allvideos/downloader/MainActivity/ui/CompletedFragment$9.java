package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;

/**
 * The delete dialog's cancel button: closes the dialog, as the rename dialog's does.
 */
public class CompletedFragment$9 extends CompletedFragment$6 {
    public CompletedFragment$9(CompletedFragment fragment, AlertDialog dialog) {
        super(fragment, dialog);
    }
}
