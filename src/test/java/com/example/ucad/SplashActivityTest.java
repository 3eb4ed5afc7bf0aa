/*
 * Checks SplashActivity's start-up: it asks, with request code 1024, only for the phone, storage
 * and location permissions not yet granted, shows a splash ad over its own holder, and 3000 ms
 * later starts UnityPlayerActivity once and finishes. Each test grants permissions on the shadow
 * application before building the activity, then advances the main looper's clock so the ad's
 * delayed steps run. A denied permission leads instead to the app's settings page, and a missing
 * network or no ad within five seconds leads straight to the game.
 */
package com.example.ucad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tcyhx.game.aligames.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The three permissions the splash checks, in the order a request is expected to list them.
     */
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity start(String... granted) {
        // Granted before the activity exists, since SplashActivity checks permissions as it is
        // created.
        shadowOf(app).grantPermissions(granted);
        // Built from the launcher intent, as the system would start it; setup runs create through
        // resume.
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Runs what is due now, then moves the clock on by the given time. */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void noNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void assertGameStartedOnce(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so the null check below sees only
        // later starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Ten more seconds show that no delayed task, such as the five-second fallback, starts the
        // game a second time.
        idleFor(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdShowsThenOpensTheGame() {
        SplashActivity splash = start(PHONE, STORAGE, LOCATION);
        // Runs the posted ad answers, which put the splash ad into its container.
        idleFor(0);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // The game's own splash holder is expected hidden while the ad shows.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.game_splash_holder).getVisibility());
        // onKeyDown returns true for Back and Home, consuming them, and neither starts the game.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // At 3000 ms the splash ad has ended and the game must start.
        idleFor(3000);
        assertGameStartedOnce(splash);
    }

    @Test
    public void asksOnlyForMissingPermissionsAndADenialOpensTheSettings() {
        SplashActivity splash = start(PHONE);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The same code is passed back to onRequestPermissionsResult below.
        assertEquals(1024, request.requestCode);
        // PHONE was already granted, so only the other two are asked for, in this order.
        assertArrayEquals(new String[] {STORAGE, LOCATION}, request.requestedPermissions);

        splash.onRequestPermissionsResult(1024, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app details page of this package, named by a package: URI.
        assertEquals("package:com.tcyhx.game.aligames", settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedAnswerGoesOnToTheSplashAd() {
        SplashActivity splash = start();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The request's own started intent is taken off the queue, so the next one read is the
        // game.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // 0 is PERMISSION_GRANTED, so all three answers grant.
        splash.onRequestPermissionsResult(1024, asked, new int[] {0, 0, 0});
        idleFor(3000);
        assertGameStartedOnce(splash);
    }

    @Test
    public void noNetworkOpensTheGameAtOnce() {
        noNetwork();
        SplashActivity splash = start(PHONE, STORAGE, LOCATION);
        // Without a network the toast comes during setup and the game starts with no clock advance
        // at all.
        assertEquals("无法连接网络，开屏展示失败", ShadowToast.getTextOfLatestToast());
        assertGameStartedOnce(splash);
    }

    @Test
    public void noAdShownWithinFiveSecondsOpensTheGame() {
        shadowOf(app).grantPermissions(PHONE, STORAGE, LOCATION);
        // create() alone; the tasks it posts wait for the idle below, which runs after the network
        // is gone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        noNetwork(); // the network goes before the ad is fetched: no ad shows
        // One millisecond short of the five-second fallback, so nothing has started yet; the next
        // millisecond must start the game.
        idleFor(4999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1);
        assertGameStartedOnce(splash);
    }
}
