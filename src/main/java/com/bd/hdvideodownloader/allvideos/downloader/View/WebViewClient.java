/*
 * Watches a WebView's navigation and resource loads to pick out media URLs and asks the host
 * MainActivity to show a download button for them; it also records browsing history, keeps the
 * address bar in step and can block ad hosts. When a page starts, the download button is hidden
 * and findSitePattern stores the matching site's regex and site string in MainActivity's static
 * currentPattern and currentSite. onLoadResource then tests every subresource URL against that
 * pattern and against many fixed host and file-extension rules. Page URLs are passed with mode
 * "volley" and direct media files with "normal". The client registers itself as the script object
 * "browser", and script injected on every load makes inline video elements call processVideo.
 * hostActivity must be a MainActivity, because every download call casts it.
 */
package com.bd.hdvideodownloader.allvideos.downloader.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import unnamed.AdBlocker;
import unnamed.BrowserState;
import unnamed.DbManager;
import unnamed.ParsedUrl;

/**
 * One instance serves one WebView as both its client and its script bridge, so it is used from the
 * UI thread, from the JavaScript bridge thread (processVideo) and from the WebView's request
 * thread (shouldInterceptRequest).
 */
@SuppressLint("WrongConstant")
public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * Last media URL forwarded for the one host checked in onLoadResource that deduplicates; it
     * starts empty, and a URL equal to it ignoring case is not forwarded again.
     */
    public String lastVideoUrl = "";
    /**
     * Last fbcdn video URL seen, recorded before any rewriting and compared exactly, so repeated
     * loads of the same URL raise the download button only once.
     */
    public String lastFbVideoUrl = "";
    /**
     * Address bar; it is rewritten on page start, and on page finish only while it lacks focus, so
     * text the user is typing is not overwritten.
     */
    public EditText urlField;
    public Activity hostActivity;

    /**
     * Caches the ad decision per full URL (not per host), so each distinct URL is parsed and
     * checked once; it is a concurrent map because shouldInterceptRequest runs off the UI thread.
     */
    public Map<String, Boolean> blockDecisions = new ConcurrentHashMap<>();
    /**
     * The same view this client is attached to; onPageFinished clears its cache after every page.
     */
    public VideoEnabledWebView webView;

    public WebViewClient(EditText urlField, Activity hostActivity, VideoEnabledWebView webView) {
        this.urlField = urlField;
        this.hostActivity = hostActivity;
        this.webView = webView;
        webView.addJavascriptInterface(this, "browser");
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public void findSitePattern(String url) {
        for (int j = 0; j < MainActivity.patternList.size(); j++) {
            if (url.contains(MainActivity.patternList.get(j).site) || MainActivity.patternList.get(j).site.contains(url)) {
                MainActivity.currentPattern = MainActivity.patternList.get(j).pattern;
                MainActivity.currentSite = MainActivity.patternList.get(j).site;
                break;
            }
        }
    }

    /**
     * Asks before a POST is sent again: OK sends resendMessage so the WebView resubmits, and
     * Cancel sends message so it does not.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onFormResubmission(final WebView view, final Message message, final Message resendMessage) {
        Activity context = hostActivity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Form resubmission?");
        builder.setMessage("Do you want to resubmit?");
        builder.setCancelable(true);
        String sendText = context.getString(android.R.string.ok);
        builder.setPositiveButton(sendText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resendMessage.sendToTarget();
            }
        });
        String neverText = context.getString(android.R.string.cancel);
        builder.setNegativeButton(neverText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                message.sendToTarget();
            }
        });
        builder.create().show();
    }

    /**
     * Runs for every subresource. The checks below are independent, so one URL can raise the
     * download button several times, and blocks after the pattern section see the url as rewritten
     * there.
     */
    @Override
    public void onLoadResource(final WebView view, String url) {
        super.onLoadResource(view, url);
        Log.i("allurl", url);
        // Finds div[data-sigil] elements whose sigil contains "inlineVideo", deletes the sigil so
        // the same element is not rewired twice, parses its data-store JSON and sets an onClick
        // that passes src and videoID to browser.processVideo. Injecting it on every resource load
        // also catches elements added after the page first loaded.
        view.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');" +
                "for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){" +
                "delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', " +
                "'browser.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        // Points window.onload at prepareVideo so the rewiring runs again once the document
        // finishes loading.
        view.loadUrl("javascript:( window.onload=prepareVideo;)()");
        // Pattern rules apply only after findSitePattern has chosen a site; the regex is compiled
        // again for every resource.
        if (!MainActivity.currentPattern.isEmpty()) {
            Pattern pattern1 = Pattern.compile(MainActivity.currentPattern);
            // A URL qualifies if the regex finds a match anywhere in it, or if it contains the
            // pattern's source text literally.
            if (pattern1.matcher(url).find() || url.contains(pattern1.toString())) {
                Log.i("url load match pattern ", url);
                // For this host only API v6 URLs continue, rebuilt as the site root plus the last
                // path segment, e.g. one ending in "/video/12345" becomes the root followed by
                // "12345". Other URLs from the host return at once and skip every later check in
                // this method.
                if (url.contains("beeg")) {
                    if (url.contains("beeg.com/api/v6/")) {
                        url = "https://beeg.com/" + url.substring(url.lastIndexOf("/") + 1);
                    } else {
                        return;
                    }
                }

                if (url.contains("imdb")) {
                    if (url.contains("imdb.com/vi")) {
                        String tokensList[] = url.split("[/?]");
                        for (int i = 0; i < tokensList.length; i++) {
                            String token = tokensList[i];
                            if (token.startsWith("vi")) {
                                Log.i("url load match pattern ", url);
                                token = "http://www.imdb.com/video/imdb/" + token;
                                url = token;
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }

                // Drops the last path segment, e.g. ".../talks/foo/metadata.json" becomes
                // ".../talks/foo"; any URL holding both substrings is cut this way.
                if (url.contains("ted") && url.contains("json")) {
                    Log.i("url match pattern ted", url);
                    url = url.substring(0, url.lastIndexOf("/"));
                    Log.i("url match pattern ted", url);
                }

                // Skips embed, referrer-carrying, asset, internal and language URLs, so only the
                // remaining pattern matches reach the download button.
                if (!url.contains("syndication")
                        && !url.contains("videa.hu/videaplayer")
                        && !url.contains("?rhttp")
                        && !url.contains("?http")
                        && !url.contains("ref=http")
                        && !url.contains("referer=http")
                        && !url.contains("assets")
                        && !url.contains("internal")
                        && !url.contains("language")) {
                    // Both branches make the same call with mode "volley"; the host list only
                    // selects the log tag.
                    if (url.contains("vidivodo")
                            || url.contains("liveleak")
                            || url.contains("56.com")
                            || url.contains("anyporn.com")
                            || url.contains("onlyindianporn")
                            || url.contains("anysex.com")
                            || url.contains("hlebo.mobi/mov")) {
                        Log.i("url match pattern ent ", url);

                        ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "volley");
                    } else {
                        Log.i("url match pattern for ", url);
                        ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "volley");
                    }
                }
            }
        }
        // Media from these fixed Instagram CDN hosts is forwarded only when the URL contains
        // ".mp4", so images and other files from the same hosts are ignored.
        if (url.contains("https://instagram.fisb9-1.fna.fbcdn.net") || url.contains("https://instagram.fisb9-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb8-1.fna.fbcdn.net") || url.contains("https://instagram.fisb8-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb7-1.fna.fbcdn.net") || url.contains("https://instagram.fisb7-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb6-1.fna.fbcdn.net") || url.contains("https://instagram.fisb6-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb5-1.fna.fbcdn.net") || url.contains("https://instagram.fisb5-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb4-1.fna.fbcdn.net") || url.contains("https://instagram.fisb4-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb3-1.fna.fbcdn.net") || url.contains("https://instagram.fisb3-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb2-1.fna.fbcdn.net") || url.contains("https://instagram.fisb2-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb1-1.fna.fbcdn.net") || url.contains("https://instagram.fisb1-2.fna.fbcdn.net") ||
                url.contains("https://instagram.fisb0-1.fna.fbcdn.net") || url.contains("https://instagram.fisb0-2.fna.fbcdn.net")
            ) {
            if (url.contains(".mp4")) {
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
            }

        }
        // Same rule as the block above for a second family of Instagram CDN hosts.
        if (url.contains("https://instagram.flhe9-1.fna.fbcdn.net") || url.contains("https://instagram.flhe9-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe8-1.fna.fbcdn.net") || url.contains("https://instagram.flhe8-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe7-1.fna.fbcdn.net") || url.contains("https://instagram.flhe7-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe6-1.fna.fbcdn.net") || url.contains("https://instagram.flhe6-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe5-1.fna.fbcdn.net") || url.contains("https://instagram.flhe5-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe4-1.fna.fbcdn.net") || url.contains("https://instagram.flhe4-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe3-1.fna.fbcdn.net") || url.contains("https://instagram.flhe3-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe2-1.fna.fbcdn.net") || url.contains("https://instagram.flhe2-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe1-1.fna.fbcdn.net") || url.contains("https://instagram.flhe1-2.fna.fbcdn.net") ||
                url.contains("https://instagram.flhe0-1.fna.fbcdn.net") || url.contains("https://instagram.flhe0-2.fna.fbcdn.net")
            ) {

            if (url.contains(".mp4")) {
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
            }
        }
        // Every resource from this host is forwarded, whatever its extension.
        if (url.contains("https://video.dtube.top/ipfs")) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        // Forwarded only when the URL also contains ".mp4".
        if (url.contains("https://video.like.video/eu_live") && url.contains(".mp4")) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("https://peertube.cpy.re") && (url.contains(".3g2")
                || url.contains(".3gp")
                || url.contains(".3gpp")
                || url.contains(".asf")
                || url.contains(".dat")
                || url.contains(".divx")
                || url.contains(".dv")
                || url.contains(".f4v")
                || url.contains(".m4v")
                || url.contains(".mod")
                || url.contains(".mov")
                || url.contains(".m4p")
                || url.contains(".mkv")
                || url.contains(".mpe")
                || url.contains(".mpeg")
                || url.contains(".mp4")
                || url.contains(".flv")
                || url.contains(".avi")
                || url.contains(".mpeg4")
                || url.contains(".wmv")
                || url.contains(".mpg")
                || url.contains(".webm")
                || url.contains(".vob"))) {

            Log.i("url load match pattern ", url);
            // Both branches forward and record the URL, so the only effect of the test is that an
            // empty lastVideoUrl or a different URL (ignoring case) goes through and an exact
            // repeat does not.
            if (lastVideoUrl.isEmpty()) {
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
                lastVideoUrl = url;
            } else if (!lastVideoUrl.equalsIgnoreCase(url)) {
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
                lastVideoUrl = url;
            }
        }
        // Media from this CDN is only logged here; it reaches the download button only through the
        // pattern section above.
        if (url.contains("cdn.liveleak.com")) {
            if (url.contains(".3g2")
                    || url.contains(".3gp")
                    || url.contains(".3gpp")
                    || url.contains(".asf")
                    || url.contains(".dat")
                    || url.contains(".divx")
                    || url.contains(".dv")
                    || url.contains(".f4v")
                    || url.contains(".m4v")
                    || url.contains(".mod")
                    || url.contains(".mov")
                    || url.contains(".m4p")
                    || url.contains(".mkv")
                    || url.contains(".mpe")
                    || url.contains(".mpeg")
                    || url.contains(".mp4")
                    || url.contains(".flv")
                    || url.contains(".avi")
                    || url.contains(".mpeg4")
                    || url.contains(".wmv")
                    || url.contains(".mpg")
                    || url.contains(".webm")
                    || url.contains(".vob")
                    ) {
                Log.i("url load match pattern ", url);
            }
        }

        // TED metadata URLs are only logged; the token read after "talks" is not passed on.
        if (url.contains("ted") && url.contains("www.ted.com/talks") && url.contains("metadata.json")) {
            String tokensList[] = url.split("[/?]");
            for (int i = 0; i < tokensList.length; i++) {
                String talks = tokensList[i];
                if (talks.contains("talks")) {
                    i++;
                    String video = tokensList[i];
                    Log.i("url load match pattern ", url);
                    break;
                }
            }
        }
        // The button always gets the unmodified URL in "volley" mode; the token after the first
        // segment containing "media" is split on ":" into three parts first, so it must hold at
        // least three of them.
        if (url.contains("media/soundcloud:tracks") && url.contains("progressive")) {
            String tokensList[] = url.split("[/?]");
            for (int i = 0; i < tokensList.length; i++) {
                String media = tokensList[i];
                if (media.contains("media")) {
                    i++;
                    String media1 = tokensList[i];
                    String[] mediaparser = media1.split(":");
                    String soundcloudtrack = mediaparser[0];
                    String soundcloudtrack1 = mediaparser[1];
                    String download = mediaparser[2];
                    ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "volley");
                    break;
                }
            }
        }
        // Media from whatever site findSitePattern chose last is forwarded, so this rule follows
        // the page being browsed rather than a fixed host.
        if (url.contains(MainActivity.currentSite) &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        // This block and the blocks that follow apply one rule to different fixed hosts: the host
        // substring plus any listed extension substring forwards the URL in "normal" mode.
        if ((url.contains("cdn.anysex.com/videos")
                || url.contains("cdn13.com/videos")
                || url.contains("cdn-ht.pornhd.com/video")) &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }


        if (url.contains("cdn0-a.production.vidio.static6.com") &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("cdn2hls-vh.akamaihd.net") &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }


        if (url.contains("s14.votrefiles.com") &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        // Matches any URL on googleusercontent.com that carries one of the listed extensions, on
        // any subdomain.
        if (url.contains("googleusercontent.com")
                && (url.contains(".3g2")
                || url.contains(".3gp")
                || url.contains(".3gpp")
                || url.contains(".asf")
                || url.contains(".dat")
                || url.contains(".divx")
                || url.contains(".dv")
                || url.contains(".f4v")
                || url.contains(".m4v")
                || url.contains(".mod")
                || url.contains(".mov")
                || url.contains(".m4p")
                || url.contains(".mkv")
                || url.contains(".mpe")
                || url.contains(".mpeg")
                || url.contains(".mp4")
                || url.contains(".flv")
                || url.contains(".avi")
                || url.contains(".mpeg4")
                || url.contains(".wmv")
                || url.contains(".mpg")
                || url.contains(".webm")
                || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("vd53.mycdn.me") &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if ((url.contains("blacraft.com") || url.contains("sorb.fruithosted.net")) &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("embed2.tamildbox.us") &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(".m4p")
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("blacraft.com")
                && (url.contains(".3g2")
                || url.contains(".3gp")
                || url.contains(".3gpp")
                || url.contains(".asf")
                || url.contains(".dat")
                || url.contains(".divx")
                || url.contains(".dv")
                || url.contains(".f4v")
                || url.contains(".m4v")
                || url.contains(".mod")
                || url.contains(".mov")
                || url.contains(".m4p")
                || url.contains(".mkv")
                || url.contains(".mpe")
                || url.contains(".mpeg")
                || url.contains(".mp4")
                || url.contains(".flv")
                || url.contains(".avi")
                || url.contains(".mpeg4")
                || url.contains(".wmv")
                || url.contains(".mpg")
                || url.contains(".webm")
                || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }

        // Matches an embedded video page whose href parameter holds a percent-encoded Facebook
        // URL; it is handled apart from the CDN rules because the page URL, not a media file, is
        // rebuilt.
        if (url.contains("/video.php?href=https%3A%2F%2Fwww.facebook.com%2F")) {
            // Tokens 3 to 6 are used without a length check, so the URL must split on "/" and "?"
            // into at least seven parts.
            String[] tokensList = url.split("[/?]");
            String one = tokensList[3];
            String two = tokensList[4];
            String three = tokensList[5];
            String four = tokensList[6];
            StringBuilder oneb = new StringBuilder(one);

            // Five leading characters are removed from the first token and two from each of the
            // other three before they are joined.
            oneb.deleteCharAt(0);
            oneb.deleteCharAt(0);
            oneb.deleteCharAt(0);
            oneb.deleteCharAt(0);
            oneb.deleteCharAt(0);
            one = oneb.toString();


            StringBuilder twob = new StringBuilder(two);
            twob.deleteCharAt(0);
            twob.deleteCharAt(0);

            two = twob.toString();


            StringBuilder threeb = new StringBuilder(three);
            threeb.deleteCharAt(0);
            threeb.deleteCharAt(0);

            three = threeb.toString();

            StringBuilder fourb = new StringBuilder(four);
            fourb.deleteCharAt(0);
            fourb.deleteCharAt(0);

            four = fourb.toString();

            String newurl = "https://m" + one + "/" + two + "/" + three + "/" + four;

            ((MainActivity) hostActivity).showDownloadButton(hostActivity, newurl, "normal");
        }


        // Qualifies only for these Facebook CDN hosts, an ".mp4" substring and a URL that differs
        // exactly from lastFbVideoUrl.
        if (((url.contains("https://video.flhe9-1.fna.fbcdn.net") || url.contains("https://video.flhe9-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe8-1.fna.fbcdn.net") || url.contains("https://video.flhe8-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe7-1.fna.fbcdn.net") || url.contains("https://video.flhe7-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe6-1.fna.fbcdn.net") || url.contains("https://video.flhe6-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe5-1.fna.fbcdn.net") || url.contains("https://video.flhe5-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe4-1.fna.fbcdn.net") || url.contains("https://video.flhe4-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe3-1.fna.fbcdn.net") || url.contains("https://video.flhe3-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe2-1.fna.fbcdn.net") || url.contains("https://video.flhe2-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe1-1.fna.fbcdn.net") || url.contains("https://video.flhe1-2.fna.fbcdn.net") ||
                url.contains("https://video.flhe0-1.fna.fbcdn.net") ||
                url.contains("https://video.flhe0-2.fna.fbcdn.net")) && url.contains(".mp4")
        ) && !lastFbVideoUrl.equals(url)) {

            // The untrimmed URL is recorded, so the next load of the same byte-range URL is
            // deduplicated before any rewriting.
            lastFbVideoUrl = url;
            if (url.contains("bytestart") || url.contains("byteend")) {
                url = url.substring(0, url.lastIndexOf("bytestart"));
                url = url.replace("video", "scontent");
                Log.i("url newfb if", " " + url);
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
            } else {
                Log.i("url newfb else", " " + url);
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
            }

        }
        // config holds an extension used in the checks below; for the oloadcdn host it is set to
        // null when none of the listed extensions appear, and the watch-free block reacts to that
        // state.
        String config = ".m4p";
        // URLs from this download path are forwarded whether or not they carry an extension; the
        // extension test only decides whether config is cleared.
        if (url.contains("1fiagef.oloadcdn.net/dl")) {
            if (!url.contains(".3g2")
                    && !url.contains(".3gp")
                    && !url.contains(".3gpp")
                    && !url.contains(".asf")
                    && !url.contains(".dat")
                    && !url.contains(".divx")
                    && !url.contains(".dv")
                    && !url.contains(".f4v")
                    && !url.contains(".m4v")
                    && !url.contains(".mod")
                    && !url.contains(".mov")
                    && !url.contains(config)
                    && !url.contains(".mkv")
                    && !url.contains(".mpe")) {
                // no known extension in the url
                config = null;
            }
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }

        // Applies only while the page address contains "watch-free". If config was cleared,
        // String.contains(null) throws NullPointerException and the catch forwards the URL; then
        // every URL without "jwpltx" is forwarded again, so one URL can reach the button twice.
        try {
            // view.getUrl() is read twice and checked for null first; the outer catch forwards the
            // URL if anything in this section still throws.
            if (view.getUrl() != null && view.getUrl().contains("watch-free")) {
                try {
                    // fails while config is cleared
                    url.contains(config);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
                }
                if (!url.contains("jwpltx")) {
                    try {
                        ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }

        // Same host-plus-extension rule, with config standing in for the ".m4p" entry.
        if ((url.contains("megavideo.xyz/storage") || url.contains("str14.vidoza")) &&
                (url.contains(".3g2")
                        || url.contains(".3gp")
                        || url.contains(".3gpp")
                        || url.contains(".asf")
                        || url.contains(".dat")
                        || url.contains(".divx")
                        || url.contains(".dv")
                        || url.contains(".f4v")
                        || url.contains(".m4v")
                        || url.contains(".mod")
                        || url.contains(".mov")
                        || url.contains(config)
                        || url.contains(".mkv")
                        || url.contains(".mpe")
                        || url.contains(".mpeg")
                        || url.contains(".mp4")
                        || url.contains(".flv")
                        || url.contains(".avi")
                        || url.contains(".mpeg4")
                        || url.contains(".wmv")
                        || url.contains(".mpg")
                        || url.contains(".webm")
                        || url.contains(".vob"))) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        // Stream URLs from this host are forwarded on their own, with no extension test.
        if (url.contains("openload.co/stream")) {
            ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
        }
        if (url.contains("player.vimeo.com/video/") && url.contains("config")) {
            String[] tokensList = url.split("/");
            for (int i = 0; i < tokensList.length; i++) {
                if (tokensList[i].equals("video")) {
                    i++;
                    ((MainActivity) hostActivity).showDownloadButton(hostActivity, "https://vimeo.com/" + tokensList[i], "volley");
                    break;
                }
            }
        }

    }


    /**
     * Injects the video script again, stores a history row, clears the cache and, unless the user
     * is typing, shows the final address in the field.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');" +
                "for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){" +
                "delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', " +
                "'browser.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        view.loadUrl("javascript:( window.onload=prepareVideo;)()");
        // A new DbManager is made per page, and the database is opened and then closed around the
        // single insert.
        DbManager dbManager = new DbManager(this.hostActivity);

        String title = view.getTitle();
        String pageUrl = url;

        // Time is stored as epoch milliseconds in text form, so the row keeps the raw number
        // rather than a formatted date.
        long time_here = System.currentTimeMillis();

        String formattedTime = String.valueOf(time_here);

        dbManager.database = dbManager.open();
        ContentValues values;
        values = new ContentValues();
        // A null title is stored as "Web Page" and a null url as "about:blank", so the history row
        // never holds null in these columns.
        values.put("title", title == null ? "Web Page" : title);
        values.put("url", pageUrl == null ? "about:blank" : pageUrl);
        values.put("time", formattedTime == null ? "Web Page" : formattedTime);

        dbManager.database.insert("history", null, values);
        dbManager.database.close();

        // clearCache(true) also deletes cached files on disk, so the next load of any page fetches
        // it from the network again.
        webView.clearCache(true);
        try {
            // getUrl() can be null here; the empty catch swallows that and any other error and
            // leaves the field as it was.
            if (!urlField.isFocused()) {
                if (view.getUrl().contains("https://")) {
                    urlField.setText(Html.fromHtml(view.getUrl().replace("https://", "<font color='#228B22'>https://</font>")), TextView.BufferType.SPANNABLE);
                    urlField.clearFocus();
                } else {
                    // For non-https pages only about:blank changes the field, which is emptied and
                    // given the "Search Here" hint; plain http addresses keep the text set in
                    // onPageStarted.
                    if (!view.getUrl().contains("file")) {
                        if (view.getUrl().equalsIgnoreCase("about:blank")) {
                            urlField.setText("");
                            urlField.setHint("Search Here");
                        }
                    } else if (view.getUrl().equalsIgnoreCase("about:blank")) {
                        urlField.setHint("Search Here");
                    }
                }
            }
        } catch (Exception e) {
        }
        view.clearCache(true);

    }

    /**
     * Runs before the page content arrives: injects the video script, records the page in
     * BrowserState, clears a previous page's download button and selects the site pattern for the
     * new address.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');" +
                "for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){" +
                "delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', " +
                "'browser.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        view.loadUrl("javascript:( window.onload=prepareVideo;)()");
        // BrowserState.pageStatus and currentUrl are static, so they always describe the latest
        // page started in any view that uses this client.
        BrowserState.pageStatus = 1;
        BrowserState.currentUrl = url;
        // The button from the previous page is hidden except on URLs containing "ted" or a
        // liveleak view page, where it stays visible.
        if (!url.contains("ted")) {
            if (!url.contains("https://www.liveleak.com/view")) {
                ((MainActivity) hostActivity).hideDownloadButton(hostActivity, "");
            }
        }


        Log.i("url main pattern", MainActivity.currentPattern);


        // Both branches allow media to play without a user gesture on API 17 and later, so the
        // facebook test has no effect on the outcome.
        if (url.contains("facebook")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
        // The pattern is chosen from view.getUrl(), not from the url argument; when getUrl() is
        // null the empty catch skips both the pattern lookup and the field update.
        try {
            if (view.getUrl().contains("https://")) {
                findSitePattern(view.getUrl());
                urlField.setText(Html.fromHtml(view.getUrl().replace("https://", "<font color='#228B22'>https://</font>")), TextView.BufferType.SPANNABLE);
                urlField.clearFocus();
            } else {
                findSitePattern(view.getUrl());
                if (!view.getUrl().contains("file")) {
                    urlField.setText(view.getUrl());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The super call runs first; the dialog appears only on API 23 and later, where getErrorCode
     * and getDescription exist.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int errorCode = error.getErrorCode();
            // Only connection failures of the main document raise the dialog; failed images,
            // scripts and other error types are ignored.
            if (errorCode == ERROR_CONNECT && request.isForMainFrame())
            {
                openErrorDialog("Error", error.getDescription().toString(), view);
            }

        }

    }

    /**
     * Builds a two-button dialog each time it is called, so repeated errors can stack several
     * dialogs.
     */
    public void openErrorDialog(String title, String errorDescription, final WebView webview) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();

        dialog.setTitle(title + " ");
        dialog.setMessage("" + errorDescription + "\nThis site may be blocked in your country.\nIf you want to unlock this site click on Get VPN");
        // Try Again reloads the WebView passed in, which may differ from the webView field if the
        // client is shared.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                webview.reload();
                dialogInterface.dismiss();
            }


        });

        // Go back only closes the dialog; the WebView is not navigated.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Go back", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called from page script on the JavaScript bridge thread with the src and videoID that the
     * injected script read from data-store; only the URL is used.
     */
    @JavascriptInterface
    public void processVideo(String url, String id) {
        Log.i("url", "processVideo " + url);
        try {
            // An empty or null URL shows a toast instead of the button; any exception is printed
            // and not passed back to the page.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(hostActivity, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            } else if (!url.isEmpty()) {
                Log.i("urlfb", "processVideo " + url);
                ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "normal");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the UI thread for every request; with ad blocking off, requests go through the
     * default handling unchanged.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String Url) {

        if (!BrowserState.adBlockEnabled)
            return super.shouldInterceptRequest(view, Url);

        boolean ads;
        // The lookup and the later put are separate steps, so two threads may both compute the
        // same URL, which only stores the same value twice.
        if (!blockDecisions.containsKey(Url)) {
            ParsedUrl parsedUrl = null;
            try {
                ParsedUrl.Builder builder = new ParsedUrl.Builder();
                builder.parse(null, Url);
                parsedUrl = builder.build();
            } catch (IllegalArgumentException e) {
                // unparsable urls are checked with an empty host
            }
            // A URL that ParsedUrl cannot parse is checked with an empty host instead of being
            // allowed through unchecked.
            ads = AdBlocker.isAdHost(parsedUrl != null ? parsedUrl.host : "");
            blockDecisions.put(Url, ads);
        } else ads = blockDecisions.get(Url);
        // A blocked request gets an empty text/plain body, so the page receives a response without
        // any network request being made.
        if (ads) {
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(("").getBytes()));
        }

        return super.shouldInterceptRequest(view, Url);
    }

    /**
     * Returning true means the app handled the URL and the WebView does not load it; returning
     * false lets the WebView load it normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("urlover", url);
        // Schemes other than http, https and file (e.g. "tel:" or "mailto:") open a chooser titled
        // with R.string.share, and the WebView does not load them.
        if (!url.startsWith("http") && !url.startsWith("file") && !url.startsWith("https")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            MainActivity activity = (MainActivity) hostActivity;
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
            return true;
        }
        Log.i("urloverride", "" + url);
        // The pattern is compiled on every navigation, and a match only raises the button; it
        // never stops the navigation.
        Pattern pattern = Pattern.compile(MainActivity.currentPattern);
        if (pattern.matcher(url).find() || url.contains(pattern.toString())) {
            Log.i("url load match pattern ", url);
            // Unlike onLoadResource, URLs from this host that are not API v6 URLs are not dropped
            // here; they keep their form and continue.
            if (url.contains("beeg.com/api/v6/")) {
                url = "https://beeg.com/" + url.substring(url.lastIndexOf("/") + 1);
            }
            if (url.contains("ted") && url.contains("json")) {
                Log.i("url match pattern ted", url);
                url = url.substring(0, url.lastIndexOf("/"));
                Log.i("url match pattern ted", url);
            }
            // Only the listed hosts are forwarded in "volley" mode; other pattern matches are left
            // to onLoadResource.
            if (!url.contains("syndication")) {
                if (url.contains("liveleak")
                        || url.contains("56.com")
                        || url.contains("anyporn.com")) {
                    ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "volley");
                } else if (url.contains("redtube") || url.contains("videa.hu/videok")) {
                    ((MainActivity) hostActivity).showDownloadButton(hostActivity, url, "volley");
                }
            }
        }
        // Every URL without "twitter" is handed back to the WebView to load.
        if (!url.contains("twitter")) {
            return false;
        }
        // Twitter URLs are loaded explicitly through loadUrl and reported as handled.
        view.loadUrl(url);
        return true;
    }

}
