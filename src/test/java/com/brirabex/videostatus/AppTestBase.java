package com.brirabex.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.category.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/**
 * Every test runs the app's own classes against a fresh server stand-in, reached through the JVM's proxy settings,
 * with the storage permission granted as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        server = ApiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // These lists are static and outlive a test; clearing them keeps one test's categories and
        // languages out of the next.
        MainActivity.categories.clear();
        MainActivity.languages.clear();
        forgetEarlierTests();
    }

    /**
     * FileProvider keeps the storage root of the first test that used it, and LocalBroadcastManager the receivers
     * of earlier tests' screens; each test has its own storage and app.
     */
    private static void forgetEarlierTests() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the cached instance gone, the next lookup builds a manager for this test's
        // application.
        broadcasts.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees the device as offline. Nothing here restores it, so
        // a test that comes back online saves the earlier network info first.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until the condition holds, as responses arrive from OkHttp's threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        poll(condition, true);
        // A last idle runs callbacks posted in the same moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, without running the main looper, until the condition holds; the app's callbacks stay queued.
     */
    protected static void waitWithoutLooper(BooleanSupplier condition) {
        poll(condition, false);
    }

    /**
     * Waits, without running the main looper, until every call of the app's HTTP client has answered.
     */
    protected static void awaitReplies() {
        waitWithoutLooper(() -> TheVideoStatusApp.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static void poll(BooleanSupplier condition, boolean runLooper) {
        // Fails the test after 15 s, checking every 10 ms, so a response that never arrives cannot
        // hang the run.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in 15 s");
            }
            if (runLooper) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the rows laid out on screen show in the view with that id.
     */
    protected static List<String> texts(RecyclerView list, int textId) {
        // Idle first so pending layout and binding land. Only rows laid out on screen are read;
        // rows scrolled off are missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * A finger down and up at the centre of the row at that adapter position.
     */
    protected static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row's bounds, e.g. left 0 and right 480 give x = 240.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so no movement lies between them.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The newest snackbar's text, once an earlier one has had time to animate away; "" when none.
     */
    protected static String snackbar(Activity activity) {
        // Gives an earlier snackbar time to animate out before the views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searching from the last child finds the most recently added view first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView text = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return "";
    }
}
