/*
 * Enables JavaScript and DOM storage on the WebView in configViews, loads the argument url in
 * initData, and lets a pull on the SwipeToLoadLayout reload the page. The refresh spinner is
 * turned off by the page-finished callback or on pause, and the WebView is destroyed with the
 * view.
 */
package com.talvaro.reader.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;

/**
 * 首页里网页类型的频道：加载参数"url"，下拉刷新重新加载
 */
public class BaseWebViewFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.view_banner)
    View viewBanner;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void configViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished load, the first one included, passes here; the check only stops a
                // spinner that a pull started.
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Without arguments the page stays blank.
        if (getArguments() != null) {
            mWebView.loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mWebView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when the page is left before its reload finishes.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super so the WebView is released along with the fragment's view.
        mWebView.destroy();
        super.onDestroyView();
    }
}
