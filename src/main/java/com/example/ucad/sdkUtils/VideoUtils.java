/*
 * Loads a rewarded video for a given id, plays it as soon as it is ready and reports completion to
 * ADManager.VideoSuccess with that id. InitVideo must run first to store the activity. The id
 * lives in one field from showVideo until onCompletedAd reads it, so a second ShowVideo before
 * completion changes which id is reported.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;
import com.example.ucad.ADManager;
import com.example.ucad.Constants;

public class VideoUtils {
    public static VideoUtils videoUtils;
    //上下文activity
    private Activity activity;
    //Video控制器
    private NGAVideoController mController;
    /**
     * Last id passed to ShowVideo; null until the first call.
     */
    private String videoId;

    public static VideoUtils getInstance() {
        if (videoUtils == null) {
            videoUtils = new VideoUtils();
        }

        return videoUtils;
    }

    public static void InitVideo(Activity activity) {
        VideoUtils.getInstance().initVideo(activity);
    }

    private void initVideo(Activity activity) {
        this.activity = activity;
    }


    public static void ShowVideo(String videoId) {
        VideoUtils.getInstance().showVideo(videoId);
    }

    private void showVideo(String videoId) {
        // Stored here because the listener is shared and learns the id only through this field.
        this.videoId = videoId;
        NGAVideoProperties properties = new NGAVideoProperties(activity, Constants.AppId, Constants.Video);
        properties.setListener(mAdListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(properties);
    }


    //Video广告回调接口
    NGAVideoListener mAdListener = new NGAVideoListener() {

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }

        @Override
        public void onCloseAd() {
            //关闭时销毁广告资源
            mController.destroyAd();
            mController = null;
            ToastUtils.show(activity, "onCloseAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            mController = null;
            ToastUtils.show(activity, String.format("onErrorAd code=%s, message=%s", errorCode, message));
        }

        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "视频正在加载中...");
        }

        @Override
        public void onCompletedAd() {
            // The field is not cleared here, unlike in onCloseAd and onErrorAd.
            mController.destroyAd();
            ToastUtils.show(activity, "onCompletedAd  \ufffd\ufffd\ufffdid:" + videoId);
            //发送奖励
            ADManager.VideoSuccess(videoId);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
            // Playback starts as soon as the SDK reports the ad ready. The controller is kept for
            // the close and completion callbacks.
            mController = (NGAVideoController) adController;
            ToastUtils.show(activity, "onReadyAd");
            mController.showAd();
        }
    };

}
