/*
 * Deletes one saved file from its confirm dialog, closes the dialog and rebuilds the fragment's
 * list so it matches the folder again.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * The delete dialog's delete button: deletes the file at path.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final CompletedFragment fragment;
    public final String path;
    public final AlertDialog dialog;

    public DeleteClickListener(CompletedFragment fragment, String path, AlertDialog dialog) {
        this.fragment = fragment;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The result of delete is not checked; anything left on disk reappears in the refreshed
        // list.
        new File(path).delete();
        dialog.dismiss();
        fragment.refresh();
    }
}
