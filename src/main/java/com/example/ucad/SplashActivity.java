/*
 * Shows a full-screen splash ad before handing over to the Unity player activity. onCreate loads
 * the layout, then gets the runtime permissions on Android 6.0 and up; once they are held,
 * onRequestPermissionSuccess starts the SDK and a 5-second timer. SDK success loads the splash ad
 * into the container, while SDK failure or a closed ad moves on. The timer also moves on if no ad
 * has shown by then. isShow is shared by the ad listener, the timer and startMainActivity, so the
 * timer does not start the next activity a second time.
 */
package com.example.ucad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.LogUtils;
import com.MyUtils.NetworkUtils;
import com.MyUtils.ToastUtils;
import com.MyUtils.ViewUtils;
import com.tcyhx.game.aligames.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    private static final String ClassName = "com.example.ucad.MainActivity";
    private ViewGroup container;
    private ImageView splashHolder;
    /**
     * Becomes true when the ad shows or the next activity is started. The 5-second timer checks it
     * before moving on.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.getLayout(this, "activity_splash"));
        splashHolder = findViewById(ViewUtils.getId(this, "game_splash_holder"));
        container = findViewById(ViewUtils.getId(this, "splash_container"));
        //请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            onRequestPermissionSuccess();
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        List<String> necessaryPermissions = getNecessaryPermissions();
        for (String necessaryPermission : necessaryPermissions) {
            if (checkSelfPermission(necessaryPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(necessaryPermission);
            }
        }
        if (lackedPermission.size() == 0) {
            // 权限已经都通过了，可以将程序继续打开了
            onRequestPermissionSuccess();
        } else { // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            // 1024 is the request code that onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private List<String> getNecessaryPermissions() {
        return Arrays.asList(
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION"
        );
    }


    private void onRequestPermissionSuccess() {
        // Without a network the ad SDK is never started and the user goes straight on.
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            ToastUtils.show(this, "无法连接网络，开屏展示失败");
            startMainActivity();
            return;
        }

        initSdk(this, initCallback);
        // Fallback: if after 5000 ms no ad has shown and nothing has moved on, start the next
        // activity. A shown ad instead moves on through onCloseAd.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShow) {
                    startMainActivity();
                }
            }
        }, 5000);
    }

    /**
     * Called by the SDK after init: success loads the splash ad, failure skips it.
     */
    NGASDK.InitCallback initCallback = new NGASDK.InitCallback() {
        @Override
        public void success() {
            LogUtils.log("初始化成功");
            showAd();
        }
        @Override
        public void fail(Throwable cause) {
            LogUtils.log("初始化失败");
            startMainActivity();
        }
    };

    protected void showAd() {
        // The ad is drawn into container; splashHolder stays visible until onShowAd hides it.
        NGAWelcomeProperties properties = new NGAWelcomeProperties(this, Constants.AppId, Constants.SPLASH_POS_ID, container);
        properties.setListener(new NGAWelcomeListener() {
            @Override
            public void onShowAd() {
                //开屏去掉我们的logo
                splashHolder.setVisibility(View.INVISIBLE);
                LogUtils.log("onShowAd");
                isShow = true;
            }

            @Override
            public void onRequestAd() {
                LogUtils.log("onRequestAd");
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T adController) {
                LogUtils.log("onReadyAd");
            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                // Only logged. If no ad has shown yet, the 5-second timer is what moves on.
                LogUtils.log("onErrorAd" + errorCode + message);
            }

            @Override
            public void onCloseAd() {
                LogUtils.log("onCloseAd");
                startMainActivity();
            }

            @Override
            public void onClickAd() {
                LogUtils.log("onClickAd");
            }

            @Override
            public void onTimeTickAd(long l) {
                LogUtils.log("onTimeTickAd");
            }
        });
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(properties);

    }

    /**
     * Sets isShow first so the pending timer won't launch a second time. The target is looked up
     * by name; if that class is missing, the trace is printed and the splash neither moves on nor
     * finishes.
     */
    protected void startMainActivity() {

        try {
            {
                isShow = true;
                startActivity(new Intent(this, Class.forName("com.unity3d.player.UnityPlayerActivity")));
                finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the app ID and the build's debug flag to the SDK. The result arrives later through
     * callback.
     */
    private static void initSdk(Activity context, cn.sirius.nga.NGASDK.InitCallback callback) {
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> config = new HashMap<>();
        config.put("appId", Constants.AppId);
        config.put("debugMode", BuildConfig.DEBUG);
        ngasdk.init(context, config, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed, so the splash can't be left before it moves on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code or any denied permission lands in the else branch: the app's
        // settings page opens and the splash finishes.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            onRequestPermissionSuccess();
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            ToastUtils.show(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true when no entry is PERMISSION_DENIED, so an empty array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
