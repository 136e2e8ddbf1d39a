/*
 * Feeds push payloads to the NotificationCustomize service and checks what it posts and which
 * screen each posted notification opens. push starts the service with the JSON as its
 * onesignal_data extra, with single quotes turned into double quotes so the payloads stay readable
 * as Java strings. It then runs the main looper until the service stops itself, and collects and
 * cancels every posted notification. only asserts that exactly one notification was posted, checks
 * its title and text, and returns the intent wrapped in its content PendingIntent, which the tests
 * inspect or use to start the target screen.
 */
package com.brirabex.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppTestBase {
    /**
     * Image URLs in the payloads live under this base; the icon must load for a type-2
     * notification to be posted, as the missing.png case below shows.
     */
    private static final String MEDIA = "http://media.example/public/media/";
    /**
     * A complete type-2 payload: every v_ field the details screen reads, an empty v_image, and
     * image and v_icon pointing at loadable files. The second test builds its failing variants by
     * removing v_size or renaming the icon.
     */
    private static final String VIDEO = "{'type':2,'title':'Video of the day','message':'Lantern Night Greetings',"
            + "'image':'" + MEDIA + "thumb.png','v_icon':'" + MEDIA + "logo.png','v_image':'','v_id':5,'v_view':'4075',"
            + "'v_thumbnail':'/media/thumb.png','v_path':'/media/clip.mp4','v_category':'Festival',"
            + "'v_title':'Lantern Night Greetings','v_size':'3.1 MB'}";

    /** Delivers a push message as OneSignal would, waits until it is handled and returns what it posted. */
    private static List<Notification> push(String json) {
        // The service is started with flags 0 and start id 1, and its work may finish after this
        // returns, so the next line polls.
        Service service = Robolectric.buildService(NotificationCustomize.class,
                new Intent().putExtra("onesignal_data", json.replace('\'', '"'))).create().startCommand(0, 1).get();
        // waitUntil keeps idling the main looper, so work posted back from other threads runs
        // until the service calls stopSelf.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Clearing here keeps each push's result separate when one test pushes several times in a
        // row.
        manager.cancelAll();
        return posted;
    }

    private static Intent only(List<Notification> posted, String title, String text) {
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the intent inside the PendingIntent, so its component and extras
        // can be checked without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Type 0 opens main, type 2 opens video details with the video as a serializable extra plus a
     * large icon and big picture, and type 3 opens its url.
     */
    @Test
    public void pushTypesZeroTwoThreeShowNotificationsThatOpenTheirScreens() {
        Intent main = only(push("{'type':0,'title':'New clips','message':'Fresh statuses are in'}"),
                "New clips", "Fresh statuses are in");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        List<Notification> posted = push(VIDEO);
        Intent details = only(posted, "Video of the day", "Lantern Night Greetings");
        assertNotNull(posted.get(0).getLargeIcon());
        assertNotNull(posted.get(0).extras.get(Notification.EXTRA_PICTURE));
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        VideoResponse.Video video = (VideoResponse.Video) details.getSerializableExtra("noti_video_data");
        assertEquals(5, video.getId());
        assertEquals("Festival", video.getCategoryName());
        assertEquals("/media/clip.mp4", video.getPath());
        // Starting the details screen from the notification's own intent shows that the extra
        // alone fills it; v_view '4075' is shown as '4075 views'.
        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        assertEquals("Lantern Night Greetings", ((TextView) screen.findViewById(R.id.aDetails_txtVideoTitleDetails)).getText());
        assertEquals("4075 views", ((TextView) screen.findViewById(R.id.aDetails_txtCategoryAndViewCountDetails)).getText());

        // Empty v_icon and v_image still yield a type-3 notification.
        Intent link = only(push("{'type':3,'title':'Try this','message':'A new page','url':'https://example.org/new',"
                + "'v_icon':'','v_image':''}"), "Try this", "A new page");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/new", link.getDataString());
    }

    @Test
    public void untypedMessageOpensMainAndUnknownIncompleteOrImagelessMessagesShowNothing() {
        // A payload with no type behaves like type 0.
        Intent main = only(push("{'title':'Hello','message':'Welcome back'}"), "Hello", "Welcome back");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Type 1, a type-2 payload without v_size, and one whose icon cannot be loaded each leave
        // nothing posted.
        assertTrue(push("{'type':1,'title':'Other','message':'Not for this app'}").isEmpty());
        assertTrue(push(VIDEO.replace(",'v_size':'3.1 MB'", "")).isEmpty());
        assertTrue(push(VIDEO.replace("logo.png", "missing.png")).isEmpty());
    }
}
