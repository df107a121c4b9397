package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer (Unity is an engine, not rebuilt here): holds the current
 * activity and logs each message that Unity would get, under the tag "Unity".
 */
public class UnityPlayer {
	public static Activity currentActivity;

	/**
	 * Unity's delivers this to the named GameObject's method; this one only logs.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
