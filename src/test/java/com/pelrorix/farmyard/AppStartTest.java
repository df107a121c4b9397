/*
 * Checks app start-up and the game screen under Robolectric. The application must be GameApp and
 * must start the IxvoTec SDK stub first and stop it second. A pay with no WeChat installed must
 * reach the Unity stub as wechat_notsupport. WechatPay.getAndroidID must return the device's
 * Settings.Secure value.
 */
package com.pelrorix.farmyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.ixvotec.GameApp;
import com.ixvotec.wxpay.WechatPay;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndStopsTheSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
		// Index 0 is the init that the application logged at creation, before the test body ran.
		assertEquals("init com.pelrorix.farmyard", ShadowLog.getLogsForTag("IxvoTecSDK").get(0).msg);
		GameApp.unInit();
		assertEquals("unInit", ShadowLog.getLogsForTag("IxvoTecSDK").get(1).msg);
	}

	@Test
	public void gameScreenHandsPayResultsToUnity() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(activity, UnityPlayer.currentActivity);
		// Unlike PayFlowTest's setUp, nothing here installs a WeChat package, so the expected
		// reply is the not-supported failure.
		activity.pay("1");
		assertEquals("WeChatCallBacks.PaymentFailed(wechat_notsupport)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void androidIdIsTheDevices() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// The value put into ANDROID_ID must come back unchanged.
		assertEquals("a1b2c3d4e5f60718", WechatPay.getAndroidID(app));
	}
}
