/*
 * Exercises UploadActivity by feeding picker results straight into onActivityResult. Its category
 * and language spinners take their entries from MainActivity's static categories and languages
 * lists, so each test first fills them through MainActivity. One test picks a video and an image,
 * types a title and expects the server to store a fifteenth video with the chosen values and the
 * compressed thumbnail. The other walks the checks that stop an upload before anything is sent, in
 * the order they fire.
 */
package com.brirabex.videostatus.upload_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends AppTestBase {

    @Test
    public void pickedVideoThumbnailAndTitleAreUploadedWithChosenCategoryAndLanguage() throws IOException {
        UploadActivity a = openUpload();
        ((Spinner) a.findViewById(R.id.aUpload_spLanguage)).setSelection(1);
        ((Spinner) a.findViewById(R.id.aUpload_spCategory)).setSelection(1);
        // Picked with request code 1, the video pick; the file name label then shows clip.mp4.
        pick(a, "clip.mp4", 3000);
        assertEquals("clip.mp4", ((TextView) a.findViewById(R.id.aUpload_lblFileName)).getText().toString());
        File image = new File(Environment.getExternalStorageDirectory(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 104 delivers the thumbnail pick, which points at a 32x32 PNG written just
        // above.
        a.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ((EditText) a.findViewById(R.id.aUpload_edtVideoTitle)).setText(" My Upload ");
        // The padded title is sent trimmed, as My Upload.
        click(a);

        // A successful upload finishes the activity, which ends the wait.
        waitUntil(a::isFinishing);
        // 15 videos means one was added to the 14 the server starts with. Position 1 in the two
        // spinners gave Funny and English.
        assertEquals(15, server.videos().size());
        JsonObject video = server.video(15);
        assertEquals("My Upload", video.get("title").getAsString());
        assertEquals("Funny", video.get("category_name").getAsString());
        assertEquals("English", video.get("language_name").getAsString());
        // The 3000-byte file is reported as 2.9 kB: 3000 / 1024 ≈ 2.93, shown with one decimal.
        assertEquals("2.9 kB", video.get("size").getAsString());
        // The bytes served for the thumbnail path must equal cover_compressed.jpg, which the
        // activity wrote next to the chosen image. This shows that the compressed copy is
        // uploaded, not the original PNG.
        try (InputStream sent = new URL("http://media.example/public" + video.get("thumbnail").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(image.getParent(), "cover_compressed.jpg").toPath()), sent.readAllBytes());
        }
        assertEquals("Video uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRulesStopBeforeSending() throws IOException {
        UploadActivity a = openUpload();
        EditText title = a.findViewById(R.id.aUpload_edtVideoTitle);
        click(a);
        // With nothing filled in, the title check fires first and sets an error on the field.
        assertEquals("Please enter a title", title.getError().toString());

        title.setText("Too big");
        // A video no frame can be read from leaves no thumbnail.
        File unreadable = new File(Environment.getExternalStorageDirectory(), "unreadable.mp4");
        new FileOutputStream(unreadable).close();
        // Picking the empty file as the video still leaves the send blocked on the missing
        // thumbnail, which is reported in a snackbar.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(unreadable)));
        click(a);
        assertEquals("Please choose a video and a thumbnail", snackbar(a));
        // One byte over 10 MiB (10 * 1024 * 1024 = 10,485,760). pick supplies a readable frame, so
        // the video-and-thumbnail check passes and the size limit is what stops the send.
        pick(a, "big.mp4", 10 * 1024 * 1024 + 1);
        click(a);
        assertEquals("The video must not exceed the size limit", ShadowToast.getTextOfLatestToast());

        MainActivity.categories.clear();
        click(a);
        assertEquals("No category to choose", ShadowToast.getTextOfLatestToast());
        // With both lists empty, the language message wins, so languages are checked before
        // categories.
        MainActivity.languages.clear();
        click(a);
        assertEquals("No language to choose", ShadowToast.getTextOfLatestToast());

        // Even with both lists empty the offline message appears, so the connection is checked
        // before the list checks.
        goOffline();
        click(a);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Still 14 videos: none of the blocked attempts reached the server.
        assertEquals(14, server.videos().size());
    }

    /** The categories tab fills the lists the upload spinners show. */
    private UploadActivity openUpload() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity keeps the 4 categories and 3 languages in static fields, so they outlive
        // that activity and are what UploadActivity reads.
        waitUntil(() -> MainActivity.categories.size() == 4 && MainActivity.languages.size() == 3);
        return Robolectric.buildActivity(UploadActivity.class).setup().get();
    }

    /** Writes a video file and returns it from the picker; the host's media retriever is given a frame of it. */
    private static void pick(UploadActivity a, String name, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // The file is grown to the requested size without writing data, so only its length
            // drives the size check.
            out.setLength(size);
        }
        String path = file.getPath();
        // The metadata and a 64x48 frame at time 0 are registered under the file's path, which is
        // how the media retriever shadow finds a frame for this file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void click(UploadActivity a) {
        a.findViewById(R.id.aUpload_llVideoUpload).performClick();
        // Drains the main looper so work posted by the click is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
