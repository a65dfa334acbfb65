/*
 * Continues a payment in a web page. configViews sets the title from the intent's "title" extra
 * and enables JavaScript and DOM storage, then initData loads the "url" extra. The WebViewClient
 * keeps http and https pages inside the view and hands every other scheme to the system as an
 * intent. Back steps through the page history before it closes the activity.
 */
package com.talvaro.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

/**
 * 没有安装支付应用时，在网页中继续支付
 */
public class AlipaysWebActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipays_web);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void configViews() {
        titleLayout.getTitleTv().setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页要回到支付应用时交给系统打开
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load http and https pages itself.
                    return false;
                }
                try {
                    // URI_INTENT_SCHEME parses "intent:" URIs as well as plain scheme links.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // The BROWSABLE category and the cleared component limit the intent to
                    // activities that accept links, so the page cannot name a component to start.
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // A parse error or a missing app to handle the intent shows a tip instead of
                    // crashing the page.
                    ToastUtils.showSingleToast(R.string.text_alipay_tips);
                }
                // Returning true stops the WebView from loading the non-web URL itself, even when
                // starting the intent failed.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
