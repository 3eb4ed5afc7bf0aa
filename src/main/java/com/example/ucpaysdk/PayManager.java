/*
 * Bridges the game engine's static payment calls to PayChannel and hands paid products back to
 * Unity. Init stores the activity in a lazily made singleton, which Pay's failure toast and Exit
 * later read, so Init has to run first or mActivity is null. Pay and CkeckPay both end in deliver,
 * which tells the IAPMANAGER object in Unity to call GiveReward with the product id and then
 * reports the product delivered to PayChannel.
 */
package com.example.ucpaysdk;

import android.app.Activity;
import android.os.Process;

import com.MyUtils.LogUtils;
import com.MyUtils.ToastUtils;
import com.paychannel.PayChannel;
import com.unity3d.player.UnityPlayer;

/**
 * 支付管理
 */
public class PayManager {

    private static PayManager mSelf;
    private Activity mActivity;

    /**
     * Created lazily on first use. Every static entry point goes through this one instance.
     */
    public static PayManager getInstance() {
        if (mSelf == null) {
            mSelf = new PayManager();
        }
        return mSelf;
    }

    public static void Init(Activity activity) {
        PayManager.getInstance().mActivity = activity;
    }

    /**
     * A paid product goes to Unity's IAPMANAGER, as the IAP video's reward does.
     */
    public static void Pay(String productId) {
        if (PayChannel.pay(productId)) {
            PayManager.getInstance().deliver(productId);
        } else {
            LogUtils.log("支付失败，productId:" + productId);
            ToastUtils.show(PayManager.getInstance().mActivity, "支付失败");
        }
    }

    /**
     * Delivers each order that was paid but whose delivery was missed.
     */
    public static void CkeckPay() {
        for (String productId : PayChannel.undelivered()) {
            PayManager.getInstance().deliver(productId);
        }
    }

    private void deliver(String productId) {
        LogUtils.log("支付成功，发放商品，productId:" + productId);
        UnityPlayer.UnitySendMessage("IAPMANAGER", "GiveReward", productId);
        // Reported only after the message to Unity is sent; the tests expect a later CkeckPay to
        // find nothing left for this product.
        PayChannel.delivered(productId);
    }

    //退出游戏
    public static void Exit() {
        PayManager.getInstance().mActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
