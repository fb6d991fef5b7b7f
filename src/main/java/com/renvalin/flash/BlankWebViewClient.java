/*
 * WebView client that returns true for every URL load request, so tapping a link inside the
 * WebView navigates nowhere; page start and finish events go straight to the base class.
 */
package com.renvalin.flash;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BlankWebViewClient extends WebViewClient {
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        return true;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
    }

    public BlankWebViewClient()
    {
    }
}
