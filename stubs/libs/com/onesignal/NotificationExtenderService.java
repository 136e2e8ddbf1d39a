// Stand-in for the OneSignal push SDK's NotificationExtenderService; no push server here: a received
// message is started as this service with its JSON in the intent extra "onesignal_data" (that object
// is the notification's additional data), and is handed to onNotificationProcessing off the main thread.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static final String EXTRA_DATA = "onesignal_data";
    private static final String CHANNEL_ID = "onesignal_default";
    private static final Random RANDOM = new Random();

    /** True when the app handled the message itself. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    public static class OSNotificationDisplayedResult {
        public int androidNotificationId;
    }

    /** Posts what the extender makes of a default builder, if anything. */
    protected OSNotificationDisplayedResult displayNotification(OverrideSettings settings) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon);
        NotificationCompat.Builder extended = settings.extender.extend(builder);
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = RANDOM.nextInt();
        if (extended != null) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(result.androidNotificationId, extended.build());
        }
        return result;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String json = intent.getStringExtra(EXTRA_DATA);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is ignored, so nothing is shown unless displayNotification is
                    // called. OneSignal shows the notification itself when this returns false.
                    onNotificationProcessing(new OSNotificationReceivedResult(new JSONObject(json)));
                } catch (JSONException e) {
                    Log.w("OneSignal", "Unreadable message: " + json, e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
