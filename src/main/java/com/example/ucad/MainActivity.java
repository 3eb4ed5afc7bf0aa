/*
 * Entry screen whose buttons call the ad and pay helpers. onCreate sets up payment and then ads,
 * so the ADManager Show methods have an activity.
 */
package com.example.ucad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.MyUtils.ViewUtils;
import com.example.ucpaysdk.PayManager;

public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.getLayout(this, "activity_main"));
        PayManager.Init(this);
        PayManager.CkeckPay();
        //广告初始化
        ADManager.Init(this);

    }

    //横幅广告
    public void ShowBanner(View view) {
        ADManager.ShowBanner();
    }

    //插屏广告
    public void ShowInsert(View view) {
        ADManager.ShowInsert();
    }

    //视频广告
    public void ShowVideo(View view) {
        // "123" matches neither reward id in ADManager.VideoSuccess, so a finished video here is
        // only logged.
        ADManager.ShowVideo("123");
    }

    //支付
    public void Pay(View view) {
        PayManager.Pay("gempack_2500");
    }

    //退出游戏
    public void Exit(View view) {
        PayManager.Exit();
    }
}
