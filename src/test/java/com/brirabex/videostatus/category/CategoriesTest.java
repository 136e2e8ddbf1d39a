/*
 * Loads the category tab of MainActivity and checks that both lists fill from the server and are
 * copied into MainActivity's static lists. Tapping a row starts VideoListActivity with that row's
 * name and id, and the other id is set to -1. Offline, a tap starts nothing and shows a toast
 * instead.
 */
package com.brirabex.videostatus.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CategoriesTest extends AppTestBase {

    @Test
    public void categoriesAndLanguagesLoadAndATapOpensTheirVideoList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = main.findViewById(R.id.fCategory_rvLanguage);
        // The server's data holds four categories and three languages.
        waitUntil(() -> categories.getAdapter().getItemCount() == 4 && languages.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Love", "Funny", "Sad", "Festival"),
                texts(categories, R.id.iCategory_txtCategoryTitle));
        assertEquals(Arrays.asList("Hindi", "English", "Tamil"), texts(languages, R.id.iLanguage_txtLangTitle));
        // The upload screen's spinners read these.
        assertEquals("Festival", MainActivity.categories.get(3).getName());
        assertEquals("Tamil", MainActivity.languages.get(2).getValue());

        // Row 1 is Funny with category id 2, and row 2 of the languages is Tamil with id 3; in
        // this data each id is one above its position.
        tap(categories, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Funny", intent.getStringExtra("category_name"));
        assertEquals(2, intent.getIntExtra("category_id", 0));
        // The unused filter's id is -1, which also tells it apart from the default 0 of a missing
        // extra.
        assertEquals(-1, intent.getIntExtra("language_id", 0));
        tap(languages, 2);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tamil", intent.getStringExtra("language_name"));
        assertEquals(3, intent.getIntExtra("language_id", 0));
        assertEquals(-1, intent.getIntExtra("category_id", 0));

        goOffline();
        // The network check happens on tap, before any screen is started.
        tap(categories, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
