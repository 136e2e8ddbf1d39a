package com.brirabex.videostatus.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CategoriesTest extends AppTestBase {

    @Test
    public void categoriesAndLanguagesLoadAndATapOpensTheirVideoList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = main.findViewById(R.id.fCategory_rvLanguage);
        waitUntil(() -> categories.getAdapter().getItemCount() == 4 && languages.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Love", "Funny", "Sad", "Festival"),
                texts(categories, R.id.iCategory_txtCategoryTitle));
        assertEquals(Arrays.asList("Hindi", "English", "Tamil"), texts(languages, R.id.iLanguage_txtLangTitle));
        // The upload screen's spinners read these.
        assertEquals("Festival", MainActivity.categoryList.get(3).getName());
        assertEquals("Tamil", MainActivity.languageList.get(2).getValue());

        Intent intent = tap(main, categories, 1);
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Funny", intent.getStringExtra("category_name"));
        assertEquals(2, intent.getIntExtra("category_id", 0));
        assertEquals(-1, intent.getIntExtra("language_id", 0));
        intent = tap(main, languages, 2);
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tamil", intent.getStringExtra("language_name"));
        assertEquals(3, intent.getIntExtra("language_id", 0));
        assertEquals(-1, intent.getIntExtra("category_id", 0));

        goOffline();
        assertNull(tap(main, categories, 0));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return shown;
    }

    /** A finger down and up at the centre of the row; returns the screen it started, if any. */
    private static Intent tap(MainActivity main, RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(main).getNextStartedActivity();
    }
}
