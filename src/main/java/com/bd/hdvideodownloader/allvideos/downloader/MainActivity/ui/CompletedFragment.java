/*
 * Shows the downloads folder as a list of files sorted by name and rebuilds that list after each
 * change. listFiles is also what WalletActivity uses to read its own folder. refresh wraps a fresh
 * snapshot in a new AdapterMainActivitySavedRecyclerView. The rename and delete listeners in this
 * package call moveFile or refresh here once they have changed a file.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdapterMainActivitySavedRecyclerView;

/**
 * The saved list: the files downloaded into BestVideoDownloader under external storage.
 */
public class CompletedFragment extends Fragment {
    public ProgressDialog progressDialog;
    private RecyclerView recyclerView;

    /**
     * Returns only the path; the folder may not exist, and nothing here creates it.
     */
    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "BestVideoDownloader");
    }

    /**
     * The files in folder, by name; none when it doesn't exist.
     */
    public static List<File> listFiles(File folder) {
        // The filter keeps regular files, so subfolders never appear; listFiles returns null when
        // the folder is missing or cannot be read.
        File[] files = folder.listFiles(File::isFile);
        // A null result becomes an empty list, and the copy gives a list of its own for sort and
        // for the adapter.
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // A null comparator sorts by File's natural order, which compares whole path strings; all
        // entries share one folder, so a.mp4 sorts before b.mp4.
        list.sort(null);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, and it becomes the fragment's whole view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.file_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Moving file");
        // refresh needs recyclerView and its layout manager, so it comes after both.
        refresh();
        return recyclerView;
    }

    /**
     * Shows the folder as it now is.
     */
    public void refresh() {
        // getContext gives the host only while the fragment is attached, which is when this
        // adapter's rows are inflated.
        recyclerView.setAdapter(new AdapterMainActivitySavedRecyclerView(getContext(), this, listFiles(folder())));
    }

    /**
     * A false from renameTo becomes an IOException; the list is rebuilt only after a successful
     * move.
     */
    public void moveFile(File from, File to) throws IOException {
        if (!from.renameTo(to)) {
            throw new IOException("Cannot move " + from + " to " + to);
        }
        refresh();
    }
}
