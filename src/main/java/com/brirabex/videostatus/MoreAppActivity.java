/*
 * Shows a web page in a WebView with a toolbar, a loader and an error view that offers a retry.
 * onCreate enables JavaScript, installs MoreAppWebViewClient and loads the page only when the
 * network is up, otherwise it shows the error state; the retry button repeats that check. The
 * client shows the loader when a page starts and hides it when the page finishes. It sends store
 * links that carry a query to the market app and keeps other links inside the WebView. Back
 * presses step through the WebView history before leaving the activity.
 */
package com.brirabex.videostatus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.widget.ErrorView;

public class MoreAppActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.aMore_wvMoreApp)
    WebView mAMoreWvMoreApp;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;


    /**
     * Fits the page to the screen width and hides the zoom controls; these settings are applied
     * right after the load is started.
     */
    private void loadWebPage(String url) {
        mAMoreWvMoreApp.loadUrl(url);
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    /**
     * The message id is not shown; only the loader's visibility changes.
     */
    public void showLoader(int msg) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public class MoreAppWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // WebViewClient's default version of this overload forwards the request URL to the
            // String overload below, so both overloads route links the same way.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Any URL containing this host and a "?", anywhere in its text, is treated as a store
            // link; a store URL without a query loads here like other links.
            if (url.contains("play.google.com") && url.contains("?")) {
                String query = "";
                try {
                    // Open Play Store links in the market app, keeping the query part
                    final int index = url.lastIndexOf("?");
                    // This keeps everything from the last "?" onward, e.g. "...details?id=x.y"
                    // gives "?id=x.y".
                    query = url.substring(index);
                    // The kept query is appended to the market details URI, so the market app
                    // opens the same listing.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details" + query));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException anfe) {
                    mAMoreWvMoreApp.loadUrl(url);
                    return false;
                }
            } else {
                // Every other link loads in this WebView rather than in an external browser, and
                // true marks it as handled.
                view.loadUrl(url);
                return true;
            }


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.more_app));
        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        // The client is set before the first load so that page's start and finish callbacks toggle
        // the loader.
        mAMoreWvMoreApp.setWebViewClient(new MoreAppWebViewClient());
        // Nothing is loaded while offline; the error view with its retry button is shown instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadWebPage("https://google.com");
        } else {
            showErrorState();
        }
        // Retry hides the error view and repeats the same network check, so it can show the error
        // state again at once.
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadWebPage("https://google.com");
                } else {
                    showErrorState();
                }
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history; only when there is none is the key passed to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the loader first so it does not sit over the error view, then fills the view with the
     * no-connection image, texts and a retry button.
     */
    public void showErrorState() {
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }


    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }


}
