/*
 * Starts the backend and then the app through AppDriver, waits until the window has been laid out,
 * and renders its decor view into a bitmap saved as target/start-screen.png. It then writes the
 * activity's class name, followed by one visible text per line, to target/start-screen.txt, and
 * prints both paths and the text. The NATIVE graphics mode is what makes Robolectric draw real
 * pixels into the bitmap.
 */
package com.norvatra.doctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start command (tools/build.sh start), not a test: starts the backend stand-in and
 * then the app from its launcher under Robolectric, and writes what the screen shows to
 * target/start-screen.png and target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void start() throws Exception {
        driver.startBackend(null);
        Activity screen = driver.launch();
        // A width of zero means no layout pass has run yet, and Bitmap.createBitmap rejects zero
        // dimensions.
        AppDriver.waitUntil("the first screen", () -> screen.getWindow().getDecorView().getWidth() > 0);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // createDirectories does nothing when target already exists, so repeated runs overwrite
        // both files.
        Files.createDirectories(Paths.get("target"));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first line names the activity that is showing; the rest are the visible texts in the
        // order AppDriver.visibleTexts returns them.
        String texts = screen.getClass().getName() + "\n" + String.join("\n", AppDriver.visibleTexts(root)) + "\n";
        Files.write(Paths.get("target/start-screen.txt"), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("Screen: target/start-screen.png, target/start-screen.txt\n" + texts);
    }
}
