package com.evdalin.smartbluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: starts the app as Android would on a fresh install (the launcher activity from the
 * manifest), walks the intro with Next like a user, follows to the next screen, prints which
 * activity is in front and saves what it shows to target/start-app.png. Run by its main (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    public static void main(String[] args) {
        // As the build runs the tests (pom.xml, surefire's argLine).
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        int failures = 0;
        for (Failure failure : JUnitCore.runClasses(StartApp.class).getFailures()) {
            System.err.println(failure.getTrace());
            failures++;
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity launcher = open(launch);

        // A first start opens the intro for its result: press Next until it ends, hand its result back.
        IntentForResult intro = shadowOf(launcher).getNextStartedActivityForResult();
        if (intro != null) {
            shadowOf(launcher).getNextStartedActivity(); // the same start, in the plain list
            Activity introActivity = open(intro.intent);
            while (!introActivity.isFinishing()) {
                introActivity.findViewById(android.R.id.button1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(launcher).receiveResult(intro.intent,
                    shadowOf(introActivity).getResultCode(), shadowOf(introActivity).getResultIntent());
        }

        Activity front = open(shadowOf(launcher).getNextStartedActivity());
        System.out.println("In front: " + front.getClass().getSimpleName());

        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("Started: " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
