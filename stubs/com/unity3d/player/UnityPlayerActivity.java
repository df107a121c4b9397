package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Unity's UnityPlayerActivity: like Unity's, it makes itself
 * UnityPlayer.currentActivity when created.
 */
public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unity's also builds and shows a UnityPlayer view; this does not.
		UnityPlayer.currentActivity = this;
	}
}
