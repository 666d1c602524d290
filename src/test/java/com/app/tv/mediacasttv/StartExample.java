/*
 * Launches the app's entry activity against a local backend server and follows each activity it
 * starts for a fixed number of looper rounds. It then prints the visible text of the last activity
 * and saves a PNG of its window. Native graphics mode and the fixed phone-sized qualifiers give
 * the window real pixels to draw.
 */
package com.app.tv.mediacasttv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: `mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the backend stand-in, launches the manifest's LAUNCHER activity under Robolectric, lets the
 * first screens run, prints the text they show and writes a picture of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            // Resolves the LAUNCHER activity from the manifest instead of naming a class, so the
            // run begins at whatever entry screen the manifest declares.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Fifty rounds of 20 ms real sleep plus 100 ms of looper time come to about one second
            // of wall time and five seconds of app time, so splash delays can run out and server
            // replies can arrive.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity takes the intent off the queue, so each started activity
                // is built only once; intents without a component are skipped.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                }
            }
            View window = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            System.out.print(TestSupport.text(window));

            // createBitmap rejects a zero width or height, so the window must already be laid out;
            // the qualifiers' 411 by 891 dp at xhdpi (2x) bound it at 822 by 1782 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            // Stopped in finally so a failed launch still shuts the server down for later runs.
            TestSupport.stopBackend();
        }
    }
}
