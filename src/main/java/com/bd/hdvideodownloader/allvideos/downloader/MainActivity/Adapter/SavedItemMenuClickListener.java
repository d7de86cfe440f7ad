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
    public final AdapterMainActivitySavedRecyclerView adapter;
    public final ViewHolder holder;
    public final int position;


    /**
     * position is the adapter index captured when this listener was built. Each menu action reads
     * files.get(position) at click time, so it acts on whatever file holds that index then.
     */
    public SavedItemMenuClickListener(AdapterMainActivitySavedRecyclerView adapter2, ViewHolder viewHolder, int i) {
        this.adapter = adapter2;
        this.holder = viewHolder;
        this.position = i;
    }


    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.itemView);
        popup.getMenuInflater().inflate(R.menu.video, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StringBuilder stringBuilder;
                switch (item.getItemId()) {
                    case R.id.delete:
                        CompletedFragment completedFragment = adapter.fragment;
                        File file = adapter.files.get(position);
                        String absolutePath = adapter.files.get(position).getAbsolutePath();
                        AlertDialog dialog = new AlertDialog.Builder(completedFragment.getContext()).create();
                        View view = LayoutInflater.from(completedFragment.getContext()).inflate(R.layout.delete_dialog, null);
                        dialog.setView(view);
                        // Not cancelable: back press and outside taps do not close it, so it ends
                        // only through the del_button or cancel_dialog listeners.
                        dialog.setCancelable(false);
                        TextView rename_file_text = (TextView) view.findViewById(R.id.txt_file_text);
                        RelativeLayout nightTxtColor = (RelativeLayout) view.findViewById(R.id.NightMoodLayout);
                        // 0 is View.VISIBLE and 8 is View.GONE. The night-mode layout is shown
                        // only while NightMode.enabled is set.
                        if (NightMode.enabled) {
                            nightTxtColor.setVisibility(0);
                        } else {
                            nightTxtColor.setVisibility(8);
                        }
                        rename_file_text.setText(file.getName());
                        // absolutePath is read before the dialog opens, so the delete listener
                        // gets this path even if the list changes while the dialog is showing.
                        view.findViewById(R.id.del_button).setOnClickListener(new DeleteClickListener(completedFragment, absolutePath, dialog));
                        view.findViewById(R.id.cancel_dialog).setOnClickListener(new CancelDeleteClickListener(completedFragment, dialog));
                        dialog.show();
                        return true;
                    case R.id.hide:
                        CompletedFragment completedFragment3 = adapter.fragment;
                        File file2 = adapter.files.get(position);
                        FileProvider.getUriForFile(completedFragment3.getContext(), "com.bd.hdvideodownloader.allvideos.downloader.provider", file2);
                        completedFragment3.progressDialog.show();
                        // mkdir creates only the last directory level under the external storage
                        // root, and its result is not checked.
                        File MyVAult = new File(Environment.getExternalStorageDirectory() + "/.BestVault");
                        if (!MyVAult.exists()) {
                            MyVAult.mkdir();
                        }
                        try {
                            File newFileName = new File(Environment.getExternalStorageDirectory() + "/.BestVault/" + file2.getName());

                            // The move runs synchronously on this thread. The progress dialog is
                            // dismissed on both the success path and the IOException path.
                            completedFragment3.moveFile(file2, newFileName);
                            completedFragment3.progressDialog.dismiss();
                            return true;

                        } catch (IOException e) {
                            completedFragment3.progressDialog.dismiss();
                            Toast.makeText(completedFragment3.getContext(), "First" + e, Toast.LENGTH_SHORT).show();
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
                        RelativeLayout nightTxtColor1 = (RelativeLayout) dialogView.findViewById(R.id.NightMoodLayout);
                        if (NightMode.enabled) {
                            nightTxtColor1.setVisibility(0);
                        } else {
                            nightTxtColor1.setVisibility(8);
                        }
                        dialogView.findViewById(R.id.rename_button).setOnClickListener(new RenameClickListener(completedFragment, dialogView, absolutePath, dialog));
                        dialogView.findViewById(R.id.cancel_dialog).setOnClickListener(new CancelRenameClickListener(completedFragment, dialog));
                        dialog.show();
                        return true;
                    case R.id.share:
                        Fragment fragment = adapter.fragment;
                        file = adapter.files.get(position);

                        // A FileProvider content URI is used because a plain file URI cannot be
                        // handed to another app on newer Android versions.
                        Uri wallpaperUri1 = FileProvider.getUriForFile(fragment.getContext(), "com.bd.hdvideodownloader.allvideos.downloader.provider", file);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("android.intent.action.SEND");
                        sendIntent.setType("video/*");
                        // Flag 1 grants the receiving app read access to the content URI. Flag
                        // 524288 opens the target in a new document task.
                        sendIntent.addFlags(1);
                        sendIntent.addFlags(524288);
                        sendIntent.putExtra("android.intent.extra.STREAM", wallpaperUri1);
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share via :");
                        // A fragment with no host has no usable context. This throws
                        // IllegalStateException naming the fragment instead of starting the
                        // chooser with a null context.
                        if (fragment.getHost() == null) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("Fragment ");
                            stringBuilder.append(fragment);
                            stringBuilder.append(" not attached to Activity");
                            throw new IllegalStateException(stringBuilder.toString());
                        }
                        Context context = fragment.getContext();
                        ContextCompat.startActivity(context, shareIntent, null);
                        return true;
                    // Unknown ids return false, so the menu treats the click as not handled.
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }
}
