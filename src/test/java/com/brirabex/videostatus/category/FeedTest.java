/*
 * Checks the paged video lists against the videos the server holds. Home shows them newest first
 * by id and popular by view count, ten per page. The next page is requested as the reader scrolls
 * to the end, until the server's total is reached. titles builds the expected order from
 * server.videos(). read and row scroll each position into view and idle the looper so the row is
 * bound before its text is read. Scrolling past row 9 is therefore also what loads page 1.
 */
package com.brirabex.videostatus.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.SplashActivity;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestBase {

    /**
     * Negating the id sorts in descending order, newest first.
     */
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingInt(v -> -v.get("id").getAsInt());

    @Test
    public void homeShowsTheNewestTenThenPagesOnScrollUntilTheServerCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.fHome_rvVideoList);
        // The first page is ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> newest = titles(v -> true, NEWEST);
        assertEquals(newest.subList(0, 10), read(list, 0, 10));
        // Binding row 9 while reading asked for page 1, which brings the count to the server's
        // fourteen.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // Offline, one more page request would clear the list behind the error view.
        goOffline();
        // Reading rows 10 to 13 reaches the end again, yet the count stays 14 and the error view
        // stays hidden, so no further page was requested.
        assertEquals(newest.subList(10, 14), read(list, 10, 14));
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.error_view).getVisibility());
        // The click goes to the row's clickable frame; offline it starts nothing and shows a
        // toast.
        list.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.iVideo_flItemClicked).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popularPagesByViewsTakesTheViewCountBackAndRefreshReloadsPageZero() throws Exception {
        // A non-empty banner id turns on the banner ad in rows that carry one. The field is
        // static, so it is reset to empty below.
        SplashActivity.bannerId = "banner";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.fPopular_rvPopularList);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(byViews().subList(0, 10), read(list, 0, 10));
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(byViews().subList(10, 14), read(list, 10, 14));

        // Row 9 carries an ad; bound again for its new view count, it still shows one banner.
        row(list, 9, R.id.iVideo_txtVideoTitle);
        list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iVideo_flItemClicked).performClick();
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        // The details screen is started for a result, with the row's position as VIDEO_POSITION.
        assertEquals(9, details.intent.getIntExtra("VIDEO_POSITION", -1));
        // receiveResult plays back the details screen's reply: POS names the row, and VIDEOPOS
        // carries the new view count as a string.
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK,
                new Intent().putExtra("POS", 9).putExtra("VIDEOPOS", "9999"));
        assertTrue(row(list, 9, R.id.iVideo_txtCategoryAndViewCount).endsWith(" 9999 views"));
        // Exactly one child: binding the row again did not add a second banner.
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.adMobView))
                .getChildCount());
        SplashActivity.bannerId = "";

        // Refresh empties the list at once, then reloads page zero.
        refresh(main);
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(byViews().subList(0, 2), read(list, 0, 2));
    }

    @Test
    public void popularPagingGoesOnAfterAFailedPageAndIgnoresAPageAnsweredAfterRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.fPopular_rvPopularList);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // While the server refuses, binding row 9 asks for page 1, and the failure shows a toast.
        server.refuse("Busy");
        row(list, 9, R.id.iVideo_txtVideoTitle);
        waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        server.refuse(null);
        // Scrolling back to the top and down again binds row 9 anew, so page 1 is requested again,
        // and this time it arrives.
        row(list, 0, R.id.iVideo_txtVideoTitle);
        row(list, 9, R.id.iVideo_txtVideoTitle);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(byViews().subList(10, 14), read(list, 10, 14));

        refresh(main);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Reaching the last row asks for page 1; the list is refreshed before its answer is handled.
        row(list, 9, R.id.iVideo_txtVideoTitle);
        // awaitReplies does not run the looper, so page 1's reply is received but its callback is
        // still queued when refresh runs.
        awaitReplies();
        refresh(main);
        // The refresh's page-zero reply is in too; idling runs both queued callbacks, and the
        // earlier page 1 must not be appended.
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(byViews().subList(0, 10), read(list, 0, 10));
    }

    @Test
    public void videoListShowsOnlyTheCategorysOrTheLanguagesVideos() {
        showsOnly(new Intent().putExtra("category_name", "Funny").putExtra("category_id", 2)
                        .putExtra("language_id", -1),
                "Funny", v -> v.get("category_id").getAsInt() == 2);
        showsOnly(new Intent().putExtra("language_name", "English").putExtra("language_id", 2)
                        .putExtra("category_id", -1),
                "English", v -> v.get("language_id").getAsInt() == 2);
    }

    /**
     * Starts VideoListActivity with the given extras and compares every row, in order, with the
     * server's matching videos, newest first; the action bar shows the name passed in.
     */
    private void showsOnly(Intent extras, String title, Predicate<JsonObject> mine) {
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), VideoListActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.fHome_rvVideoList);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(title, screen.getSupportActionBar().getTitle());
        assertEquals(titles(mine, NEWEST), read(list, 0, list.getAdapter().getItemCount()));
    }

    /**
     * Popular order: highest view count first.
     */
    private List<String> byViews() {
        return titles(v -> true, Comparator.comparingLong(v -> -v.get("view").getAsLong()));
    }

    /**
     * Calls the listener the fragment gave SwipeRefreshLayout, as a pull-down would, by reading
     * its private field.
     */
    private static void refresh(MainActivity main) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = main.findViewById(R.id.fPopular_srlPopularView);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Expected titles: server videos that pass filter, sorted by order.
     */
    private List<String> titles(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        return server.videos().stream().filter(filter).sorted(order).map(v -> v.get("title").getAsString())
                .collect(Collectors.toList());
    }

    /** Scrolls to each row in turn, as a reader would, and returns the titles shown. */
    private static List<String> read(RecyclerView list, int from, int to) {
        List<String> shown = new ArrayList<>();
        for (int i = from; i < to; i++) {
            shown.add(row(list, i, R.id.iVideo_txtVideoTitle));
        }
        return shown;
    }

    /**
     * Scrolls the position into view and idles so its holder is bound;
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static String row(RecyclerView list, int position, int textId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }
}
