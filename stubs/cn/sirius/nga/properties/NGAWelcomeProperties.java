// Stand-in for the ad service: a splash request; the splash shows itself, ticks each second and closes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAdProperties {

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public NGAdController answer() {
        final NGAdController splash = super.answer();
        if (splash == null) {
            return null;
        }
        final NGAWelcomeListener welcomeListener = (NGAWelcomeListener) listener;
        splash.show();
        for (int second = 0; second < NGAdController.SECONDS; second++) {
            final long millisLeft = (NGAdController.SECONDS - second) * 1000L;
            splash.whileShown(second * 1000L, () -> welcomeListener.onTimeTickAd(millisLeft));
        }
        splash.whileShown(NGAdController.SECONDS * 1000L, splash::close);
        return splash;
    }

    /**
     * The splash takes itself away when it closes.
     */
    @Override
    NGAdController newController() {
        return new NGAdController(this) {
            @Override
            void close() {
                hide();
                super.close();
            }
        };
    }
}
