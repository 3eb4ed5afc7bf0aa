// Stand-in for the game engine's activity: a plain Activity that stands for the game's screen.
package com.unity3d.player;

import android.app.Activity;

/**
 * The body is empty, unlike Unity's activity, which creates a UnityPlayer and shows its view.
 */
public class UnityPlayerActivity extends Activity {
}
