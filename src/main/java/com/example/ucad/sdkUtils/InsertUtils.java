/*
 * Loads an interstitial ad on request and shows it as soon as the SDK reports it ready. InitInsert
 * must run first to store the activity the properties are built with. Each ShowInsert builds new
 * load properties and starts a load. The listener stores the controller the SDK hands back and
 * later cancels and closes it. Errors are only toasted and not retried.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;
import com.example.ucad.Constants;

public class InsertUtils {
    public static InsertUtils insertUtils;
    private Activity activity;
    /**
     * Set from onReadyAd and then kept after a close; only destroyAd clears it.
     */
    private NGAInsertController mController;
    private NGAInsertProperties mProperties;

    public static InsertUtils getInstance() {
        if (insertUtils == null) {
            insertUtils = new InsertUtils();
        }

        return insertUtils;
    }

    public static void InitInsert(Activity activity) {
        InsertUtils.getInstance().initInsert(activity);
    }

    private void initInsert(Activity activity) {
        this.activity = activity;
    }

    public static void ShowInsert() {
        InsertUtils.getInstance().showInsert();
    }

    private void showInsert() {
        // No container is given here, unlike the banner, which passes its own view.
        mProperties = new NGAInsertProperties(activity, Constants.AppId, Constants.Insert, null);
        mProperties.setListener(mAdListener);
        //创建SDK实例，不会重复
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(mProperties);

    }

    NGAInsertListener mAdListener = new NGAInsertListener() {

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }


        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "onRequestAd");
        }


        @Override
        public void onCloseAd() {
            ToastUtils.show(activity, "onCloseAd");
            closeAd(activity);
        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }


        @Override
        public void onErrorAd(int errorCode, String message) {
            ToastUtils.show(activity, "onErrorAd errorCode:" + errorCode + ", message:" + message);
        }


        @Override
        public <T extends NGAdController> void onReadyAd(T adController) {
            // Replaces any earlier controller and shows the ad at once, with no separate step.
            mController = (NGAInsertController) adController;
            ToastUtils.show(activity, "onReadyAd");
            showAd(activity);
        }
    };

    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd();
        }
    }


    /**
     * Cancels and closes but keeps mController, so destroyAd can still reach it.
     */
    private void closeAd(Activity activity) {
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
        }
    }

    /**
     * Does the same as closeAd and also clears the controller. After that, showAd and closeAd do
     * nothing until the next onReadyAd.
     */
    public void destroyAd(Activity activity) {
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
            // 组件要销毁的时候，销毁广告资源
            mController = null;
        }
    }
}
