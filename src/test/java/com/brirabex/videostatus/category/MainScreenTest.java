/*
 * Exercises MainActivity as a whole. Selecting a tab moves the pager, and each toolbar menu item
 * starts its screen. Offline, each of the three tab fragments shows its own error view and retry
 * button. A refusing or stopped server yields one toast per tab. The last test destroys the screen
 * while it holds the server's monitor, so the replies are handled only after the views are gone.
 */
package com.brirabex.videostatus.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.MoreAppActivity;
import com.brirabex.videostatus.PrivacyPolicyActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.search.TrendSearchActivity;
import com.brirabex.videostatus.upload_video.UploadActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndEachMenuItemOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.aMain_tabLayout);
        ViewPager pager = main.findViewById(R.id.aMain_viewPager);
        // Tabs are picked from the last to the first, so each selection moves the pager from its
        // starting page 0.
        for (int i : new int[] {2, 1, 0}) {
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
        }
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.main_search).isVisible());
        // items and screens are parallel arrays; each action must report that it was handled and
        // start the matching activity.
        int[] items = {R.id.main_search, R.id.main_upload, R.id.main_more_app, R.id.main_privacy};
        Class<?>[] screens = {TrendSearchActivity.class, UploadActivity.class, MoreAppActivity.class,
                PrivacyPolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineEachTabShowsRetryAndRetryLoadsOnceOnline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the offline check.
        NetworkInfo online = manager.getActiveNetworkInfo();
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One fragment per tab, as the count of three confirms.
        View[] errors = main.getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getView().findViewById(R.id.error_view)).toArray(View[]::new);
        assertEquals(3, errors.length);
        for (View error : errors) {
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals("No internet connection",
                    ((TextView) error.findViewById(R.id.vError_txtTitle)).getText().toString());
        }
        shadowOf(manager).setActiveNetworkInfo(online);
        // Each retry hides its error view at once, before any reply arrives.
        for (View error : errors) {
            error.findViewById(R.id.vError_btnRetry).performClick();
            assertEquals(View.GONE, error.getVisibility());
        }
        // First pages of ten for home and popular, and the server's four categories and three
        // languages.
        waitUntil(() -> count(main, R.id.fHome_rvVideoList) == 10 && count(main, R.id.fPopular_rvPopularList) == 10
                && count(main, R.id.fCategory_rvCategory) == 4 && count(main, R.id.fCategory_rvLanguage) == 3);
    }

    @Test
    public void aRefusalOrAFailedCallShowsItsMessage() {
        // Home shows the server's message; popular and categories show a generic one.
        server.refuse("Down for maintenance");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for one toast per tab.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Down for maintenance"));
        assertTrue(ShadowToast.showedToast("Something went wrong"));

        ShadowToast.reset();
        // With the server stopped, home reports that the server could not be reached and no rows
        // are added to home or categories.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Could not reach the server"));
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        assertEquals(0, count(main, R.id.fHome_rvVideoList) + count(main, R.id.fCategory_rvCategory));
    }

    @Test
    public void leavingBeforeEmptyRepliesArriveIsSafe() {
        // clear empties the server's data, so each reply carries no items.
        server.clear();
        // The server answers only once the user has left the main screen.
        synchronized (server) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // The callbacks stay queued because awaitReplies does not run the looper.
        awaitReplies();
        // Each tab's callback now runs with its views unbound; none may fail.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Row count of the given list's adapter.
     */
    private static int count(MainActivity main, int listId) {
        return ((RecyclerView) main.findViewById(listId)).getAdapter().getItemCount();
    }
}
