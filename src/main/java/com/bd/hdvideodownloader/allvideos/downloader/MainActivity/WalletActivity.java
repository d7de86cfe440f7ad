/*
 * Lists the files of the .BestVault folder and keeps that list in step with the disk. refresh
 * builds a new AdapterWallet over a fresh sorted snapshot from CompletedFragment.listFiles, so the
 * list shown is replaced, never edited in place. The wallet's rename and delete listeners call
 * moveFile or refresh on this activity after they change a file. The native ad is requested into
 * the three ad views only after the first list is shown.
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.io.IOException;

import unnamed.AdapterWallet;
import unnamed.AdsManager;

/**
 * The wallet: the files hidden in .BestVault under external storage, with a native ad below.
 */
public class WalletActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    private RecyclerView recyclerView;

    /**
     * Builds the path anew on each call, under the external storage root; nothing here creates the
     * folder.
     */
    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), ".BestVault");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        recyclerView = findViewById(R.id.file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Moving file");
        // refresh uses recyclerView and its layout manager, so it has to run after both are set.
        refresh();
        new AdsManager(this).loadNativeAds(this, findViewById(R.id.native_frame), findViewById(R.id.native_show), findViewById(R.id.native_banner_layout));
    }

    /**
     * Shows the folder as it now is.
     */
    public void refresh() {
        // Reads the folder again on every call; a missing folder gives an empty list, not an
        // error.
        recyclerView.setAdapter(new AdapterWallet(this, this, CompletedFragment.listFiles(folder())));
    }

    /**
     * File.renameTo reports failure by returning false, and that false becomes an IOException
     * naming both paths; the list is rebuilt only when the move succeeds.
     */
    public void moveFile(File from, File to) throws IOException {
        if (!from.renameTo(to)) {
            throw new IOException("Cannot move " + from + " to " + to);
        }
        refresh();
    }
}
