/*
 * Walks the app's start. The launcher intent reaches SplashActivity, which fetches ids, registers
 * for push with the server and after a delay starts MainActivity with three tabs. The other tests
 * cover the splash's failure paths: no network, a refusing or stopped server, and a denied storage
 * permission. Each failure is checked through the newest snackbar or toast, and the splash must
 * not hand over.
 */
package com.brirabex.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.utils.Prefs;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void launcherLoadsIdsRegistersAndHandsOverToMainWithThreeTabs() {
        // Resolving the launch intent through the package manager checks which activity the
        // manifest makes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brirabex.videostatus");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Both must hold: one registration reached the server, and the interstitial id from the
        // ids reply is in the static field. waitUntil runs the looper so the callbacks are
        // applied.
        waitUntil(() -> server.registrations().size() == 1 && "stand-in-interstitial".equals(SplashActivity.interstitialId));
        assertEquals("stand-in-banner", Prefs.getString(splash, "video_details", "banner", ""));
        // The push id the app saved is the key the server recorded the registration under.
        String pushId = Prefs.getString(splash, "register_id", "register_fid", "");
        assertTrue(server.registrations().containsKey(pushId));

        // Advancing three seconds of looper time runs the splash's delayed hand-over without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.aMain_tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Popular", tabs.getTabAt(1).getText().toString());
        assertEquals("Categories", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void offlineSplashShowsNetworkSnackbarAndSendsNothing() {
        // Going offline before the build means the splash sees no active network from its first
        // check.
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.getString(R.string.error_network_no_internet).equals(snackbar(splash)));
        assertTrue(server.registrations().isEmpty());
    }

    @Test
    public void splashShowsServerRefusalThenClientErrorWhenServerIsGone() {
        // The splash shows the server's refusal message unchanged.
        server.refuse("Service paused");
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> "Service paused".equals(snackbar(refused)));

        // With the server gone, the call fails in the client and the splash shows its own
        // client-error text.
        server.stop();
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> failed.getString(R.string.error_network_client_error).equals(snackbar(failed)));
    }

    @Test
    public void deniedStoragePermissionShowsMessageAndStaysOnSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The denial is delivered directly, with request code 105, instead of through a permission
        // dialog.
        splash.onRequestPermissionsResult(105, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(splash.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());

        // Four seconds is longer than the wait that let the first test hand over, so a hand-over
        // would have happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Every started intent is drained; other screens may start, but none may be MainActivity.
        // An intent without a component compares as null.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        assertFalse(splash.isFinishing());
    }
}
