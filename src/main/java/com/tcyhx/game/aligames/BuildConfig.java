package com.tcyhx.game.aligames;

/**
 * The build's flags, which the Android build tools would generate; Maven does not, so it is written here.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
