package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.SplashActivity;
import com.brirabex.videostatus.category.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, against the server stand-in (ApiServer).
 * Run it with `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`. It launches the server, points
 * the JVM's proxy at it, creates the app from its manifest (TheVideoStatusApp, then the launcher SplashActivity with
 * the storage permission granted as a user would), lets the splash hand over to MainActivity, waits until the home,
 * popular and categories tabs have filled, prints what each shows and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(() -> !server.registrations().isEmpty() && !SplashActivity.bannerId.isEmpty());
            System.out.println("Splash: push id registered " + server.registrations().keySet()
                    + ", banner ad id " + SplashActivity.bannerId + ", interstitial ad id " + SplashActivity.interstitialId);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash hands over to " + next.getComponent().getShortClassName());

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
            MainActivity main = controller.get();
            RecyclerView home = main.findViewById(R.id.fHome_rvVideoList);
            RecyclerView popular = main.findViewById(R.id.fPopular_rvPopularList);
            RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
            waitUntil(() -> count(home) > 0 && count(popular) > 0 && count(categories) > 0);

            TabLayout tabs = main.findViewById(R.id.aMain_tabLayout);
            StringBuilder tabNames = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabNames.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("Main screen tabs: " + tabNames);
            System.out.println("Home (latest): " + texts(home, R.id.iVideo_txtVideoTitle));
            System.out.println("Popular: " + texts(popular, R.id.iVideo_txtVideoTitle));
            System.out.println("Categories: " + texts(categories, R.id.iCategory_txtCategoryTitle));
            System.out.println("Languages: " + texts(main.findViewById(R.id.fCategory_rvLanguage), R.id.iLanguage_txtLangTitle));

            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String texts(RecyclerView list, int textId) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            shown.append(i == 0 ? "" : " | ").append(text.getText());
        }
        return shown.toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
