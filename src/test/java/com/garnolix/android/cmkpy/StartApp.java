package com.garnolix.android.cmkpy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the stand-in servers and the app from its launcher under
 * Robolectric, follows the screens it routes to, prints the last one (activity and visible texts)
 * and saves it as target/start-screen.png. -Dfavourite=ID starts as a user whose favourite cinema
 * is ID.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = context();
        // the settings job the application scheduled, run as the system's job service does
        loadSettings();
        String favourite = System.getProperty("favourite");
        if (favourite != null) {
            SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, favourite);
        }
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher(context)).asSubclass(Activity.class)).setup().get();
        settle();
        Intent next;
        while ((next = nextScreen(screen)) != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static String launcher(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        return context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    /** The app's own screen that the activity started last, if any (not the system's). */
    private static Intent nextScreen(Activity screen) {
        Intent next, app = null;
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                app = next;
            } else {
                System.out.println("The app asked the system for: " + next);
            }
        }
        return app;
    }

    /** Lets the splash delay pass and the server's answers arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
