// Stand-in for the OneSignal push SDK's entry class (OneSignal); no push server here: init keeps the
// settings, and the install's id is made once on the device and kept in SharedPreferences, as the
// service hands it out once a device is registered.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

/**
 * idsAvailable and cancelNotification both read appContext, which only init sets, so init has to
 * run before either of them here.
 */
public final class OneSignal {
    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    static Context appContext;
    static boolean autoPromptLocation;
    static OSInFocusDisplayOption inFocusDisplaying = OSInFocusDisplayOption.InAppAlert;
    static boolean unsubscribeWhenNotificationsAreDisabled;

    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The handler is called on the main looper. */
    public static void idsAvailable(final IdsAvailableHandler handler) {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        final String userId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Both arguments get the same locally made id, whereas OneSignal passes the
                // device's push token as registrationId.
                handler.idsAvailable(userId, userId);
            }
        });
    }

    public static void cancelNotification(int androidNotificationId) {
        NotificationManagerCompat.from(appContext).cancel(androidNotificationId);
    }

    public static final class Builder {
        private final Context context;
        private boolean autoPromptLocation;
        private OSInFocusDisplayOption inFocusDisplaying = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder autoPromptLocation(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.inFocusDisplaying = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void init() {
            OneSignal.appContext = context.getApplicationContext();
            OneSignal.autoPromptLocation = autoPromptLocation;
            OneSignal.inFocusDisplaying = inFocusDisplaying;
            OneSignal.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
        }
    }
}
