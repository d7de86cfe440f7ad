/*
 * Sets up the browser screen. A WebView is driven by the project's WebViewClient, and a URL field
 * loads either a typed network URL or a Google search. A download button is shown and hidden by
 * that client, and further buttons open the saved list in a fragment container or start
 * WalletActivity. On first creation it fills the static patternList and AdBlocker.adHosts from
 * asset files, so later instances reuse them. Downloads go through the system DownloadManager into
 * CompletedFragment.folder().
 */
package com.bd.hdvideodownloader.allvideos.downloader.MainActivity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;
import com.bd.hdvideodownloader.allvideos.downloader.R;
import com.bd.hdvideodownloader.allvideos.downloader.View.VideoEnabledWebView;
import com.bd.hdvideodownloader.allvideos.downloader.View.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdBlocker;
import unnamed.AdsManager;

/**
 * The main screen: the browser with its download button, a native banner, and the ways to the
 * saved list and to the wallet.
 */
public class MainActivity extends AppCompatActivity implements AdsManager.AdsCallback {
    /** The sites whose video URLs follow a known pattern, from the assets file patterns.txt. */
    public static List<SitePattern> patternList = new ArrayList<>();
    /** The pattern of the site on screen, and that site. */
    public static String currentPattern = "";
    public static String currentSite = "";

    /**
     * Created in onCreate and used for the wallet interstitial and the native banner.
     */
    public AdsManager adsManager;
    /**
     * showDownloadButton sets this on the UI thread and download() reads it, and it stays null
     * until the button is first shown.
     */
    public String downloadUrl;
    private Button downloadButton;
    private View savedContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adsManager = new AdsManager(this);
        // patternList is static, so this guard reads the assets once per process. adhosts.txt is
        // read in the same block, so the ad host list is also filled once.
        if (patternList.isEmpty()) {
            for (String line : readAsset("patterns.txt")) {
                // Each line is split on single spaces, so a line "a b" gives site "a" and pattern
                // "b". Words after the second are dropped, and a line with no space leaves parts
                // with one element, so parts[1] throws ArrayIndexOutOfBoundsException.
                String[] parts = line.split(" ");
                patternList.add(new SitePattern(parts[0], parts[1]));
            }
            AdBlocker.adHosts.addAll(readAsset("adhosts.txt"));
        }
        EditText urlField = findViewById(R.id.url_field);
        VideoEnabledWebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(urlField, this, webView));
        urlField.setOnEditorActionListener((view, actionId, event) -> {
            String text = view.getText().toString().trim();
            // URLUtil.isNetworkUrl accepts only http and https URLs, so a bare host name typed
            // without a scheme becomes a search for that text.
            webView.loadUrl(URLUtil.isNetworkUrl(text) ? text : "https://www.google.com/search?q=" + Uri.encode(text));
            // Returning true consumes every editor action, not just Go or Enter.
            return true;
        });
        downloadButton = findViewById(R.id.download_button);
        downloadButton.setOnClickListener(view -> download());
        savedContainer = findViewById(R.id.saved_container);
        // The browser button only hides the saved container, and the WebView underneath keeps its
        // page.
        findViewById(R.id.browser_button).setOnClickListener(view -> savedContainer.setVisibility(View.GONE));
        findViewById(R.id.saved_button).setOnClickListener(view -> {
            // commitNow runs the replace synchronously, and each press puts a fresh
            // CompletedFragment in place of any earlier one.
            getSupportFragmentManager().beginTransaction().replace(R.id.saved_container, new CompletedFragment()).commitNow();
            savedContainer.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.wallet_button).setOnClickListener(view -> {
            // The interstitial call and the start of WalletActivity happen in the same click,
            // without waiting for the ad to close.
            adsManager.showInterstitial(this, this);
            startActivity(new Intent(this, WalletActivity.class));
        });
        adsManager.loadNativeBanner(this, findViewById(R.id.native_banner));
    }

    private List<String> readAsset(String name) {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the asset stream on every path. An IOException stops reading
        // and returns the lines collected so far, or an empty list if the asset could not be
        // opened.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(name)))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Blank lines are skipped and kept lines are trimmed, so "  a b  " becomes "a b".
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Shows the download button for the video at url, found by the page client as type.
     */
    public void showDownloadButton(Activity activity, String url, String type) {
        // runOnUiThread lets the page client call this from any thread, while the view change and
        // the field write happen on the UI thread.
        activity.runOnUiThread(() -> {
            downloadUrl = url;
            downloadButton.setVisibility(View.VISIBLE);
        });
    }

    public void hideDownloadButton(Activity activity, String url) {
        // Hiding leaves downloadUrl unchanged, so it keeps the last URL that was shown.
        activity.runOnUiThread(() -> downloadButton.setVisibility(View.GONE));
    }

    /**
     * Downloads the video the button was given into the saved list's folder.
     */
    private void download() {
        File folder = CompletedFragment.folder();
        // mkdirs also creates any missing parent folders, and its result is not checked.
        folder.mkdirs();
        // The name is guessed from the URL and its MIME type, so a URL ending in /clip.mp4 gives
        // clip.mp4.
        String name = URLUtil.guessFileName(downloadUrl, null, WebViewClient.getMimeType(downloadUrl));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // The file URI destination makes DownloadManager write straight into the saved folder
        // under the guessed name.
        request.setDestinationUri(Uri.fromFile(new File(folder, name)));
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }

    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(int errorCode) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdUnavailable() {
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Holds one parsed line of patterns.txt, with the site and its pattern text stored as final
     * fields.
     */
    public static class SitePattern {
        public final String site;
        public final String pattern;

        public SitePattern(String site, String pattern) {
            this.site = site;
            this.pattern = pattern;
        }
    }
}
