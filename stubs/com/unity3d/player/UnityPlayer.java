// Stand-in for the Unity engine's player view: a plain FrameLayout where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Stands for a message to a script of the game: it is written to the log under tag Unity. */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
