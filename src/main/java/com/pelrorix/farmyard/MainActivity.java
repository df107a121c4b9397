/*
 * Unity activity that sets up WechatPay in onCreate with logging on and relays each payment result
 * to the Unity object WeChatCallBacks.
 */
package com.pelrorix.farmyard;

import android.os.Bundle;
import android.util.Log;

import com.ixvotec.wxpay.IPayCallBack;
import com.ixvotec.wxpay.WechatPay;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WechatPay.getInstance().init
		(
			true,
			UnityPlayer.currentActivity,
			new IPayCallBack()
			{
				public void onPayCallBack(int state, String msg)
				{
					// Codes 100 and 101 go to PaymentSuccess with the product id; all others go to
					// PaymentFailed with the error text, which may be empty.
					if (state == WechatPay.PAY_SUCESSED || state == WechatPay.PAY_SUCESSED_RECOVERY)
					{
						Log.e("WechatPay.PAY_SUCESSED", msg);
						UnityPlayer.UnitySendMessage("WeChatCallBacks", "PaymentSuccess", msg);
					}
					else
					{
						Log.e("WechatPay1111", msg);
						UnityPlayer.UnitySendMessage("WeChatCallBacks", "PaymentFailed", msg);
					}
				}
			}
		);
	}
	
	/**
	 * Passes the given product id to requestPay; the result arrives later through the callback
	 * registered in onCreate.
	 */
	public void pay(String order)
	{
		Log.e("!!!!!!!!!!!","!!!!!!!!!!!!");
		WechatPay.getInstance().requestPay(order);
	}	
}
