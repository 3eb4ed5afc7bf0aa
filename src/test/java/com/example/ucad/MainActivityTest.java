/*
 * Checks MainActivity's buttons and ADManager's static engine calls by what they add to the
 * screen, toast, log under MyUtils and send to Unity. Buttons are found by their text through
 * Launch.view, and idleFor advances the main looper's virtual clock so timed ad callbacks run
 * without real waiting. Network loss is simulated on the shadow connectivity manager, and the
 * After step leaves PayChannel not paying and with no pending orders so no payment carries into
 * the next test.
 */
package com.example.ucad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.example.ucad.sdkUtils.BannerUtils;
import com.example.ucad.sdkUtils.InsertUtils;
import com.example.ucad.sdkUtils.VideoUtils;
import com.paychannel.PayChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The test screen's buttons, and the engine's static calls, through the ad service and payment stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ConnectivityManager manager = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The default active network, kept so tests that remove it can put the same one back.
     */
    private final NetworkInfo network = manager.getActiveNetworkInfo();
    /**
     * Its setActiveNetworkInfo(null) makes getActiveNetworkInfo return null, which
     * NetworkUtils.isNetWorkAvailable reads as offline.
     */
    private final ShadowConnectivityManager connectivity = shadowOf(manager);

    /** The app's own static fields live on from test to test: each test starts as the app does. */
    @Before
    public void freshStatics() throws Exception {
        // Set through setStatic's reflection, which also reaches private fields.
        setStatic(ADManager.class, "mSelf", null);
        setStatic(ADManager.class, "isInit", false);
        setStatic(BannerUtils.class, "isShowing", false);
        BannerUtils.bannerUtils = null;
        InsertUtils.insertUtils = null;
        VideoUtils.videoUtils = null;
    }

    @After
    public void channelPaysNothing() {
        PayChannel.setPaying(false);
        // Each pending product is reported delivered to empty the list.
        for (String productId : PayChannel.undelivered()) {
            PayChannel.delivered(productId);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lifts Java's access check; set with a null target works only because these
        // fields are static.
        field.setAccessible(true);
        field.set(null, value);
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its buttons are
        // laid out and clickable; paidPayDeliversTheProductOnce relies on it running the payment
        // check too.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleFor(long millis) {
        // idle() first runs what is due now, such as posted ad answers, so idleFor(0) just drains
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, String word) {
        // Throws NullPointerException when no view shows the word.
        Launch.view(activity.getWindow().getDecorView(), word).performClick();
        idleFor(0);
    }

    /** Taps the button; the network goes before the ad's answer comes. */
    private void clickThenLoseTheNetwork(Activity activity, String word) {
        Launch.view(activity.getWindow().getDecorView(), word).performClick();
        // The tap makes its request while online; its answer, posted to the main looper, only runs
        // in the idle below, after the network is gone, which the tests expect to end in error
        // 1001.
        connectivity.setActiveNetworkInfo(null);
        idleFor(0);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, so tests compare plain strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannerShowsOverTheContent() {
        MainActivity main = start();
        click(main, "横幅广告");
        // Two children: the layout MainActivity set and the banner's container added over it.
        assertEquals(2, content(main).getChildCount());
        ViewGroup banner = (ViewGroup) content(main).getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The container holds exactly one ad view.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void bannerIsNotAskedForAgainWhileItShowsAndItsCloseHidesIt() {
        MainActivity main = start();
        click(main, "横幅广告");
        // A second tap while the banner shows must not add another container.
        click(main, "横幅广告");
        assertEquals(2, content(main).getChildCount());

        ViewGroup banner = (ViewGroup) content(main).getChildAt(1);
        // Tapping the ad's X closes it; the app is expected to hide the container and empty it.
        Launch.view(banner, "X").performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // Asking again reuses the same container, now holding one new ad, rather than adding
        // another.
        click(main, "横幅广告");
        assertEquals(2, content(main).getChildCount());
        assertEquals(1, ((ViewGroup) content(main).getChildAt(1)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void landscapeBannerIsHalfTheScreenWide() {
        MainActivity main = start();
        click(main, "横幅广告");
        ViewGroup.LayoutParams size = content(main).getChildAt(1).getLayoutParams();
        assertEquals(320, size.width);
        assertEquals(50, size.height);
    }

    @Test
    public void bannerErrorAsksAgainThirtySecondsLater() {
        MainActivity main = start();
        clickThenLoseTheNetwork(main, "横幅广告");
        // The banner's onErrorAd text, with the no-network code 1001.
        assertEquals("onErrorAd errorCode:1001, message:no network", ShadowToast.getTextOfLatestToast());

        connectivity.setActiveNetworkInfo(network);
        // The container from the tap stays after the error; by the time the clock has moved 30000
        // ms with the network back, the retry has put one ad in it.
        idleFor(29999);
        assertEquals(2, content(main).getChildCount());
        idleFor(1);
        assertEquals(2, content(main).getChildCount());
        assertEquals(1, ((ViewGroup) content(main).getChildAt(1)).getChildCount());
    }

    @Test
    public void interstitialShowsAndItsCloseTakesItAway() {
        MainActivity main = start();
        click(main, "插屏广告");
        // The interstitial is expected in a dialog, not in the content view.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        Launch.view(ad.getWindow().getDecorView(), "X").performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void interstitialErrorIsOnlyToasted() {
        MainActivity main = start();
        clickThenLoseTheNetwork(main, "插屏广告");
        assertEquals("onErrorAd errorCode:1001, message:no network", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoCompletesAndItsRewardGoesByItsId() {
        MainActivity main = start();
        click(main, "视频广告");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // 3000 ms is the video's play time, after which it completes and the app is expected to
        // have closed it.
        idleFor(3000);
        assertFalse(ad.isShowing());
        assertTrue(logs("MyUtils").contains("视频播放完成，videoId:123"));
        // The button's video is logged with videoId 123 and sends no reward to Unity.
        assertEquals(List.of(), logs("Unity"));

        ADManager.ShowVideo("vedioId");
        idleFor(3000);
        ADManager.ShowVideo("IAPvedioId");
        idleFor(3000);
        // The target follows the id: vedioId goes to VEDIDREWARD and IAPvedioId to IAPMANAGER,
        // each calling GiveReward with the id itself.
        assertEquals(List.of("UnitySendMessage VEDIDREWARD.GiveReward(vedioId)",
                "UnitySendMessage IAPMANAGER.GiveReward(IAPvedioId)"), logs("Unity"));
    }

    @Test
    public void videoErrorGivesNoReward() {
        start();
        ADManager.ShowVideo("vedioId");
        // The network goes after ShowVideo but before the answer runs, so the 3000 ms bring the
        // video's error rather than its completion.
        connectivity.setActiveNetworkInfo(null);
        idleFor(3000);
        // The video's error toast reads code= where the banner and interstitial toasts read
        // errorCode:.
        assertEquals("onErrorAd code=1001, message=no network", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void withoutANetworkNothingLoadsUntilOneComes() {
        connectivity.setActiveNetworkInfo(null);
        MainActivity main = start();
        click(main, "横幅广告");
        click(main, "插屏广告");
        click(main, "视频广告");
        // Each button logs its own no-network message, and nothing is added to the screen or shown
        // in a dialog.
        assertTrue(logs("MyUtils").containsAll(List.of("无网络，无法加载banner", "无网络，无法加载Insert", "无网络，无法加载video")));
        assertEquals(1, content(main).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());

        connectivity.setActiveNetworkInfo(network);
        // Once the network is back, the same button works without restarting the activity.
        click(main, "插屏广告");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidPayDeliversNothing() {
        MainActivity main = start();
        click(main, "支付");
        // With setPaying left false, Pay takes its failure path: a toast and no message to Unity.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void paidPayDeliversTheProductOnce() {
        PayChannel.setPaying(true);
        click(start(), "支付");
        start(); // its payment check finds nothing left to deliver
        // Exactly one GiveReward: Pay delivered it, and the second activity's check found nothing
        // pending.
        assertEquals(List.of("UnitySendMessage IAPMANAGER.GiveReward(gempack_2500)"), logs("Unity"));
    }

    @Test
    public void paymentCheckDeliversAMissedOrderOnce() {
        PayChannel.setPaying(true);
        // Paying straight through PayChannel leaves an order that no GiveReward has answered.
        PayChannel.pay("gempack_2500"); // paid, but the game missed the answer
        start();
        start();
        // The first start's check delivers it and the second finds nothing, so it is sent once.
        assertEquals(List.of("UnitySendMessage IAPMANAGER.GiveReward(gempack_2500)"), logs("Unity"));
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        MainActivity main = start();
        click(main, "退出游戏");
        assertTrue(main.isFinishing());
        // ShadowProcess records killProcess instead of ending the JVM, so the kill can be checked.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
