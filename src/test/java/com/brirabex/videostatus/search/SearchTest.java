/*
 * Drives the two search screens through Robolectric against the test server's data.
 * TrendSearchActivity shows trending videos and a suggestion list, filters the suggestions as a
 * keyword is typed, and starts either a search or video details. SearchVideoActivity receives a
 * SearchData keyword under the search_data extra, lists the matching titles and opens a fresh
 * search from a suggestion. Other tests check that a typed search survives a stop and restart, and
 * how both screens report a refused request, an unreachable server and a missing connection.
 */
package com.brirabex.videostatus.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.search.model.SearchListResponse.SearchData;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

    @Test
    public void trendSearchShowsTrendsFiltersSuggestionsAndSearchesTypedKeyword() {
        TrendSearchActivity a = Robolectric.buildActivity(TrendSearchActivity.class).setup().get();
        RecyclerView trends = a.findViewById(R.id.aSearch_rvTrendList);
        RecyclerView suggestions = a.findViewById(R.id.aSearch_rvSearchList);
        // Both lists load asynchronously. Waiting for the exact counts, 5 trends and 8
        // suggestions, keeps the title check from running on a partly filled list.
        waitUntil(() -> count(trends) == 5 && count(suggestions) == 8);
        assertEquals(Arrays.asList("Silly Goat Jump", "Lantern Night Greetings"),
                texts(trends, R.id.iVideo_txtVideoTitle));

        EditText keyword = a.findViewById(R.id.aSearch_edtSearchKeyword);
        // The upper-case MO still matches the lower-case suggestions morning and moon, so
        // filtering ignores case.
        keyword.setText("MO");
        assertEquals(Arrays.asList("morning", "moon"), texts(suggestions, R.id.iSearch_txtKeyword));
        // While suggestions match, the trend list and its label are hidden.
        assertEquals(View.GONE, trends.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.aSearch_lblTrending).getVisibility());
        // Tapping the second suggestion starts a search carrying moon in the search_data extra,
        // which keywordOf reads back.
        tap(suggestions, 1);
        assertEquals("moon", keywordOf(shadowOf(a).getNextStartedActivity()));

        // A keyword with no matching suggestion hides the suggestions and brings the trends back.
        // Tapping a trend then opens video details instead of a search.
        keyword.setText("xyz");
        assertEquals(View.VISIBLE, trends.getVisibility());
        assertEquals(View.GONE, suggestions.getVisibility());
        tap(trends, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Submitting a blank keyword with the search key starts nothing. A padded keyword is
        // trimmed, so " Rain " is searched as Rain.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(a).getNextStartedActivity());
        keyword.setText(" Rain ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Rain", keywordOf(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void searchShowsTitlesWithKeywordAndSuggestionOpensNewSearch() {
        SearchVideoActivity a = search("rain");
        RecyclerView videos = a.findViewById(R.id.aSearch_rvVideoList);
        RecyclerView suggestions = a.findViewById(R.id.aSearch_rvSearchList);
        // Searching rain matches it at either end of a title and in either case: Broken Promise
        // Rain and Rainy Evening Song.
        waitUntil(() -> count(videos) == 2 && count(suggestions) == 8);
        assertEquals(Arrays.asList("Broken Promise Rain", "Rainy Evening Song"),
                texts(videos, R.id.iVideo_txtVideoTitle));

        ((EditText) a.findViewById(R.id.aSearch_edtSearchKeyword)).setText("da");
        // Typing da narrows the suggestions to dance and hides the result list.
        assertEquals(Arrays.asList("dance"), texts(suggestions, R.id.iSearch_txtKeyword));
        assertEquals(View.GONE, videos.getVisibility());
        // A suggestion on this screen relaunches SearchVideoActivity with the new keyword rather
        // than filtering in place.
        tap(suggestions, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dance", keywordOf(next));
    }

    @Test
    public void typedSearchStaysAfterReturningToTheScreen() {
        // The screen is kept as a controller so its lifecycle can be driven later. It opens on
        // rain (2 results) and is then searched for moon (1 result).
        ActivityController<SearchVideoActivity> screen = Robolectric.buildActivity(SearchVideoActivity.class,
                new Intent().putExtra("search_data", keywordData("rain"))).setup();
        RecyclerView videos = screen.get().findViewById(R.id.aSearch_rvVideoList);
        waitUntil(() -> count(videos) == 2);
        EditText keyword = screen.get().findViewById(R.id.aSearch_edtSearchKeyword);
        keyword.setText("moon");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(videos) == 1);

        // Back from the details screen of a result.
        screen.pause().stop().restart().start().resume();
        // Waits for replies, drains the main looper and waits again, so that any reload sent by
        // the restart has been answered and delivered. The list must then still show moon's single
        // result, not rain's two.
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idle();
        awaitReplies();
        assertEquals(Arrays.asList("Moonlight Letter"), texts(videos, R.id.iVideo_txtVideoTitle));
    }

    @Test
    public void searchScreensReportOfflineRefusalAndFailedCall() {
        // While requests are refused with this message, the trend screen is expected to toast it
        // and the results screen to show it in a snackbar.
        server.refuse("Search is closed");
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        waitUntil(() -> "Search is closed".equals(ShadowToast.getTextOfLatestToast()));
        Activity a = search("rain");
        waitUntil(() -> "Search is closed".equals(snackbar(a)));

        // Once the server is stopped, both screens report the unreachable server in the same two
        // ways.
        server.stop();
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        waitUntil(() -> "Could not reach the server".equals(ShadowToast.getTextOfLatestToast()));
        Activity b = search("rain");
        waitUntil(() -> "Could not reach the server".equals(snackbar(b)));

        // Offline, both screens toast at once with no wait, so the connection is checked before
        // any request. ShadowToast.reset clears the first toast so the second assertion cannot
        // pass on it.
        goOffline();
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        search("rain");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens SearchVideoActivity on the given keyword through the search_data extra and returns it
     * after setup.
     */
    private static SearchVideoActivity search(String keyword) {
        Intent intent = new Intent().putExtra("search_data", keywordData(keyword));
        return Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().get();
    }

    private static SearchData keywordData(String keyword) {
        SearchData data = new SearchData();
        data.setKeyword(keyword);
        return data;
    }

    private static String keywordOf(Intent intent) {
        return ((SearchData) intent.getSerializableExtra("search_data")).getKeyword();
    }

    /**
     * Gives -1 while no adapter is attached, so a wait for an exact count, including 0, is never
     * met by a list that has not loaded.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
