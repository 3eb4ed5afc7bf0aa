// Stand-in for the ad service: the video shows over the activity and completes after its play time.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {

    NGAVideoController(NGAdProperties properties) {
        super(properties);
    }

    public void showAd() {
        show();
        whileShown(SECONDS * 1000L, () -> ((NGAVideoListener) properties.listener).onCompletedAd());
    }

    public void destroyAd() {
        hide();
    }
}
