/*
 * A FrameLayout holding a WebView and a load-failure notice, bound from layout base_web by
 * AndroidAnnotations. The constructor only keeps the URL, and init runs once the views are bound:
 * it turns on JavaScript, wires the page's file input to the hosting activity, loads the URL and
 * registers for network changes. The two network callbacks swap the WebView and the notice,
 * reloading the page when the network comes back. A picked file returns to the page through
 * mUploadMessage, which the activity's result handler answers.
 */
package com.talsaro.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsaro.coach.R;
import com.talsaro.common.Configs;
import com.talsaro.common.NetWorkChangeListener;
import com.talsaro.common.NetWorkChangeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.base_web)
public class BaseWebView extends FrameLayout implements NetWorkChangeListener {
    @ViewById(R.id.group_run_wb)
    protected WebView webView;

    @ViewById(R.id.loading_failed_text)
    protected TextView loadingFailedText;

    // Set while the page waits for a picked file; YDWebActivity.onActivityResult answers it.
    public ValueCallback<Uri> mUploadMessage = null;

    private String url;

    /**
     * Only stores the URL, because the views are not bound yet, so loading waits for init.
     */
    public BaseWebView(Context context, String url) {
        super(context);
        this.url = url;
    }

    @AfterViews
    void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the site's links inside this view, so its history serves the back key.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // The page's file input: ask the hosting activity for a picture, whose
            // onActivityResult answers through mUploadMessage.
            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadMessage = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        // A cancelled or empty pick reaches the page as null rather than as an
                        // empty array.
                        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    }
                };
                // getContext() must be an Activity or the cast below throws; the pick comes back
                // to that activity under Configs.FILECHOOSER_RESULTCODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, Configs.FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        webView.loadUrl(url);
        NetWorkChangeService.getInstance().registChangeListener(this);
    }

    @Override
    public void onNetStatusAvailable() {
        // The broadcast also comes once on registering: only a shown notice is taken back.
        if (loadingFailedText.getVisibility() == View.VISIBLE) {
            loadingFailedText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Reloads because the page may have failed to load while the network was down.
            webView.reload();
        }
    }

    @Override
    public void onNetStatusUnAvailable() {
        // There is no state check, so repeated loss broadcasts just keep the notice shown.
        webView.setVisibility(View.GONE);
        loadingFailedText.setVisibility(View.VISIBLE);
    }

    public WebView getWebView() {
        return webView;
    }
}
