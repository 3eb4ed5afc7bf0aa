/*
 * Holds the app ID and the slot IDs that the splash, insert, banner and video loaders pass to the
 * ad SDK.
 */
package com.example.ucad;

/**
 *  广告位ID
 */
public final class Constants {
    public final static String AppId = "YOUR_APP_ID";
    // 开屏广告位ID
    public final static String  SPLASH_POS_ID = "1622686827130";
    //插屏广告
    public final static String Insert = "1622686827131";
    //横幅广告
    public final static String Banner ="1622686827132";
    //Video广告
    public final static String Video = "1622689645679";



}
