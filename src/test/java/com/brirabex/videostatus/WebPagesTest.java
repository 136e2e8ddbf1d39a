/*
 * Checks the two web screens. MoreAppActivity and PrivacyPolicyActivity load fixed pages into a
 * WebView, and the more-apps client turns store detail links into a market intent. Offline, both
 * show an error view with a retry button. offlineThenRetry saves the online network info before
 * going offline so it can restore it. Retry is pressed once while still offline and once after,
 * and only the second press hides the error and loads the page.
 */
package com.brirabex.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends AppTestBase {

    @Test
    public void moreAppsLoadsPageAndSendsStoreLinksToMarket() {
        MoreAppActivity a = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        WebView web = a.findViewById(R.id.aMore_wvMoreApp);
        ShadowWebView page = shadowOf(web);
        // The page is loaded as soon as the screen is set up.
        assertEquals("https://google.com", page.getLastLoadedUrl());

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web,
                "https://play.google.com/store/apps/details?id=com.example.app"));
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());

        // Other addresses also return true, but they load in the same WebView and start no
        // activity.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/apps"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("https://example.com/apps", page.getLastLoadedUrl());
        // A store page without a query has no app to show in the market app; it loads here.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://play.google.com/store/apps"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("https://play.google.com/store/apps", page.getLastLoadedUrl());
    }

    @Test
    public void moreAppsOfflineShowsRetryThatLoadsOnceOnline() {
        offlineThenRetry(MoreAppActivity.class, R.id.aMore_wvMoreApp, "https://google.com");
    }

    @Test
    public void privacyPageLoadsAndOfflineShowsRetryThatLoadsOnceOnline() {
        PrivacyPolicyActivity a = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy.example/privacy.html",
                shadowOf((WebView) a.findViewById(R.id.aPrivacy_wvPrivacy)).getLastLoadedUrl());
        offlineThenRetry(PrivacyPolicyActivity.class, R.id.aPrivacy_wvPrivacy, "https://policy.example/privacy.html");
    }

    /**
     * Builds the page while offline, checks the error view and its texts, then presses retry
     * before and after the network returns.
     */
    private static void offlineThenRetry(Class<? extends Activity> page, int webId, String url) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored, since goOffline only clears it.
        NetworkInfo online = manager.getActiveNetworkInfo();
        goOffline();
        Activity a = Robolectric.buildActivity(page).setup().get();
        ShadowWebView web = shadowOf((WebView) a.findViewById(webId));
        View error = a.findViewById(R.id.error_view);
        View retry = a.findViewById(R.id.vError_btnRetry);
        // Offline, the page is never asked to load.
        assertNull(web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No internet connection", ((TextView) a.findViewById(R.id.vError_txtTitle)).getText().toString());
        assertEquals("Retry", ((TextView) retry).getText().toString());

        // Retry while still offline leaves the error shown and loads nothing.
        retry.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(web.getLastLoadedUrl());

        // Restoring the saved info makes the next retry see a network.
        shadowOf(manager).setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());
    }
}
