// Stand-in for the ad service: the interstitial shows over the activity in a dialog.
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {

    NGAInsertController(NGAdProperties properties) {
        super(properties);
    }

    public void showAd() {
        show();
    }

    public void cancelAd() {
        hide();
    }

    public void closeAd() {
        hide();
    }
}
