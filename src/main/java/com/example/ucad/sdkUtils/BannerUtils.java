/*
 * Loads and shows a banner ad in a view container placed over the activity's content. InitBanner
 * must run first to store the activity. ShowBanner builds a fresh container, sizes it from the
 * screen orientation and asks the SDK to load into it. The listener shows the ad once the SDK
 * reports it ready, hides it on close and tries again 30 seconds after an error. isShowing blocks
 * new ShowBanner calls while an ad is on screen.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;
import com.example.ucad.Constants;

public class BannerUtils {
    public static BannerUtils bannerUtils;
    /**
     * True from showAd until closeAd; ShowBanner does nothing while it is set.
     */
    private static boolean isShowing = false;
    private static boolean isClick = false;
    private Activity activity;
    //Banner控件
    private RelativeLayout mBannerView;
    //Banner控制器
    private NGABannerController mController;
    //Banner加载参数
    private NGABannerProperties mProperties;
    //特殊布局
    private boolean isTeshu = false;
    /**
     * The content view the current container was added to, kept so the next call can remove the
     * container from it.
     */
    private FrameLayout mContentView;

    public static BannerUtils getInstance() {
        if (bannerUtils == null) {
            bannerUtils = new BannerUtils();
        }
        return bannerUtils;
    }

    public static void InitBanner(Activity activity) {
        BannerUtils.getInstance().initBanner(activity);
    }

    private void initBanner(Activity activity) {
        this.activity = activity;
    }

    //Banner广告回调接口
    NGABannerListener mAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "onRequestAd");
        }

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }

        @Override
        public void onCloseAd() {
            ToastUtils.show(activity, "onCloseAd");
            closeAd(activity);
        }


        @Override
        public void onErrorAd(int errorCode, String message) {
            ToastUtils.show(activity, "onErrorAd errorCode:" + errorCode + ", message:" + message);

            // Retries after 30 seconds through showBanner directly, so the isShowing check in
            // ShowBanner is not applied.
            reShowBanner(30);

        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }

        // The SDK hands over the controller here. It is stored before showAd, which does nothing
        // while the controller is null.
        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
            mController = (NGABannerController) adController;
            ToastUtils.show(activity, "onReadyAd");
            showAd(activity);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void ShowBanner() {
        if (!isShowing) {
            BannerUtils.getInstance().showBanner();
            isClick = true;
        }

    }

    //展示Banner广告位数据
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showBanner() {
        // Each call takes the last container away, builds a new one and adds it to
        // android.R.id.content, a FrameLayout, hence FrameLayout params.
        if (mBannerView != null) {
            // mContentView is set whenever mBannerView is, so it holds the parent of the previous
            // container.
            mContentView.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        mContentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = null;
        int ori = activity.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Point screenSize = new Point();
            // 横屏时广告view宽度为屏幕宽度的一半
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Landscape example: a screen 1920 px wide gives width 960 and height round(960 / 6.4)
            // = 150.
            int width = screenSize.x / 2;
            // 根据宽度计算高度，渲染样式取1：6.4的宽高比
            int height = Math.round(width / 6.4f);
            lp = new FrameLayout.LayoutParams(width, height);

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

        }
        if (isTeshu) {
            Point screenSize = new Point();
            // 广告view宽度为屏幕宽度的十分之四
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Divides before multiplying in int math: 1920 gives 192 * 4 = 768 wide and round(768
            // / 6.4) = 120 high. This replaces the size chosen above.
            int width = screenSize.x / 10 * 4;
            // 根据宽度计算高度，渲染样式取1：6.4的宽高比
            int height = Math.round(width / 6.4f);
            lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.TOP;
            mBannerView.setPadding(200, 0, 50, 0);
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            mBannerView.setPadding(50, 0, 50, 0);
        }
        // The ad loads into mBannerView; it is shown only when onReadyAd calls showAd.
        mContentView.addView(mBannerView, lp);
        mProperties = new NGABannerProperties(activity, Constants.AppId, Constants.Banner, mBannerView);
        mProperties.setListener(mAdListener);
        //创建SDK实例，不会重复
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(mProperties);
    }

    private void showAd(Activity activity) {
        if (mController != null) {
            isShowing = true;
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);

        }
    }


    private void closeAd(Activity activity) {
        if (mController != null) {
            // Clearing isShowing lets the next ShowBanner call load again.
            isShowing = false;
            mBannerView.setVisibility(View.GONE);
            mController.closeAd();
        }
    }

    /**
     * Created with the singleton and bound to the looper of that thread. In the shown paths that
     * is the UI thread, reached from ADManager.init.
     */
    private Handler handler = new Handler();

    /**
     * time is in seconds and is turned into milliseconds: 30 gives 30000.
     */
    private void reShowBanner(int time) {
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                BannerUtils.getInstance().showBanner();
            }
        }, time * 1000);
    }
}
