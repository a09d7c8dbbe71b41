/*
 * Runs the app's launch flow as a JUnit test under Robolectric, either from a test runner or
 * through the plain main method. The test builds the first activity from a launcher intent and
 * advances the main looper's clock. It prints the visible text of the window, then asks the
 * activity's shadow for the next intent it started, and repeats until none is left. The whole
 * chain runs twice in the same test. main can pass a class name through the "start.activity"
 * system property, which launch reads.
 */
package com.tallavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: launches the activity named by the
 * "start.activity" property (the launcher, SplashActivty, by default), lets the clock run,
 * follows each activity the app starts and prints what each screen shows. Launches twice, so
 * the second run shows a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // The first argument replaces the default activity class name; it must be set before
        // runClasses so that launch sees it.
        if (args.length > 0) System.setProperty("start.activity", args[0]);
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the test passed and 1 otherwise, so a calling script can
        // check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("start.activity", "com.tallavel.videoplayer.Activity.SplashActivty");
        for (int run = 1; run <= 2; run++) {
            System.out.println("=== launch " + run);
            Intent next = new Intent().setClassName("com.tallavel.videoplayer", name)
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Ends when the last built activity recorded no further start.
            while (next != null) {
                // The class name comes from the intent's component, and asSubclass throws
                // ClassCastException for a class that is not an Activity. setup() drives the
                // activity through create, start and resume before it is read.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Ten rounds of one simulated second each let posts delayed up to about ten
                // seconds run. The short real sleep gives worker threads time to post back before
                // the next round.
                for (int i = 0; i < 10; i++) {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    Thread.sleep(50);
                }
                System.out.println("--- " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView());
                // Returns null when no start was recorded, which ends the inner loop.
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with all its children, and
     * text views with non-empty text are printed in tree order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
