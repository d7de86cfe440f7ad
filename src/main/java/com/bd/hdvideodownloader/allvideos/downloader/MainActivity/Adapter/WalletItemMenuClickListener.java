/*
 * Builds the popup menu for a wallet item's overflow button and runs the chosen action on the file
 * at the stored position. Delete and rename open custom dialogs whose buttons go to Wallet
 * listener classes that receive WalletActivity, the path and the dialog. Hide moves the file
 * synchronously to BestVideoDownloader under external storage while the activity's progress dialog
 * shows. Share sends a content URI through a chooser started from the activity. adapter.activity
 * and adapter.files are read when the item is chosen.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletActivity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletDeleteClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletCancelDeleteClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletRenameClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletCancelRenameClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.io.IOException;

import unnamed.AdapterWallet;
import unnamed.AdapterWallet.ViewHolder;
import unnamed.NightMode;

/**
 * Overflow-menu click handler for items in the wallet list. It offers the same actions as the
 * saved list, but dialogs and moves go through WalletActivity.
 */
public class WalletItemMenuClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context, the activity and the file list. The holder supplies the
     * row view the popup is anchored to.
     */
    public final AdapterWallet adapter;
    public final ViewHolder holder;
    public final int position;

    /**
     * position is the index captured at bind time. Each action reads files.get(position) at click
     * time, so it acts on whatever file holds that index then.
     */
    public WalletItemMenuClickListener(AdapterWallet adapter, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.itemView);
        // This inflates R.menu.videow, and any id not handled in the switch returns false through
        // default.
        popup.getMenuInflater().inflate(R.menu.videow, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // The activity serves as the dialog's context and as the owner passed to
                        // both button listeners.
                        WalletActivity walletActivity = adapter.activity;
                        File file = adapter.files.get(position);
                        String absolutePath = adapter.files.get(position).getAbsolutePath();
                        // create() returns the dialog without showing it, so the view and
                        // listeners are attached before show().
                        AlertDialog dialog = new AlertDialog.Builder(walletActivity).create();
                        // The view is inflated with a null parent, and setView makes the dialog
                        // its host.
                        View view = LayoutInflater.from(walletActivity).inflate(R.layout.delete_dialog, null);
                        dialog.setView(view);
                        // Not cancelable: only the del_button or cancel_dialog listeners close
                        // this dialog.
                        dialog.setCancelable(false);
                        TextView fileNameText = view.findViewById(R.id.txt_file_text);
                        RelativeLayout nightModeLayout = view.findViewById(R.id.NightMoodLayout);
                        // The night-mode layout is shown only while NightMode.enabled is set.
                        if (NightMode.enabled) {
                            nightModeLayout.setVisibility(View.VISIBLE);
                        } else {
                            nightModeLayout.setVisibility(View.GONE);
                        }
                        fileNameText.setText(file.getName());
                        // absolutePath is fixed before the dialog opens, so the delete listener
                        // keeps this path even if the list changes meanwhile.
                        view.findViewById(R.id.del_button).setOnClickListener(new WalletDeleteClickListener(walletActivity, absolutePath, dialog));
                        // The cancel listener needs no path, only the activity and the dialog.
                        view.findViewById(R.id.cancel_dialog).setOnClickListener(new WalletCancelDeleteClickListener(walletActivity, dialog));
                        dialog.show();
                        return true;
                    case R.id.hide:
                        // These locals were declared in the delete case and share the switch's
                        // scope. Each case assigns them before reading, so nothing carries over
                        // between cases.
                        walletActivity = adapter.activity;
                        file = adapter.files.get(position);
                        FileProvider.getUriForFile(walletActivity, "com.bd.hdvideodownloader.allvideos.downloader.provider", file);
                        // It is shown before the blocking move below.
                        walletActivity.progressDialog.show();
                        // From the wallet, hide moves the file to BestVideoDownloader under the
                        // external storage root, not to .BestVault. mkdir creates only this one
                        // level.
                        File downloadFolder = new File(Environment.getExternalStorageDirectory() + "/BestVideoDownloader");
                        if (!downloadFolder.exists()) {
                            downloadFolder.mkdir();
                        }
                        try {
                            // Only the folder changes. For example, clip.mp4 ends up as
                            // BestVideoDownloader/clip.mp4 under the external storage root.
                            File newFileName = new File(Environment.getExternalStorageDirectory() + "/BestVideoDownloader/" + file.getName());

                            // The move is synchronous. The progress dialog is dismissed after
                            // success and after an IOException.
                            walletActivity.moveFile(file, newFileName);
                            walletActivity.progressDialog.dismiss();
                            return true;

                        } catch (IOException e) {
                            walletActivity.progressDialog.dismiss();
                            // The toast reads "First" followed by the exception's toString.
                            Toast.makeText(walletActivity, "First" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return true;
                        }
                    case R.id.rename:
                        walletActivity = adapter.activity;
                        file = adapter.files.get(position);
                        absolutePath = adapter.files.get(position).getAbsolutePath();
                        // This dialog keeps the default cancelable setting, unlike the delete
                        // dialog.
                        dialog = new AlertDialog.Builder(walletActivity).create();
                        View dialogView = LayoutInflater.from(walletActivity).inflate(R.layout.rename_dialog, null);
                        dialog.setView(dialogView);
                        ((TextView) dialogView.findViewById(R.id.rename_file_text)).setText(file.getName());
                        nightModeLayout = dialogView.findViewById(R.id.NightMoodLayout);
                        if (NightMode.enabled) {
                            nightModeLayout.setVisibility(View.VISIBLE);
                        } else {
                            nightModeLayout.setVisibility(View.GONE);
                        }
                        // Unlike the delete listener, the rename listener also receives the
                        // inflated dialog view, along with the original path and the dialog.
                        dialogView.findViewById(R.id.rename_button).setOnClickListener(new WalletRenameClickListener(walletActivity, dialogView, absolutePath, dialog));
                        // The cancel listener gets only the activity and the dialog, since it
                        // needs no path.
                        dialogView.findViewById(R.id.cancel_dialog).setOnClickListener(new WalletCancelRenameClickListener(walletActivity, dialog));
                        dialog.show();
                        return true;
                    case R.id.share:
                        // It is typed as Activity because share needs only a context to build the
                        // URI and start the chooser.
                        Activity activity = adapter.activity;
                        file = adapter.files.get(position);
                        Uri shareUri = FileProvider.getUriForFile(activity, "com.bd.hdvideodownloader.allvideos.downloader.provider", file);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("android.intent.action.SEND");
                        sendIntent.setType("video/*");
                        // The receiving app may read the content URI, and opens in a new
                        // document task.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // EXTRA_STREAM is the standard extra for the content being sent, and here
                        // it carries the content URI.
                        sendIntent.putExtra("android.intent.extra.STREAM", shareUri);
                        // The activity is its own context, so no attachment check is needed here,
                        // unlike the fragment version.
                        activity.startActivity(Intent.createChooser(sendIntent, "Share via :"));
                        return true;
                    default:
                        // Unhandled ids return false, so the menu reports the click as not
                        // consumed.
                        return false;
                }
            }
        });
        // The actions above run later, and only when the user picks an item.
        popup.show();
    }
}
