/*
 * Starts the app the way Android would, from the package's launch intent rather than a named
 * activity. It then invokes pay by reflection, so only the current activity's runtime class
 * decides which method runs. It polls for up to 30 s, idling the main looper, until Unity gets a
 * message, and prints every message received. It asserts nothing, so it only shows output.
 */
package com.pelrorix.farmyard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android creates the app from the manifest and launches its launcher activity; this
 * host plays Unity's part, calls pay(product) on the current activity (-Dproduct, default "1")
 * and prints what reached Unity. Surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void payFromUnity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Android created " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

		String product = System.getProperty("product", "1");
		System.out.println("Unity calls " + UnityPlayer.currentActivity.getClass().getName() + ".pay(\"" + product + "\")");
		// getMethod finds only public methods, so pay must stay public and take a single String.
		UnityPlayer.currentActivity.getClass().getMethod("pay", String.class).invoke(UnityPlayer.currentActivity, product);

		long end = System.currentTimeMillis() + 30000;
		List<ShadowLog.LogItem> unity;
		// Unlike the tests' await, the deadline ends the loop quietly; if nothing arrived, nothing
		// is printed.
		while ((unity = ShadowLog.getLogsForTag("Unity")).isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (ShadowLog.LogItem item : unity) {
			System.out.println("Unity got " + item.msg);
		}
	}
}
