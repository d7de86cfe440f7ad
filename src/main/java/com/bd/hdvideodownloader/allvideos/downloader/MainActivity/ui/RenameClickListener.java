/*
 * Renames a saved file to the text typed in rename_file_text and keeps it in its folder;
 * CompletedFragment.moveFile does the rename and the refresh.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.io.IOException;

/**
 * The rename dialog's rename button: the file at path takes the name typed, in its own folder.
 */
public class RenameClickListener implements View.OnClickListener {
    public final CompletedFragment fragment;
    public final View dialogView;
    public final String path;
    public final AlertDialog dialog;

    public RenameClickListener(CompletedFragment fragment, View dialogView, String path, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        File file = new File(path);
        // The text replaces the full name, so an extension has to be typed too:
        // BestVideoDownloader/clip.mp4 with "trip" typed becomes BestVideoDownloader/trip.
        String name = ((TextView) dialogView.findViewById(R.id.rename_file_text)).getText().toString();
        try {
            fragment.moveFile(file, new File(file.getParentFile(), name));
        } catch (IOException e) {
            // Reached only when renameTo failed; the toast uses the fragment's context.
            Toast.makeText(fragment.getContext(), "Rename failed", Toast.LENGTH_SHORT).show();
        }
        // Closes the dialog whether or not the rename worked.
        dialog.dismiss();
    }
}
