package com.ixvotec.internalpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the IxvoTec ad and push SDK (the maker's, not served): it only logs that it was
 * started and shut down, under the tag "IxvoTecSDK".
 */
public class IxvoTecSDK {

	public static void init(Context context) {
		Log.i("IxvoTecSDK", "init " + context.getPackageName());
	}

	public static void unInit() {
		Log.i("IxvoTecSDK", "unInit");
	}
}
