/*
 * Routes ad requests from callers to the banner, insert and video helpers, and routes finished
 * videos back to Unity objects. Init must run first: it stores the activity that every Show method
 * later reads, and it sets up the helpers only when the network is up. Each Show method posts to
 * the UI thread, checks the network again, repeats the setup if it was skipped, and then asks its
 * helper to load and show. VideoUtils calls VideoSuccess when a video completes.
 */
package com.example.ucad;

import android.app.Activity;

import com.MyUtils.LogUtils;
import com.MyUtils.NetworkUtils;
import com.example.ucad.sdkUtils.BannerUtils;
import com.example.ucad.sdkUtils.InsertUtils;
import com.example.ucad.sdkUtils.VideoUtils;
import com.unity3d.player.UnityPlayer;

/**
 * 广告管理
 */


public class ADManager {

    private static ADManager mSelf;
    /**
     * Set only when init found a network and set up the helpers. While it is false, each Show
     * method runs Init again before showing.
     */
    private static boolean isInit = false;

    /**
     * Matches the id exactly: "vedioId" rewards through VEDIDREWARD and "IAPvedioId" through
     * IAPMANAGER. Any other id, such as "123" from MainActivity, is only logged. videoId must not
     * be null, since equals is called on it.
     */
    public static void VideoSuccess(String videoId) {
        LogUtils.log("视频播放完成，videoId:" + videoId);
        if (videoId.equals("vedioId")) {
            UnityPlayer.UnitySendMessage("VEDIDREWARD", "GiveReward", videoId);
        }
        if (videoId.equals("IAPvedioId")) {
            UnityPlayer.UnitySendMessage("IAPMANAGER", "GiveReward", videoId);
        }

    }


    public static ADManager getInstance() {
        if (mSelf == null) {
            mSelf = new ADManager();
        }
        return mSelf;
    }

    public static void Init(Activity activity) {
        ADManager.getInstance().init(activity);
    }

    private void init(Activity activity) {
        mActivity = activity;

        if (NetworkUtils.isNetWorkAvailable(activity)) {
            isInit = true;
            BannerUtils.InitBanner(activity);
            InsertUtils.InitInsert(activity);
            VideoUtils.InitVideo(activity);
        }
    }

    private Activity mActivity;

    public static void ShowBanner() {
        ADManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetWorkAvailable(ADManager.getInstance().mActivity)) {
                    if (!isInit){
                        Init(ADManager.getInstance().mActivity);
                    }
                    BannerUtils.ShowBanner();

                } else {
                    LogUtils.log("无网络，无法加载banner");
                }
            }
        });

    }

    public static void ShowInsert() {
        ADManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetWorkAvailable(ADManager.getInstance().mActivity)) {
                    if (!isInit){
                        Init(ADManager.getInstance().mActivity);
                    }
                    InsertUtils.ShowInsert();
                } else {
                    LogUtils.log("无网络，无法加载Insert");
                }
            }
        });


    }

    public static void ShowVideo(final String videoId) {

        ADManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetWorkAvailable(ADManager.getInstance().mActivity)) {
                    if (!isInit){
                        Init(ADManager.getInstance().mActivity);
                    }
                    VideoUtils.ShowVideo(videoId);
                } else {
                    LogUtils.log("无网络，无法加载video");
                }
            }
        });


    }


}
