// Stand-in for the ad service: a banner request.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAdProperties {

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, container);
    }

    @Override
    NGAdController newController() {
        return new NGABannerController(this);
    }
}
