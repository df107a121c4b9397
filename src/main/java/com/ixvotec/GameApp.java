/*
 * Starts IxvoTecSDK when the Application is created; the static unInit lets callers shut it down.
 */
package com.ixvotec;

import android.app.Application;
import android.content.Context;

import com.ixvotec.internalpush.IxvoTecSDK;

public class GameApp extends Application {

	public static Context mContext ;
	@Override
	public void onCreate() {
		super.onCreate();
		IxvoTecSDK.init(this);
	}
	
	public static void unInit() {
		IxvoTecSDK.unInit();
	}
}
