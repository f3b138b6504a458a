/*
 * Stand-in for the game's screen, where the Unity engine draws. The engine is a host and is not
 * part of this project, so beyond AppID this is a plain empty activity.
 */
package com.mf.CraftDragon;

import android.app.Activity;

public class UnityPlayerActivity extends Activity{
    /**
     * The app id that the ad SDK is given. Placeholder value: the real id comes from Xiaomi's
     * developer console.
     */
    public static String AppID = "0000000000000000000";
}
