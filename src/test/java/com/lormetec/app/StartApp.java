/*
 * Runs the Screen test through JUnit from a plain main method, so the app can be started and
 * inspected without a test runner. main prints each failure's stack trace and exits with 0 only
 * when the run succeeded.
 */
package com.lormetec.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as a phone starts it, under Robolectric, with the server stand-in up:
 * AppController from the manifest, then the launcher activity. Prints what the first screen shows
 * and saves a picture of it (target/start-screen.png).
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels, so the saved picture shows the
     * screen rather than a blank image.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen extends AppTestBase {
        @Test
        public void start() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            // The launcher's component name is turned into a class by reflection, so whatever
            // activity the manifest marks as launcher is started without being named here.
            Activity activity = launch(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
            // A width above zero means the window has been laid out; Bitmap.createBitmap throws
            // for a zero width or height.
            waitFor("the first screen", () -> activity.getWindow().getDecorView().getWidth() > 0);
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + activity.getClass().getSimpleName()
                    + " (server stand-in on port " + server.port() + ")");
            System.out.println("The screen shows: " + text(activity));
            System.out.println("Picture of the screen: " + png);
        }
    }
}
