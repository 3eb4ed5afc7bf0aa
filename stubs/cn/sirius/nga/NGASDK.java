// Stand-in for the ad service's SDK, which can't be had here: it serves plain local ads, made on the device.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAdProperties;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable cause);
    }

    NGASDK() {
    }

    /**
     * Answers success() when the config holds a non-empty appId, else fail(cause).
     */
    public void init(Activity activity, Map<String, Object> config, InitCallback callback) {
        final Object appId = config.get("appId");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId instanceof String && !((String) appId).isEmpty()) {
                callback.success();
            } else {
                callback.fail(new IllegalArgumentException("appId is missing"));
            }
        });
    }

    /**
     * Answers on the main looper, as NGAdProperties.answer() says.
     */
    public void loadAd(NGAdProperties properties) {
        new Handler(Looper.getMainLooper()).post(properties::answer);
    }
}
