/*
 * Adds no behaviour to WebView; each constructor passes its arguments straight on. The
 * Context-and-AttributeSet constructor is the one layout inflation calls to build the view from
 * XML.
 */
package com.bd.hdvideodownloader.allvideos.downloader.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser's web view, inflated from the main screen's layout.
 */
public class VideoEnabledWebView extends WebView {
    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
