/*
 * Checks VideoDbHelper on the Robolectric application, where history and downloads are stored
 * separately. One test shows that a lookup matches on id, category and title together, that
 * inserting into one list does not touch the other, and that deleting from one list leaves the
 * other alone. The other test inserts two titles more than a second apart and expects each list to
 * return the later one first.
 */
package com.brirabex.videostatus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.category.model.VideoResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideoDbHelperTest extends AppTestBase {

    @Test
    public void historyAndDownloadsAreKeptInTheirOwnTables() {
        VideoDbHelper db = new VideoDbHelper(RuntimeEnvironment.getApplication());
        VideoResponse.Video video = new VideoResponse.Video();
        video.setId(3);
        video.setCategoryName("Funny");
        video.setTitle("Laughing Parrot");

        assertTrue(db.insertVideoHistory(video));
        // A lookup needs all three keys to match. Id 3 stays the same, yet changing only the
        // category (Love) or only the title (Other) misses the row.
        assertTrue(db.isVideoInHistory("3", "Funny", "Laughing Parrot"));
        assertFalse(db.isVideoInHistory("3", "Love", "Laughing Parrot"));
        assertFalse(db.isVideoInHistory("3", "Funny", "Other"));
        // Inserting into history must not create a download record.
        assertFalse(db.isVideoDownloaded("3", "Funny", "Laughing Parrot"));

        assertTrue(db.insertVideoDownload(video));
        assertTrue(db.isVideoDownloaded("3", "Funny", "Laughing Parrot"));
        assertEquals("Laughing Parrot", onlyTitle(db.getVideoHistory()));
        assertEquals("Laughing Parrot", onlyTitle(db.getVideoDownloads()));

        // Deleting from history by the same three keys leaves the downloaded row in place, as the
        // next two checks show.
        db.deleteVideoHistory("3", "Funny", "Laughing Parrot");
        assertFalse(db.isVideoInHistory("3", "Funny", "Laughing Parrot"));
        assertTrue(db.isVideoDownloaded("3", "Funny", "Laughing Parrot"));
        db.deleteVideoDownload("3", "Funny", "Laughing Parrot");
        assertFalse(db.isVideoDownloaded("3", "Funny", "Laughing Parrot"));
        assertEquals(0, db.getVideoDownloads().getCount());
    }

    @Test
    public void laterRecordsComeFirst() throws InterruptedException {
        VideoDbHelper db = new VideoDbHelper(RuntimeEnvironment.getApplication());
        VideoResponse.Video video = new VideoResponse.Video();
        // The same object is reused with only the title changed, so the two records differ only in
        // title and insert time.
        video.setTitle("Earlier");
        db.insertVideoHistory(video);
        db.insertVideoDownload(video);
        // Waits just over one second so the second pair gets a later time even if times are stored
        // to the whole second. With equal times, the newest-first order would not be proven.
        Thread.sleep(1100);
        video.setTitle("Later");
        db.insertVideoHistory(video);
        db.insertVideoDownload(video);
        for (Cursor cursor : new Cursor[] {db.getVideoHistory(), db.getVideoDownloads()}) {
            cursor.moveToFirst();
            assertEquals("Later", cursor.getString(cursor.getColumnIndex("v_title")));
        }
    }

    /**
     * Asserts that exactly one row is present and returns its v_title, so a duplicate insert or a
     * leftover row fails here.
     */
    private static String onlyTitle(Cursor cursor) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("v_title"));
    }
}
