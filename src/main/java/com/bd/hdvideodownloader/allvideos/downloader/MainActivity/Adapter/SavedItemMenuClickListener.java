/*
 * Builds the popup menu for a saved file's overflow button and runs the chosen action on the file
 * at the stored position. Delete and rename open custom dialogs whose buttons go to listener
 * classes that receive the CompletedFragment, the path and the dialog. Hide moves the file
 * synchronously into .BestVault under external storage while the fragment's progress dialog shows,
 * and share sends a content URI through a chooser. Each action reads adapter.fragment and
 * adapter.files when the item is chosen, not when the menu is built.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter;

import android.app.AlertDialog;
import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.RenameClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CancelRenameClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.DeleteClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CancelDeleteClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.io.IOException;

import unnamed.AdapterMainActivitySavedRecyclerView;
import unnamed.AdapterMainActivitySavedRecyclerView.ViewHolder;
import unnamed.NightMode;

/**
 * Click handler for an item's overflow button in the saved list. It opens a popup with delete,
 * hide, rename and share for the file at the captured position.
 */
public class SavedItemMenuClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context, the file list and the owning fragment. The holder supplies
     * the row view the popup is anchored to.
     */
    public final AdapterMainActivitySavedRecyclerView adapter;
    public final ViewHolder holder;
    public final int position;


    /**
     * position is the adapter index captured when this listener was built. Each menu action reads
     * files.get(position) at click time, so it acts on whatever file holds that index then.
     */
    public SavedItemMenuClickListener(AdapterMainActivitySavedRecyclerView adapter, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The popup is anchored to the whole row view rather than to the tapped button, so it
        // opens against the row.
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.itemView);
        // The ids handled in the switch below come from R.menu.video, and an item with any other
        // id falls to default.
        popup.getMenuInflater().inflate(R.menu.video, popup.getMenu());
        // A fresh popup and listener are built on every tap, so no menu state carries over between
        // taps.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        CompletedFragment completedFragment = adapter.fragment;
                        File file = adapter.files.get(position);
                        // The same list entry is read twice. file supplies the name shown in the
                        // dialog, and absolutePath is what the delete listener receives.
                        String absolutePath = adapter.files.get(position).getAbsolutePath();
                        // create() returns the dialog without showing it, so the custom view and
                        // button listeners can be attached before show().
                        AlertDialog dialog = new AlertDialog.Builder(completedFragment.getContext()).create();
                        // The view is inflated with a null parent, and the dialog becomes its host
                        // through setView.
                        View view = LayoutInflater.from(completedFragment.getContext()).inflate(R.layout.delete_dialog, null);
                        dialog.setView(view);
                        // Not cancelable: back press and outside taps do not close it, so it ends
                        // only through the del_button or cancel_dialog listeners.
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
                        // absolutePath is read before the dialog opens, so the delete listener
                        // gets this path even if the list changes while the dialog is showing.
                        view.findViewById(R.id.del_button).setOnClickListener(new DeleteClickListener(completedFragment, absolutePath, dialog));
                        // The cancel listener needs no path, only the fragment and the dialog to
                        // close.
                        view.findViewById(R.id.cancel_dialog).setOnClickListener(new CancelDeleteClickListener(completedFragment, dialog));
                        dialog.show();
                        return true;
                    case R.id.hide:
                        // completedFragment, file, dialog and the other locals were declared in
                        // the delete case and share the switch's scope. Each case assigns them
                        // before reading, so no value carries over from another case.
                        completedFragment = adapter.fragment;
                        file = adapter.files.get(position);
                        FileProvider.getUriForFile(completedFragment.getContext(), "com.bd.hdvideodownloader.allvideos.downloader.provider", file);
                        completedFragment.progressDialog.show();
                        // mkdir creates only the last directory level under the external storage
                        // root, and its result is not checked.
                        File vault = new File(Environment.getExternalStorageDirectory() + "/.BestVault");
                        if (!vault.exists()) {
                            vault.mkdir();
                        }
                        try {
                            // Only the folder changes and the name is kept. For example, clip.mp4
                            // from any folder becomes .BestVault/clip.mp4 under the external
                            // storage root.
                            File newFileName = new File(Environment.getExternalStorageDirectory() + "/.BestVault/" + file.getName());

                            // The move runs synchronously on this thread. The progress dialog is
                            // dismissed on both the success path and the IOException path.
                            completedFragment.moveFile(file, newFileName);
                            completedFragment.progressDialog.dismiss();
                            return true;

                        } catch (IOException e) {
                            completedFragment.progressDialog.dismiss();
                            // The toast text is "First" followed by the exception's toString.
                            Toast.makeText(completedFragment.getContext(), "First" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return true;
                        }
                    // Unlike the delete dialog, this one keeps the default cancelable setting, so
                    // back press also closes it.
                    case R.id.rename:
                        completedFragment = adapter.fragment;
                        file = adapter.files.get(position);
                        absolutePath = adapter.files.get(position).getAbsolutePath();
                        dialog = new AlertDialog.Builder(completedFragment.getContext()).create();
                        View dialogView = LayoutInflater.from(completedFragment.getContext()).inflate(R.layout.rename_dialog, null);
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
                        dialogView.findViewById(R.id.rename_button).setOnClickListener(new RenameClickListener(completedFragment, dialogView, absolutePath, dialog));
                        dialogView.findViewById(R.id.cancel_dialog).setOnClickListener(new CancelRenameClickListener(completedFragment, dialog));
                        dialog.show();
                        return true;
                    case R.id.share:
                        // It is typed as Fragment here because share needs only the fragment's
                        // context and host.
                        Fragment fragment = adapter.fragment;
                        file = adapter.files.get(position);

                        // A FileProvider content URI is used because a plain file URI cannot be
                        // handed to another app on newer Android versions.
                        Uri shareUri = FileProvider.getUriForFile(fragment.getContext(), "com.bd.hdvideodownloader.allvideos.downloader.provider", file);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("android.intent.action.SEND");
                        sendIntent.setType("video/*");
                        // The receiving app may read the content URI, and opens in a new
                        // document task.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // EXTRA_STREAM is the standard extra for the content being sent, and here
                        // it holds the content URI built above.
                        sendIntent.putExtra("android.intent.extra.STREAM", shareUri);
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share via :");
                        // A fragment with no host has no usable context. This throws
                        // IllegalStateException naming the fragment instead of starting the
                        // chooser with a null context.
                        if (fragment.getHost() == null) {
                            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                        }
                        Context context = fragment.getContext();
                        // With null options this starts the chooser the same way
                        // context.startActivity(shareIntent) would.
                        ContextCompat.startActivity(context, shareIntent, null);
                        return true;
                    // Unknown ids return false, so the menu treats the click as not handled.
                    default:
                        return false;
                }
            }
        });
        // show returns at once, and the actions above run only later, when the user picks an item.
        popup.show();
    }
}
