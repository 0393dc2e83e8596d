/*
 * Shows one web page inside the app. The URL and toolbar title come from the launching Intent's
 * ARG_WEB_URL and ARG_TITLE extras. onCreate reads the URL first, then sets up the toolbar, then
 * configures the WebView and loads the page. A progress bar is visible while a page loads and is
 * hidden when it finishes or an error is reported, which also shows a toast.
 */
package com.selleria.mycoupon.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selleria.mycoupon.R;

import app.coupon.notify.ToastUtils;

/**
 * 웹페이지를 앱 내부 화면에서 보여주는 공통 화면이다.
 *
 * 공지사항, 개인정보처리방침 등에 쓰이며 페이지 로딩 중에는 진행 표시를 보여준다.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String ARG_WEB_URL = "ARG_WEB_URL";
    public static final String ARG_TITLE = "ARG_TITLE";
    private String url;
    private WebView webView;
    private ProgressBar progressBar;

    private void setupToolbar() {
        String title = getIntent().getStringExtra(ARG_TITLE);
        // A missing or empty title becomes an empty string, so the toolbar shows no text instead
        // of a default label.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * WebView 클라이언트와 WebChromeClient를 붙여 페이지 진행 상태를 반영한다.
     */
    private void setupWebView() {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {});

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Loads every followed link in this same WebView and returns true, so navigation stays
            // inside the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                ToastUtils.show(WebViewActivity.this, "Page load error.");
            }
        });

        // An empty URL loads nothing, leaving a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void readUrlFromIntent() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra(ARG_WEB_URL);
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Must run before setupWebView, which reads the url field to decide whether to load a
        // page.
        readUrlFromIntent();
        setupToolbar();
        setupWebView();
    }
}
