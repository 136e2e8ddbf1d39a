/*
 * Tests VideoDetailsActivity, opened each time with a server video passed in the pass_video_data
 * extra. It covers the detail text, the related list and the first-run guide, and the view count
 * when playback starts. It also covers downloads through DownloadService, sharing to an installed
 * app once its download completes, the report dialog and overflow sheet, and the error paths for a
 * refused, offline or unreachable server. Robolectric only records started services, so the tests
 * build DownloadService from the recorded intent, call startCommand themselves and wait for its
 * downloadQueue to empty.
 */
package com.brirabex.videostatus.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.brirabex.videostatus.AppTestBase;
import com.brirabex.videostatus.PrivacyPolicyActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.db.VideoDbHelper;
import com.brirabex.videostatus.videodetails.service.DownloadService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

public class VideoDetailsTest extends AppTestBase {

    /**
     * open returns just the activity. details keeps the controller for tests that drive the
     * lifecycle afterwards.
     */
    private VideoDetailsActivity open(int id) {
        return details(id).get();
    }

    private ActivityController<VideoDetailsActivity> details(int id) {
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true; // the user has allowed playing on mobile data
        // The video is the server's own record converted with Gson, so the screen starts from the
        // fields the server holds, such as view 2450 for id 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("pass_video_data", new Gson().fromJson(server.video(id), VideoResponse.Video.class));
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
    }

    /** Runs the download the screen asked for, then delivers its last progress message. */
    private static void download(Activity activity) {
        // startCommand(0, 1) means no flags and start id 1. Throws if the screen started no
        // service, because the intent is then null.
        Robolectric.buildService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        waitWithoutLooper(DownloadService.downloadQueue::isEmpty);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains every recorded activity start and counts those with ACTION_SEND. Because it drains
     * them, a later call sees only newer starts.
     */
    private static int shares(Activity activity) {
        int shares = 0;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            shares += Intent.ACTION_SEND.equals(next.getAction()) ? 1 : 0;
        }
        return shares;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewsWithText matches text containing the label and ignores case, so the first such view
     * is clicked. If no view shows the label, get(0) throws.
     */
    private static void click(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /**
     * The guide counts as shown when the decor view's last child is from the
     * me.toptas.fancyshowcase package; otherwise the result is null.
     */
    private static View guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last.getClass().getName().startsWith("me.toptas.fancyshowcase.") ? last : null;
    }

    @Test
    public void showsVideoAndRelatedRowsAndPlayCountsViewAndKeepsHistory() {
        VideoDetailsActivity activity = open(1);
        assertEquals("Morning Sunrise Wishes", text(activity, R.id.aDetails_txtVideoTitleDetails));
        assertEquals("2450 views", text(activity, R.id.aDetails_txtCategoryAndViewCountDetails));
        assertNotNull(guide(activity));

        RecyclerView related = activity.findViewById(R.id.aDetails_rvRelatedList);
        // The related rows arrive asynchronously; getChildCount counts the rows that have been
        // laid out.
        waitUntil(() -> related.getChildCount() == 2);
        assertEquals("Harvest Drum Beats", ((TextView) related.getChildAt(0).findViewById(R.id.iVideo_txtVideoTitle)).getText());
        assertEquals("Lantern Night Greetings", ((TextView) related.getChildAt(1).findViewById(R.id.iVideo_txtVideoTitle)).getText());

        // Starting playback raises both the shown count and the server's view field from 2450 to
        // 2451. It also records history under id 1, category Festival and the title.
        click(activity.findViewById(R.id.start));
        waitUntil(() -> text(activity, R.id.aDetails_txtCategoryAndViewCountDetails).equals("2451 views"));
        assertEquals("2451", server.video(1).get("view").getAsString());
        assertTrue(new VideoDbHelper(activity).isVideoInHistory("1", "Festival", "Morning Sunrise Wishes"));

        // A second opening of the same video shows no guide, so the guide appears only on the
        // first opening.
        assertNull(guide(open(1)));
    }

    @Test
    public void downloadRunsTheServiceAndRecordsTheFile() {
        VideoDetailsActivity activity = open(1);
        // The download icon shows the progress layout and starts DownloadService, which the test
        // then runs itself.
        click(activity.findViewById(R.id.aDetails_ivDownloadVideoDetails));
        View progress = activity.findViewById(R.id.aDetails_llProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        VideoDbHelper db = new VideoDbHelper(activity);
        // Waits for both the download record and an empty queue, so the checks that follow see the
        // finished download.
        waitUntil(() -> db.isVideoDownloaded("1", "Festival", "Morning Sunrise Wishes")
                && DownloadService.downloadQueue.isEmpty());
        // The download is saved under Video Status on external storage as title_id.mp4, here
        // Morning Sunrise Wishes_1.mp4, and must match the served clip's length.
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/Morning Sunrise Wishes_1.mp4");
        assertEquals(new File("stubs/server/media/clip.mp4").length(), file.length());
        assertEquals(View.GONE, progress.getVisibility());
        ImageView icon = activity.findViewById(R.id.aDetails_ivDownloadVideoDetails);
        // ic_download_complete replaces the download icon once the file is recorded.
        assertEquals(R.drawable.ic_download_complete, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Once downloaded, imgShareAction opens a chooser. The ACTION_SEND intent is inside its
        // EXTRA_INTENT, with the saved file as the stream.
        click(activity.findViewById(R.id.imgShareAction));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(file.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void shareToAnAppDownloadsFirstThenSharesOnceAndAClosedScreenNoLongerListens() throws Exception {
        // Registers the app's package name with the package manager so the screen sees that app as
        // installed.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        VideoDetailsActivity activity = open(1);
        // Two tries fail while the server is down; the third completes.
        server.stop();
        // Each failed try is drained through download; neither may lead to a share.
        for (int i = 0; i < 2; i++) {
            click(activity.findViewById(R.id.imgInstragramAction));
            download(activity);
        }
        // A new server is started and stored in the shared server field, so later helpers use it.
        server = ApiServer.start();
        click(activity.findViewById(R.id.imgInstragramAction));
        download(activity);
        // Exactly one ACTION_SEND start, made directly and not through a chooser. shares also
        // counts any starts left from the failed tries, so a share from either of them would raise
        // the count.
        assertEquals(1, shares(activity));

        // A screen for video 9 requests a share and is destroyed before its download runs. The
        // file still lands on storage, but the destroyed screen starts no share.
        ActivityController<VideoDetailsActivity> closed = details(9);
        click(closed.get().findViewById(R.id.imgInstragramAction));
        closed.pause().stop().destroy();
        download(closed.get());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Video Status/Harvest Drum Beats_9.mp4").exists());
        assertEquals(0, shares(closed.get()));
    }

    @Test
    public void failedDownloadLeavesNoFileAndNoRecord() {
        VideoDetailsActivity activity = open(9);
        click(activity.findViewById(R.id.aDetails_ivDownloadVideoDetails));
        // The server stops after the click but before the service runs, so the download itself
        // fails.
        server.stop();
        Robolectric.buildService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> activity.findViewById(R.id.aDetails_llProgress).getVisibility() == View.GONE
                && DownloadService.downloadQueue.isEmpty());
        // The download view is shown again, and no file or download record is left for video 9.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aDetails_llDownloadView).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Video Status/Harvest Drum Beats_9.mp4").exists());
        assertFalse(new VideoDbHelper(activity).isVideoDownloaded("9", "Festival", "Harvest Drum Beats"));
    }

    @Test
    public void reportNeedsTypeAndMessageThenIsSentAndSheetOpensPrivacyPolicy() {
        VideoDetailsActivity activity = open(1);
        // The overflow menu opens a sheet whose Report Video item opens the report dialog, taken
        // as the latest dialog.
        click(activity.findViewById(R.id.aDetails_flOverFlowMenu));
        click(ShadowDialog.getLatestDialog(), "Report Video");
        Dialog report = ShadowDialog.getLatestDialog();

        // OK with no type gives a snackbar. With a type but no message, the message field gets an
        // error. Neither sends a report.
        click(report, "OK");
        assertEquals("Please choose a report type", snackbar(activity));
        click(report, "Violent content");
        click(report, "OK");
        EditText message = report.findViewById(R.id.edtMessageReport);
        assertEquals("This field is required", message.getError().toString());
        assertTrue(server.reports().isEmpty());

        // The message is sent trimmed together with video id 1 and the chosen type, and the dialog
        // then closes.
        message.setText(" Not a status clip ");
        click(report, "OK");
        waitUntil(() -> snackbar(activity).equals("Report received"));
        JsonObject sent = server.reports().get(0);
        assertEquals(1, sent.get("video_id").getAsInt());
        assertEquals("Violent content", sent.get("type").getAsString());
        assertEquals("Not a status clip", sent.get("message").getAsString());
        assertFalse(report.isShowing());

        // The same sheet's Privacy Policy item starts PrivacyPolicyActivity.
        click(activity.findViewById(R.id.aDetails_flOverFlowMenu));
        click(ShadowDialog.getLatestDialog(), "Privacy Policy");
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void relatedListErrorsAndOfflineActions() {
        // The related request is refused with this message until refuse(null) is called.
        server.refuse("Related videos are paused");
        VideoDetailsActivity refused = open(1);
        waitUntil(() -> snackbar(refused).equals("Related videos are paused"));
        server.refuse(null);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept before going offline so setActiveNetworkInfo can restore it
        // later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        goOffline();
        VideoDetailsActivity offline = open(1);
        // Offline, only an idle is needed before the snackbar and the retry button are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", snackbar(offline));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.btnErrorRetry).getVisibility());
        // Offline, pressing start only shows a snackbar and the download icon starts no service.
        // The server's view count stays 2450.
        click(offline.findViewById(R.id.start));
        assertEquals("Check your connection and try again", snackbar(offline));
        click(offline.findViewById(R.id.aDetails_ivDownloadVideoDetails));
        assertNull(shadowOf(offline).getNextStartedService());
        assertEquals("2450", server.video(1).get("view").getAsString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, Retry loads the two related rows and hides itself.
        click(offline.findViewById(R.id.btnErrorRetry));
        RecyclerView related = offline.findViewById(R.id.aDetails_rvRelatedList);
        waitUntil(() -> related.getChildCount() == 2);
        assertEquals(View.GONE, offline.findViewById(R.id.btnErrorRetry).getVisibility());

        // With the server stopped, a fresh screen shows the unreachable-server snackbar.
        server.stop();
        VideoDetailsActivity failed = open(1);
        waitUntil(() -> snackbar(failed).equals("Could not reach the server"));
    }
}
