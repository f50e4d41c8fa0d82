/*
 * Builds its web view only in onCreate: JavaScript is enabled, the client from createWebViewClient
 * is attached, and then the URL given to the constructor is loaded. That URL is therefore fixed
 * for the dialog's life.
 */
package com.ixtefen.pay.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog that shows a web page. Subclasses watch its navigation through createWebViewClient.
 */
public class WebDialog extends Dialog {
    private final String mUrl;

    public WebDialog(Context context, String url, int theme) {
        super(context, theme);
        mUrl = url;
    }

    protected WebViewClient createWebViewClient() {
        return new DialogWebViewClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is attached before loadUrl, so the first page load already goes through the
        // subclass's client.
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(mUrl);
        setContentView(webView);
    }

    /**
     * Keeps every page inside the dialog's web view.
     */
    public class DialogWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
