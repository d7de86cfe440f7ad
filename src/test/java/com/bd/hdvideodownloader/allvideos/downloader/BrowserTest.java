/*
 * Robolectric tests that call the installed WebViewClient directly with Page objects, so no page
 * is really loaded. They cover page start and finish, history rows, video detection in loaded
 * resources, pattern sites, the JavaScript bridge, ad-host interception, links that are not http,
 * the download button and the error dialog. startBrowser clears static state and starts the app
 * before each test.
 */
package com.bd.hdvideodownloader.allvideos.downloader;

import static com.bd.hdvideodownloader.allvideos.downloader.StartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;
import com.bd.hdvideodownloader.allvideos.downloader.View.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserState;
import unnamed.DbManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private MainActivity main;
    private WebView webView;
    private WebViewClient client;

    /** A page as the browser engine has it: its URL and title, and the scripts run in it. */
    private class Page extends WebView {
        final String url;
        final List<String> scripts = new ArrayList<>();
        int reloads;

        Page(String url) {
            // An inner class so that it can use main as its context; it can only be built after
            // startBrowser has run.
            super(main);
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return "Title of " + url;
        }

        /**
         * The client injects scripts through loadUrl, so recording the argument lets a test read
         * what was injected.
         */
        @Override
        public void loadUrl(String script) {
            scripts.add(script);
        }

        @Override
        public void reload() {
            reloads++;
        }
    }

    @Before
    public void startBrowser() {
        // Static fields outlive a single test, so they are cleared before each one; the IMDb test
        // sets the pattern through onPageStarted.
        MainActivity.currentPattern = "";
        MainActivity.currentSite = "";
        main = startApp();
        webView = main.findViewById(R.id.web_view);
        // Read back from the shadow so the tests call the exact client the activity installed.
        client = (WebViewClient) shadowOf(webView).getWebViewClient();
    }

    private View downloadButton() {
        return main.findViewById(R.id.download_button);
    }

    @Test
    public void pageStartHidesTheButtonFillsTheUrlFieldAndUsesTheRegisteredBridge() {
        // Showing the button first lets the GONE check prove that onPageStarted hides a visible
        // button.
        main.showDownloadButton(main, "https://video.dtube.top/ipfs/a", "normal");
        Page page = new Page("https://example.com/watch");
        client.onPageStarted(page, page.url, null);
        assertEquals(View.GONE, downloadButton().getVisibility());
        assertEquals("https://example.com/watch", ((EditText) main.findViewById(R.id.url_field)).getText().toString());
        assertEquals(1, BrowserState.pageStatus);
        assertEquals("https://example.com/watch", BrowserState.currentUrl);
        assertTrue(page.scripts.get(0).contains("'browser.processVideo("));
        // The bridge named "browser" is the client itself, which is why the injected script calls
        // browser.processVideo.
        assertSame(client, shadowOf(webView).getJavascriptInterface("browser"));
    }

    @Test
    public void pageFinishWritesOneHistoryRow() {
        Page page = new Page("https://example.com/");
        // Writes a row through the client, read back with a new DbManager.
        client.onPageFinished(page, page.url);
        // try-with-resources closes the cursor first, then the database.
        try (SQLiteDatabase database = new DbManager(main).open();
             Cursor cursor = database.rawQuery("SELECT title, url FROM history", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Title of https://example.com/", cursor.getString(0));
            assertEquals("https://example.com/", cursor.getString(1));
        }
    }

    @Test
    public void videoResourcesShowTheButtonAndPlainOnesDoNot() {
        Page page = new Page("https://example.com/");
        // A stylesheet is not a video, so the button stays hidden.
        client.onLoadResource(page, "https://example.com/style.css");
        assertEquals(View.GONE, downloadButton().getVisibility());
        client.onLoadResource(page, "https://video.dtube.top/ipfs/Qm1");
        assertEquals(View.VISIBLE, downloadButton().getVisibility());
        // A plain video URL is kept unchanged as the download URL.
        assertEquals("https://video.dtube.top/ipfs/Qm1", main.downloadUrl);
    }

    @Test
    public void onAPatternSiteThePatternBranchTakesTheVideo() {
        Page page = new Page("https://www.imdb.com/title/tt1/");
        // onPageStarted runs first so that the site's pattern is chosen before the resource
        // arrives.
        client.onPageStarted(page, page.url, null);
        client.onLoadResource(page, "https://www.imdb.com/vi123456/");
        assertEquals(View.VISIBLE, downloadButton().getVisibility());
        // The vi number is rebuilt into a fixed URL, with the scheme changed to http.
        assertEquals("http://www.imdb.com/video/imdb/vi123456", main.downloadUrl);
    }

    @Test
    public void anEmptyVideoUrlFromTheBridgeShowsAToast() {
        ((WebViewClient) shadowOf(webView).getJavascriptInterface("browser")).processVideo("", "1");
        // The empty URL only raises a toast; the button stays hidden.
        assertEquals("Invalid/Empty URL", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, downloadButton().getVisibility());
    }

    @Test
    public void adHostsGetAnEmptyResponse() throws Exception {
        // A listed ad host gets a response whose body is empty, since read returns -1 at once.
        WebResourceResponse blocked = client.shouldInterceptRequest(webView, "https://pagead2.googlesyndication.com/ad.js");
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // null lets the WebView load the request itself; unparseable text also gives null rather
        // than an exception.
        assertNull(client.shouldInterceptRequest(webView, "https://example.com/app.js"));
        assertNull(client.shouldInterceptRequest(webView, "not a url"));
    }

    @Test
    public void nonHttpLinksOpenAChooser() {
        // true means the client handled the link itself, by starting a chooser around an intent
        // that carries the mailto URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse("mailto:someone@example.com"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // An https link returns false, so the WebView loads it as usual.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
    }

    @Test
    public void theDownloadButtonDownloadsIntoTheSavedFolder() {
        main.showDownloadButton(main, "https://video.dtube.top/ipfs/clip.mp4", "normal");
        downloadButton().performClick();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor downloads = manager.query(new DownloadManager.Query());
        downloads.moveToFirst();
        // Finds the queued request by the ID in the first row of the download query.
        DownloadManager.Request request = shadowOf(manager).getRequest(downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(Uri.parse("https://video.dtube.top/ipfs/clip.mp4"), shadowOf(request).getUri());
        // The file name is the URL's last path segment, placed in the saved folder.
        assertEquals(Uri.fromFile(new File(CompletedFragment.folder(), "clip.mp4")), shadowOf(request).getDestination());
    }

    @Test
    public void aConnectionErrorOffersTryAgain() {
        Page page = new Page("https://blocked.example.com/");
        // The proxy answers getUrl with the page's URL, true for every boolean method and null for
        // everything else.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(page.url) : method.getReturnType() == boolean.class ? true : null);
        client.onReceivedError(page, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -6;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so that the button's reload and the dialog's
        // dismissal have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.reloads);
        assertFalse(dialog.isShowing());
    }
}
