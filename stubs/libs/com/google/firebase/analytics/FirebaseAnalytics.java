// Stand-in for Firebase Analytics; no analytics service here: a screen view is recorded as a log
// line with the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String classOverride) {
        String screenClass = classOverride != null ? classOverride : activity.getClass().getSimpleName();
        Log.i("FirebaseAnalytics", "screen_view: " + screenName + " (" + screenClass + ")");
    }
}
