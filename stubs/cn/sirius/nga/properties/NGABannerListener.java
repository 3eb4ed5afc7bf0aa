// Stand-in for the ad service: the banner ad's callbacks.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
