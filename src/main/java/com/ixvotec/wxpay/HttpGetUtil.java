/*
 * Fetches and checks payment orders over HTTP GET and reports each outcome to a caller-supplied
 * Handler. Both methods append an endpoint path and the caller's query string to GET_ORDER_URL,
 * follow one 302 by hand, read the body as UTF-8 and parse it as JSON. Each call posts exactly one
 * Message: what=11 for order data, 12 or 13 for a successful check, 2 for server code 2 or an
 * empty body, and 3 for other codes, non-200 status or any exception. The calls block on the
 * network, so they belong on a worker thread; the result arrives on the Handler's own thread.
 */
package com.ixvotec.wxpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpGetUtil {
	public static final String mAppID = "YOUR_WECHAT_APP_ID" ;
	/**
	 * Base address, which the system property farmwx.url can override; the endpoint path and query
	 * string are appended to it unchanged.
	 */
	public static final String GET_ORDER_URL = System.getProperty("farmwx.url", "https://pay.example/farmwx");

	/**
	 * Requests a new order; strParam is appended as-is, so it must already be valid, encoded query
	 * text.
	 */
	public static void httpGetRequestGetOrdid(String strParam,Handler mResponseHandler) {
		HttpURLConnection connection = null;
		// Obtained before the try, so a null Handler throws here rather than being reported
		// through a message.
		Message hMsg = mResponseHandler.obtainMessage();
		
		try {
			IpUtil.showLog("httpGetRequest url = " + GET_ORDER_URL+"/makeorder?" + strParam);

			URL url = new URL(GET_ORDER_URL+"/makeorder?" + strParam);
			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			// Each connection gets 20000 ms to connect and 20000 ms per read; a timeout ends in
			// the catch with what=3.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("GET");
			
			// 302 重定向手动处理
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			
			// The first 302 is followed here; the second request follows any further redirect itself.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				// A missing or relative Location makes new URL throw, which the catch reports as
				// what=3.
				String dataUrl = connection.getHeaderField("Location");
				IpUtil.showLog("302 跳转地址  = " + dataUrl);
				// The first connection is released before the target is opened, because the
				// variable is about to be replaced.
				connection.disconnect();

				URL subUrl = new URL(dataUrl);
				connection = (HttpURLConnection) subUrl.openConnection();
				connection.setUseCaches(false);
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				connection.setRequestMethod("GET");
				connection.connect();
			}
			
			// Reads the status of whichever connection is current, which is the redirected one if
			// a 302 came back.
			int responseCode = connection.getResponseCode();
			IpUtil.showLog("httpGetRequest res code  = " + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				StringBuffer sb = new StringBuffer();
				BufferedReader bfReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8 * 1024);
				String sData;
				// Reading stops at end of stream. Lines are joined without separators.
				while ((sData = bfReader.readLine()) != null) {
					sb.append(sData);
				}
				bfReader.close();
				connection.disconnect();

				String data = sb.toString();

				IpUtil.showLog("服务器返回 data  = " + data);
				// An empty body is reported like server code 2 (what=2), not as a failure.
				if (!TextUtils.isEmpty(data)) {
					JSONObject json = new JSONObject(data);

					// optInt returns -1 when "code" is missing or not numeric, so such a reply
					// reports what=3.
					int code = json.optInt("code", -1);
					if (code == 0) { //请求成功.

						// getJSONObject throws if "data" is missing or not an object, and the
						// catch turns that into what=3, so what=11 always comes with obj set.
						JSONObject subJson = json.getJSONObject("data");
						hMsg.obj = subJson.toString();
						hMsg.what = 11;

					} else if (code == 2) {
						IpUtil.showLog("code  = " + code);
						hMsg.what = 2;

					} else {
						hMsg.what = 3;

					}

				} else {
					IpUtil.showLog("data  = " + data);
					hMsg.what = 2;

				}
			} else { // 失败

				IpUtil.showLog("responseCode  = " + responseCode);
				hMsg.what = 3;

			}
		} catch (Exception e) {
			// Malformed URLs, I/O errors, timeouts and invalid JSON all end here, and the message
			// goes out with what=3.
			IpUtil.showLog("httpGetRequest exception = " + e.toString());
			hMsg.what = 3;

			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Sent only after the finally block, so the Handler receives the result once the
		// connection is closed.
		mResponseHandler.sendMessage(hMsg);
	}




	/**
	 * Checks an order with the same request, redirect and parsing steps; isfirst only selects
	 * what=13 over 12 for a successful reply.
	 */
	public static void httpGetRequestCheckOrdid(String strParam,Handler mResponseHandler, boolean isfirst) {
		HttpURLConnection connection = null;
		Message hMsg = mResponseHandler.obtainMessage();

		try {
			IpUtil.showLog("httpGetRequest url = " + GET_ORDER_URL+"/checkorder?" + strParam);

			URL url = new URL(GET_ORDER_URL+"/checkorder?" + strParam);
			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("GET");

			// 302 重定向手动处理
			connection.setInstanceFollowRedirects(false);
			connection.connect();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				String dataUrl = connection.getHeaderField("Location");
				IpUtil.showLog("302 跳转地址  = " + dataUrl);
				connection.disconnect();

				URL subUrl = new URL(dataUrl);
				connection = (HttpURLConnection) subUrl.openConnection();
				connection.setUseCaches(false);
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				connection.setRequestMethod("GET");
				connection.connect();
			}

			int responseCode = connection.getResponseCode();
			IpUtil.showLog("httpGetRequest res code  = " + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				StringBuffer sb = new StringBuffer();
				BufferedReader bfReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8 * 1024);
				String sData;
				while ((sData = bfReader.readLine()) != null) {
					sb.append(sData);
				}
				bfReader.close();
				connection.disconnect();

				String data = sb.toString();

				IpUtil.showLog("服务器返回 data  = " + data);
				if (!TextUtils.isEmpty(data)) {
					JSONObject json = new JSONObject(data);

					int code = json.optInt("code", -1);
					if (code == 0) { //请求成功.
						JSONObject subJson = json.getJSONObject("data");
						if (mResponseHandler != null) {
							// Example: code 0 with isfirst true gives what=13, and obj holds the
							// data object as JSON text.
							if (isfirst) {
								hMsg.what = 13;
							} else {
								hMsg.what = 12;
							}
							hMsg.obj = subJson.toString();
						}
					} else if (code == 2) {
						IpUtil.showLog("code  = " + code);
						hMsg.what = 2;
					} else {
						hMsg.what = 3;
					}

				} else {
					IpUtil.showLog("data  = " + data);
					hMsg.what = 2;

				}
			} else { // 失败

				IpUtil.showLog("responseCode  = " + responseCode);
				hMsg.what = 3;

			}
		} catch (Exception e) {
			IpUtil.showLog("httpGetRequest exception = " + e.toString());
			hMsg.what = 3;

			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		mResponseHandler.sendMessage(hMsg);
	}
}
