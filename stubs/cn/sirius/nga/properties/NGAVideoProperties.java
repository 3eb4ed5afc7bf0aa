// Stand-in for the ad service: a rewarded video request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAdProperties {

    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, null);
    }

    @Override
    NGAdController newController() {
        return new NGAVideoController(this);
    }
}
