// Stand-in for the ad service: the banner shows in its properties' container.
package cn.sirius.nga.properties;

public class NGABannerController extends NGAdController {

    NGABannerController(NGAdProperties properties) {
        super(properties);
    }

    public void showAd() {
        show();
    }

    public void closeAd() {
        hide();
    }
}
