/*
 * Opens a saved file when its row is tapped, and the file's extension picks the handler. The file
 * is taken from adapter.files at the stored position when the tap happens. mp3 and wav go to an
 * external audio app through a FileProvider content URI, falling back to GiraffePlayer if that
 * fails. png, jpg and jpeg go through a chooser the same way, and every other extension plays in
 * GiraffePlayer from a URI parsed from the raw path.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bd.hdvideodownloader.allvideos.downloader.View.WebViewClient;

import java.io.File;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoInfo;

import unnamed.AdapterMainActivitySavedRecyclerView;

/**
 * Row click handler for a saved item. Audio goes to an external app, images go through a chooser,
 * and everything else goes to the built-in player.
 */
public class SavedItemClickListener implements View.OnClickListener {
    /**
     * Both fields are set once at construction, and position must still index adapter.files when
     * the tap arrives.
     */
    public final AdapterMainActivitySavedRecyclerView adapter;
    public final int position;

    public SavedItemClickListener(AdapterMainActivitySavedRecyclerView adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(adapter.files.get(position).getAbsolutePath());
        Intent i = new Intent("android.intent.action.VIEW");
        String url = file.getAbsoluteFile().toString();
        // The extension is the path from its last dot, so /sdcard/v/clip.mp4 gives ".mp4", and a
        // path with no dot gives "". The checks below use case-sensitive contains, so ".MP3" goes
        // to the player branch.
        String extension = url == null ? null : url.lastIndexOf(".") >= 0 ? url.substring(url.lastIndexOf(".")) : "";
        String path = file.getAbsolutePath();
        // This is a plain parse of the absolute path with no scheme, such as "/sdcard/v/clip.mp4".
        // The player branches use it directly, while the external-app branches build a content URI
        // instead.
        Uri uri = Uri.parse(path);
        i.setDataAndType(uri, WebViewClient.getMimeType(file.getName()));
        // The checks look only at text after the last dot. So clip.mp3.part gives ".part" and goes
        // to the player, while clip.mp3 lands here.
        if (extension.contains("mp3") || extension.contains("wav")) {
            try {
                uri = Uri.parse(path);
                i = new Intent();
                i.setAction("android.intent.action.VIEW");
                // getUriForFile needs the file to lie under a path configured for this provider
                // authority, otherwise it throws and the catch below takes over.
                i.setDataAndType(FileProvider.getUriForFile(adapter.context, "com.bd.hdvideodownloader.allvideos.downloader.provider", file), "audio/*");
                // Without this grant the receiving app could not read the content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                adapter.context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                // no audio app: fall back to the built-in player
                Context context = adapter.context;
                // The raw-path uri is used here, not the content URI, because playback stays
                // inside this app.
                VideoInfo info = new VideoInfo(uri);
                info.title = file.getName();
                info.c = true;
                info.bgColor = Color.BLACK;
                info.f = true;
                GiraffePlayer.play(context, info);
            }
        } else if (!extension.contains("png") && !extension.contains("jpg") && !extension.contains("jpeg")) {
            try {
                Context context = adapter.context;
                VideoInfo info = new VideoInfo(uri);
                info.title = file.getName();
                info.c = true;
                info.bgColor = Color.BLACK;
                info.f = true;
                GiraffePlayer.play(context, info);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(adapter.context, "No application to open file", Toast.LENGTH_SHORT).show();
            }
        } else {
            i = new Intent();
            i.setAction("android.intent.action.VIEW");
            // This branch has no try, so if getUriForFile or startActivity throws, the exception
            // leaves onClick.
            i.setDataAndType(FileProvider.getUriForFile(adapter.context, "com.bd.hdvideodownloader.allvideos.downloader.provider", file), "image/*");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the image viewer on every open.
            adapter.context.startActivity(Intent.createChooser(i, "Open file"));
        }
    }
}
