// Stand-in for the game engine's player: the engine's receivers are not here, so a message is only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs the call, unlike Unity, which invokes the named method on the named GameObject
        // with the message.
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
