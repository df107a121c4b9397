/*
 * Runs a WeChat in-app payment flow. requestPay first settles any product id left in
 * SharedPreferences by an earlier purchase, then asks the server for an order and hands the
 * returned prepay fields to the WeChat SDK. When WeChat reports success, onResp asks the server to
 * verify the order. Network calls run on a background HandlerThread and are given ResponseHandler,
 * whose message codes route to requestWeixinPay, verifyResult or verifyLocalResult. Pending
 * product ids are kept as one "*"-joined preference string, newest first, and every outcome
 * reaches the caller through sendPayCallBack; init must run before any other call.
 */
package com.ixvotec.wxpay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPay {

    /**
     * Status codes passed to IPayCallBack.onPayCallBack; 100 and 101 are the only success codes,
     * 101 being sent when a product id left from an earlier purchase verifies, and everything else
     * is a failure.
     */
    public static final int PAY_SUCESSED = 100;
    public static final int PAY_SUCESSED_RECOVERY = 101;
    public static final int PAY_FAILED = 200;
    public static final int PAY_FAILED_NETERROR = 201;
    public static final int PAY_FAILED_DATAERROR = 202;
    public static final int PAY_FAILED_WECHAT_NOTSUPPORT = 203;
    public static final int PAY_FAILED_WECHAT_CANCEL = 204;
    public static final int PAY_FAILED_WECHAT_FAILED = 206;
    public static final int PAY_FAILED_NO_ORDERID = 207;
    public static final int PAY_FAILED_OTHER = 404;
    /**
     * Created lazily by getInstance; the handlers and the pending-order state live in this one
     * shared object.
     */
    private static WechatPay mInstance;


    private IWXAPI mWxApi;

    private Handler mResponseHandler;
    private Handler mBackgroundHandler;
    private Context mContext;
    private IPayCallBack mPayCallBack;
    /**
     * Product id from the latest requestPay; read by the order request, including the one posted
     * after a leftover order is settled.
     */
    private String currentpId = "";
    private SharedPreferences mSp;
    public static final String SP_NAME = "save_wx ";
    public static final String WX_PID = "save_wx_pid ";
    public static final String DIMOND_50 = "1";
    public static final String DIMOND_UNLIMIT = "2";
    private boolean isFirstNet = true;
    private HandlerThread mThread;
    private boolean mIsInited = false;

    public String mDeviceId = "0";

    private WechatPay() {

    }

    public static WechatPay getInstance() {
        if (mInstance == null) {
            mInstance = new WechatPay();
        }
        return mInstance;
    }

    /**
     * Must be called before requestPay or the verify methods, which use mWxApi, mSp and both
     * handlers. ResponseHandler uses the no-argument Handler constructor, so it binds to the
     * Looper of the calling thread, which must have one; MainActivity calls this from onCreate on
     * the main thread.
     */
    public void init(boolean isDebug, Context activity, IPayCallBack callback) {
    	IpUtil.isLog = isDebug;
        mPayCallBack = callback;
        mContext = activity;

        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Network requests are posted to this thread so they stay off the calling thread.
        mThread = new HandlerThread("midas_thread");
        mThread.start();
        mBackgroundHandler = new Handler(mThread.getLooper());

        mResponseHandler = new ResponseHandler();
        mIsInited = true;
    }

    public boolean isIsInited() {
        return mIsInited;
    }

    /**
     * Fails at once with PAY_FAILED_WECHAT_NOTSUPPORT if WeChat is missing or its API level is too
     * low; otherwise records proId and goes through checkLocalOrder, which may verify an older
     * pending order before ordering this one.
     */
    public void requestPay(String proId) {
        if (isWXAppInstalled() && isPaySupported()) {

            currentpId = proId;

            //先补单再下单
            checkLocalOrder();

        } else {
            sendPayCallBack(PAY_FAILED_WECHAT_NOTSUPPORT, "wechat_notsupport");
        }
    }

    /**
     * Verifies the order just paid in WeChat, identified by the newest stored product id; with
     * none stored it reports PAY_FAILED_NO_ORDERID from the background thread, so that callback
     * runs off the main thread.
     */
    public void payOrderServerVerify() {
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                String socialId = Build.SERIAL;
                String productId = getproductId();
                if (TextUtils.isEmpty(productId)) {
                    sendPayCallBack(PAY_FAILED_NO_ORDERID, "VerifyOrder->Order = NULL");
                    return;
                }
                String params = "socialId=" + socialId + "&pt=0&productId=" + productId + "&clientTotalDiamond=0&is_first=0";

                HttpGetUtil.httpGetRequestCheckOrdid(params, mResponseHandler,false);

            }
        });
    }

    /**
     * Same request as payOrderServerVerify, but for a product id left from an earlier purchase,
     * marked by passing true instead of false.
     */
    public void payLocalOrderServerVerify() {
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                String socialId = Build.SERIAL;
                String productId = getproductId();
                if (TextUtils.isEmpty(productId)) {
                    sendPayCallBack(PAY_FAILED_NO_ORDERID, "VerifyOrder->Order = NULL");
                    return;
                }
                String params = "socialId=" + socialId + "&pt=0&productId=" + productId + "&clientTotalDiamond=0&is_first=0";

                HttpGetUtil.httpGetRequestCheckOrdid(params, mResponseHandler,true);

            }
        });
    }


    /**
     * Handles the verify reply for the current purchase. optInt returns 0 when "state" is absent
     * or not a number, so such a reply also takes the success branch, which drops the newest
     * stored id and reports PAY_SUCESSED with it.
     */
    public void verifyResult(String data) {
        IpUtil.showLog("verifyResult " + data);
        if (TextUtils.isEmpty(data)) {
            sendPayCallBack(PAY_FAILED_NETERROR, "服务器返回数据异常");
            return;
        }

        try {

            JSONObject root = new JSONObject(data);
            int state = root.optInt("state");

            if (state == 0) {

                String productId = getproductId();

                removePayFinishedpId(productId);

                if (!TextUtils.isEmpty(productId)) {

                    removePayFinishedpId(productId);

                }
                sendPayCallBack(PAY_SUCESSED, productId);
            } else {
                sendPayCallBack(PAY_FAILED_OTHER, "验单失败数据");
            }
        } catch (JSONException e) {
            IpUtil.showLog("JSONException " + e.getMessage());
            sendPayCallBack(PAY_FAILED, "json数据解析异常");
        }
    }

    /**
     * Handles the verify reply for a leftover order. Whatever the outcome, even a JSON error, the
     * newest stored id is removed afterwards and a new order for currentpId is requested, so the
     * purchase the user asked for goes ahead after the callback for the old one.
     */
    public void verifyLocalResult(String data) {
        IpUtil.showLog("verifyResult " + data);
        if (TextUtils.isEmpty(data)) {
            sendPayCallBack(PAY_FAILED_NETERROR, "服务器返回数据异常");
            return;
        }

        String productId = getproductId();
        try {

            JSONObject root = new JSONObject(data);
            int state = root.optInt("state");

            if (state == 0) {

                sendPayCallBack(PAY_SUCESSED_RECOVERY, productId);

            } else {
                sendPayCallBack(PAY_FAILED_OTHER, "补单错误，删除错误单据");


            }
        } catch (JSONException e) {
            IpUtil.showLog("JSONException " + e.getMessage());
            sendPayCallBack(PAY_FAILED, "json数据解析异常");
        }

        if (!TextUtils.isEmpty(productId)) {

            removePayFinishedpId(productId);
        }

        //向服务器请求当前商品的订单号
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                String socialId = Build.SERIAL;

                String params = "socialId=" + socialId + "&pt=0&productId=" + currentpId;

                HttpGetUtil.httpGetRequestGetOrdid(params, mResponseHandler);

            }
        });


    }

    /**
     * Turns the server's order JSON into a WeChat PayReq. The returned productId is saved before
     * the SDK call, so if the process ends before WeChat answers, the next requestPay finds it and
     * verifies it through the recovery path.
     */
    public void requestWeixinPay(String data) {
        IpUtil.showLog("requestWeixinPay json = " + data);
        try {
            if (TextUtils.isEmpty(data)) {
                sendPayCallBack(PAY_FAILED, "服务器下单失败!");
                return;
            }
            JSONObject json = new JSONObject(data);

            String productId = json.optString("productId");

            if (TextUtils.isEmpty(productId)) {
                sendPayCallBack(PAY_FAILED, "服务器下单失败!");
                return;
            } else {
                saveString(productId);
            }

            // Missing fields become empty strings through optString, and the request is sent as
            // built.
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            req.extData = "app data"; // optional
            IpUtil.showLog(req.appId + "----" + req.partnerId + "----" + req.prepayId + "----" + req.nonceStr + "----" + req.timeStamp + "----" + req.packageValue + "----" + req.sign);
            mWxApi.sendReq(req);
        } catch (JSONException e) {
            sendPayCallBack(PAY_FAILED, "服务器下单失败!");
            e.printStackTrace();
        }

    }

    /**
     * Reads the newest stored id first because every failure branch removes it. ERR_OK keeps it so
     * payOrderServerVerify can find it; any other error code, or a response that is not a pay
     * response, falls through to PAY_FAILED_OTHER.
     */
    public void onResp(BaseResp resp) {

        String productId = getproductId();

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    payOrderServerVerify();
                    return;
                case BaseResp.ErrCode.ERR_COMM:
                    sendPayCallBack(PAY_FAILED_WECHAT_FAILED, "支付异常,请检查微信或重试!");

                    removePayFinishedpId(productId);
                    return;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    sendPayCallBack(PAY_FAILED_WECHAT_CANCEL, "用户取消");

                    removePayFinishedpId(productId);
                    return;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    sendPayCallBack(PAY_FAILED, "微信登陆过期");

                    removePayFinishedpId(productId);
                    return;
            }

        }

        sendPayCallBack(PAY_FAILED_OTHER, "支付失败");
        removePayFinishedpId(productId);
    }

    /**
     * Dispatches by msg.what: 11 is order data, 12 a verify reply, 13 a leftover-order verify
     * reply, 2 and 3 data and network errors; 21 and any other code are ignored. obj is cast to
     * String for the first three.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("ResponseHandler----" + msg.what);
            if (msg.what == 11) {
                requestWeixinPay((String) msg.obj);
            } else if (msg.what == 12) {
                IpUtil.showLog("handleMessage data  = " + msg.obj);
                verifyResult((String) msg.obj);
            } else if (msg.what == 13) {
                verifyLocalResult((String) msg.obj);
            } else if (msg.what == 2) {
                sendPayCallBack(PAY_FAILED_DATAERROR, "");
            } else if (msg.what == 3) {
                sendPayCallBack(PAY_FAILED_NETERROR, "");
            } else if (msg.what == 21) {
            }
        }
    }



    public void sendPayCallBack(int status, String msg) {
        if (mPayCallBack != null) {
            IpUtil.showLog("status = " + status + ", msg=" + msg);
            mPayCallBack.onPayCallBack(status, msg);
        }
    }

    public boolean isPaySupported() {
        // Compares the API level reported by the installed WeChat with the minimum the SDK defines
        // for payment.
        return mWxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean isWXAppInstalled() {
        return mWxApi.isWXAppInstalled();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Prepends so the newest id comes first: with "A*" stored, saving B gives "B*A*". commit
     * writes synchronously, so the id is stored before the pay request is sent.
     */
    private void saveString(String productId) {
        if (mSp != null) {
            String ids = getString("");
            IpUtil.showLog("原有ids记录11 = " + ids);
            SharedPreferences.Editor edit = mSp.edit();
            edit.putString(WX_PID, productId + "*" + ids);
            edit.commit();
            IpUtil.showLog("现在ids记录11 = " + getString(""));
        }
    }

    private String getString(String defValue) {
        String string = defValue;
        if (mSp != null) {
            string = mSp.getString(WX_PID, defValue);
        }
        IpUtil.showLog("现在ids记录12 = " + string);
        return string;
    }

    /**
     * Returns the first "*"-separated entry, which is the most recently saved id, or an empty
     * string when nothing is stored; "B*A*" yields B.
     */
    public String getproductId() {
        String productId = getString("");
        String pId = "";
        if (TextUtils.isEmpty(productId)) {

            pId = "";
        } else {

            String[] pidlist = productId.split("\\*");

            for (String pidItem :
                    pidlist) {
                IpUtil.showLog("getOrderId = " + pidItem);
            }

            if (pidlist != null && pidlist.length > 0 && !TextUtils.isEmpty(pidlist[0])) {
                pId = pidlist[0];
            }
        }

        return pId;
    }

    /**
     * Removes every occurrence of pId followed by "*": "B*A*" with A removed becomes "B*". Nothing
     * is written when pId is not found.
     */
    private void removePayFinishedpId(String pId) {

        String ids = getString("");
        IpUtil.showLog("原有ids记录 = " + ids);
        if (ids.contains(pId)) {
            ids = ids.replace(pId + "*", "");

            IpUtil.showLog("包含记录移除后 = " + ids);

            SharedPreferences.Editor edit = mSp.edit();
            edit.putString(WX_PID, ids);
            edit.commit();

        }
    }

    /**
     * With no stored id, orders currentpId straight away; otherwise the leftover id is verified
     * first and verifyLocalResult then places the new order.
     */
    private void checkLocalOrder() {
        String productId = getproductId();

        if (TextUtils.isEmpty(productId)) {
            //没有单，直接下单
            mBackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    String socialId = Build.SERIAL;

                    String params = "socialId=" + socialId + "&pt=0&productId=" + currentpId;

                    HttpGetUtil.httpGetRequestGetOrdid(params, mResponseHandler);

                }
            });
        } else {

            payLocalOrderServerVerify();
        }
    }
}
