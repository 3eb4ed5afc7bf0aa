// Stand-in for the ad service: what one ad request carries (the activity, the container, the listener).
package cn.sirius.nga.properties;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

public class NGAdProperties {
    static final int ERROR_NO_NETWORK = 1001;
    final Activity activity;
    final ViewGroup container;
    NGAdListener listener;

    NGAdProperties(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(NGAdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK's answer to a load: onRequestAd(), then onReadyAd(controller), or onErrorAd() and null
     * when there is no network to fetch the ad with.
     */
    public NGAdController answer() {
        listener.onRequestAd();
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onErrorAd(ERROR_NO_NETWORK, "no network");
            return null;
        }
        NGAdController controller = newController();
        listener.onReadyAd(controller);
        return controller;
    }

    NGAdController newController() {
        return new NGAdController(this);
    }
}
