/*
 * Receives WeChat's answer to a pay request and closes straight away: onCreate has an SDK API
 * object for HttpGetUtil.mAppID parse the launching intent, and onResp hands the result to the
 * WechatPay singleton. WeChat addresses the answer to the app package's wxapi.WXPayEntryActivity,
 * so this name and package must stay.
 */
package com.pelrorix.farmyard.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvotec.wxpay.HttpGetUtil;
import com.ixvotec.wxpay.WechatPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a pay request here; the answer goes on to WechatPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, HttpGetUtil.mAppID).handleIntent(getIntent(), this);
		// The screen is closed only after handleIntent has had the intent, so nothing is ever
		// shown.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WechatPay.getInstance().onResp(resp);
	}
}
