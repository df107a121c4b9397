/*
 * Writes debug messages under the tag "wxpay", but only while isLog is set.
 */
package com.ixvotec.wxpay;

import android.util.Log;

public class IpUtil {
	public static boolean isLog = false;

	public static void showLog(String msg) {
		if (isLog) {
			Log.d("wxpay", msg);
		}
	}
}
