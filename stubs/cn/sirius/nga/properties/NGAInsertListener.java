// Stand-in for the ad service: the insert ad's callbacks.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
