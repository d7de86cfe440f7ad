/*
 * Drives the app's real start path under Robolectric and hands the main screen to other tests.
 * startApp asks the package manager for the launch intent and builds the splash activity from it.
 * It then requires the splash to finish and queue MainActivity, and builds MainActivity from that
 * queued intent. launcherOpensTheMainScreen checks that the web view is visible, then walks the
 * view tree depth first.
 */
package com.bd.hdvideodownloader.allvideos.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdemo.Splash_Activity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android makes it: the manifest's launcher, then the screen it opens. Run alone it
 * is the README's start command, and prints what the main screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the app from its launcher and follows it into the main screen. */
    public static MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric answers from the manifest's MAIN and LAUNCHER entry, so the intent names the
        // launcher component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so by the next lines the splash has had its
        // chance to finish and start the next screen.
        Activity launcher = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
        // The splash must have called finish.
        assertTrue(launcher.isFinishing());
        // This is null if the splash started nothing, which would fail on the next line.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the queued intent passes on whatever extras the splash put in it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherOpensTheMainScreen() {
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_view).getVisibility());
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so GONE or
        // INVISIBLE parts of the layout are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints no name; otherwise it prints its resource entry name, for
        // example " #web_view".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons and other TextView subclasses print their text too, in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children go one level deeper with two more spaces of indent, so the output reads as
            // an outline of the layout.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
