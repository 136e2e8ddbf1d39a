/*
 * Turns incoming OneSignal push payloads into the app's own notifications. The extender reads the
 * payload's additional data, and handleDataMessage picks a target from the "type" field: the main
 * screen, the video details screen with a video built from the payload, or a URL view.
 * showNotification posts the result through NotificationUtils. The notification that OneSignal
 * displays for the same payload is cancelled at once.
 */
package com.brirabex.videostatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCustomize extends NotificationExtenderService {
    private static final String TAG = NotificationCustomize.class.getSimpleName();
    /**
     * Image URL of the last handled payload; cases 2 and 3 each set it before use.
     */
    String imageUrl;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {


        JSONObject data = notification.payload.additionalData;

        OverrideSettings options = new OverrideSettings();
        // The extender builds the app's own notification as a side effect and returns no builder;
        // any exception is only printed.
        options.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                try {
                    handleDataMessage(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Displays through OneSignal so the extender runs, then cancels that notification by its
        // Android id, so the one posted by showNotification remains.
        OneSignal.cancelNotification(displayNotification(options).androidNotificationId);
        return true;
    }


    private void showNotification(Context context, String title, String message, String action, String imageUrl,String iconUrl,String rewardIcon, Intent intent) throws InterruptedException, ExecutionException {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent; CLEAR_TOP with SINGLE_TOP reuses a
        // running instance of the target activity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationUtils.showNotificationMessage(title, message, action, intent, imageUrl,iconUrl,rewardIcon);

    }

    private void handleDataMessage(JSONObject json) {

        // A payload without "type" is handled as type 0; types other than 0, 2 and 3 post nothing.
        int type = 0;

        try {
            if (json.has("type")) {
                type = json.getInt("type");

            }
            switch (type) {

                case 0:
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // This type needs only "title" and "message"; the image, icon and reward icon
                    // arguments are empty.
                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", "","","", mainIntent);
                    break;

                case 2:
                    // Every v_ key, plus "image", "title" and "message", must be present, or
                    // getInt or getString throws and no notification is posted.
                    VideoResponse.Video video = new VideoResponse.Video();
                    video.setId(json.getInt("v_id"));
                    video.setView(json.getString("v_view"));
                    video.setThumbnail(json.getString("v_thumbnail"));
                    video.setPath(json.getString("v_path"));
                    video.setCategoryName(json.getString("v_category"));
                    video.setTitle(json.getString("v_title"));
                    video.setSize(json.getString("v_size"));
                    imageUrl = json.getString("image");

                    Intent intent = new Intent(getApplicationContext(), VideoDetailsActivity.class);

                    // The details screen receives the video under the "noti_video_data" extra.
                    intent.putExtra("noti_video_data", video);
                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", imageUrl,json.getString("v_icon"),json.getString("v_image"), intent);

                    break;

                case 3:
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(json.getString("url")));
                    // Type 3 shows its own image, or none when it carries no "image".
                    imageUrl = json.optString("image");
                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", imageUrl,json.getString("v_icon"),json.getString("v_image"), viewIntent);

                break;
            }


        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        }
    }
}
