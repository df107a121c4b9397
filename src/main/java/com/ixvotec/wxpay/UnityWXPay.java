/*
 * Offers a static init entry point whose body does nothing.
 */
package com.ixvotec.wxpay;

public class UnityWXPay {
	public static void init() {
	}

}
