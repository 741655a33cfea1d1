package com.talsaro.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.talsaro.coach.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.base_web)
public class BaseWebView extends FrameLayout {
    @ViewById(R.id.group_run_wb)
    protected WebView webView;

    // Set while the page waits for a picked file; YDWebActivity.onActivityResult answers it.
    public ValueCallback<Uri> mUploadMessage = null;

    private String url;

    public BaseWebView(Context context, String url) {
        super(context);
        this.url = url;
    }

    @AfterViews
    void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the site's links inside this view, so its history serves the back key.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }
}
