/*
 * Drives the app by hand rather than checking it: every permission the manifest asks for is
 * granted, the chosen screen is built, then buttons are tapped by their text and ADManager's
 * static methods are called by reflection. After each step, run advances the main looper's virtual
 * clock so delayed callbacks fire, and reports toasts shown since the previous step. At the end it
 * prints the next started activity and whether the first screen is finishing or the process was
 * killed.
 */
package com.example.ucad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric, its Android host here, with the log on stdout.
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false, and optionally
 * -Dactivity=(activity class) to start another screen than the launcher, -Dclick=(button words, comma
 * separated) to tap the test screen's buttons, -Dengine=(ADManager calls such as ShowVideo:vedioId,ShowBanner)
 * to call the bridge as the game engine does, -Dseconds=(how long each step runs, 8).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Read once per test instance; Long.getLong gives 8 when the property is unset or not a
     * number.
     */
    private final long seconds = Long.getLong("seconds", 8);
    /**
     * Toasts already reported, so each step prints only those shown since the step before.
     */
    private int toasts = 0;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granted before the activity is built, so its permission checks during creation already
        // pass.
        shadowOf(app).grantPermissions(permissions);
        Intent intent = System.getProperty("activity") == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, System.getProperty("activity"));
        // Throws ClassCastException if the named class is not an Activity, and
        // NullPointerException if there is no launcher intent or it has no component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("starting " + type.getName());
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the first step.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run("start");
        // Splitting an empty property gives one empty word, which the isEmpty check skips; a word
        // that no view shows makes view return null and performClick throw.
        for (String word : System.getProperty("click", "").split(",")) {
            if (!word.isEmpty()) {
                view(activity.getWindow().getDecorView(), word).performClick();
                run("click " + word);
            }
        }
        for (String call : System.getProperty("engine", "").split(",")) {
            if (!call.isEmpty()) {
                // ShowVideo:vedioId splits into ShowVideo and vedioId, so the one-String overload
                // is looked up; a bare name such as ShowBanner needs a public static method
                // without arguments, and text after a second colon is ignored.
                String[] parts = call.split(":");
                if (parts.length == 1) {
                    ADManager.class.getMethod(parts[0]).invoke(null);
                } else {
                    ADManager.class.getMethod(parts[0], String.class).invoke(null, parts[1]);
                }
                run("engine " + call);
            }
        }
        // getNextStartedActivity takes the oldest start not yet read off the queue, so any later
        // starts are not printed.
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent without a component, such as a settings intent, is printed as its action and
        // data.
        System.out.println("started next: " + (next == null ? "none" : next.getComponent() != null
                ? next.getComponent().getClassName() : next.getAction() + " " + next.getData()));
        System.out.println(type.getSimpleName() + " finishing: " + activity.isFinishing()
                + "; process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Lets the main looper run for the step's seconds, then prints the latest toast, if any was shown. */
    private void run(String step) {
        // Advancing the clock runs every task due in that span, including delayed ones posted
        // while it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        System.out.println("== after " + step);
        // shownToastCount only grows, so the difference from toasts is this step's count; with 3
        // new toasts only the third one's text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("latest of " + (ShadowToast.shownToastCount() - toasts) + " toasts: "
                    + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
    }

    /** The view, under the given one, that shows the given word, such as a button. */
    static TextView view(View view, String word) {
        // contentEquals compares against any CharSequence, so styled button text still matches the
        // plain word.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order: when several views show the same word, the first found
            // wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = view(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
