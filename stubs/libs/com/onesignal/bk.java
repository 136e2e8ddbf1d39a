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

public final class bk {
    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    static Context appContext;
    static boolean autoPromptLocation;
    static n inFocusDisplaying = n.InAppAlert;
    static boolean unsubscribeWhenNotificationsAreDisabled;

    private bk() {
    }

    /** OSInFocusDisplayOption */
    public enum n {
        None, InAppAlert, Notification
    }

    /** IdsAvailableHandler */
    public interface i {
        void a(String userId, String registrationId);
    }

    /** startInit */
    public static Builder b(Context context) {
        return new Builder(context);
    }

    /** idsAvailable: the handler is called on the main looper. */
    public static void a(final i handler) {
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
                handler.a(userId, userId);
            }
        });
    }

    /** cancelNotification */
    public static void a(int androidNotificationId) {
        NotificationManagerCompat.from(appContext).cancel(androidNotificationId);
    }

    public static final class Builder {
        private final Context context;
        private boolean autoPromptLocation;
        private n inFocusDisplaying = n.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context;
        }

        /** autoPromptLocation */
        public Builder a(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
            return this;
        }

        /** inFocusDisplaying */
        public Builder a(n option) {
            this.inFocusDisplaying = option;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled */
        public Builder b(boolean unsubscribe) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        /** init */
        public void a() {
            bk.appContext = context.getApplicationContext();
            bk.autoPromptLocation = autoPromptLocation;
            bk.inFocusDisplaying = inFocusDisplaying;
            bk.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
        }
    }
}
