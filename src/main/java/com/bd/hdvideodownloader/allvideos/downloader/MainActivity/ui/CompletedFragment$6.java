package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * The rename dialog's cancel button: closes the dialog.
 */
public class CompletedFragment$6 implements View.OnClickListener {
    public final CompletedFragment fragment;
    public final AlertDialog dialog;

    public CompletedFragment$6(CompletedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
