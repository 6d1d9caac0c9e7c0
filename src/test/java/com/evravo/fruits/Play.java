/*
 * A manual run, not an assertion. It starts Main at 800 by 480 landscape mdpi with native
 * graphics. After 0, 4000 and 2000 ms of looper time it draws the window into one PNG per step and
 * prints the time and the current stage class.
 */
package com.evravo.fruits;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs Main under Robolectric, the app's host here, and saves the screen at each step
 * as target/play-N.png. mvn -q test -Dtest=Play [-Durl=version page]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    @Test
    public void play() throws Exception {
        // The version check fetches from a local port 8000 page unless -Durl is given.
        Main.VersionUrl = System.getProperty("url", "http://127.0.0.1:8000/version.html");
        long start = SystemClock.uptimeMillis();
        Main main = Robolectric.setupActivity(Main.class);
        long[] steps = {0, 4000, 2000};
        for (int i = 0; i < steps.length; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(steps[i]));
            // The real-time sleep lets work off the main looper progress. The following 16 ms idle
            // then runs one frame before the capture.
            Thread.sleep(1000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            main.getWindow().getDecorView().draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/play-" + i + ".png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println((SystemClock.uptimeMillis() - start) + " ms: " + Main.CurrentStage.getClass().getSimpleName()
                    + ", target/play-" + i + ".png");
        }
    }
}
