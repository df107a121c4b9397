/*
 * Runs whole purchases under Robolectric. A JDK HttpServer on a free loopback port serves
 * PayServer, and its /farmwx URL is written into the farmwx.url property once for the class.
 * Before each test a fake WeChat package is installed and MainActivity is opened. Tests call pay
 * as Unity would and wait for WeChat's launch intent. They then play WeChat's answer back through
 * the SDK into WXPayEntryActivity and read what reached Unity from ShadowLog. Some tests swap the
 * handler behind the server or stop it and serve it again on the same port to provoke failures.
 */
package com.pelrorix.farmyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvotec.wxpay.HttpGetUtil;
import com.ixvotec.wxpay.WechatPay;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

/** Buying through WeChat and the pay server stand-in, served in-process. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	/**
	 * One PayServer serves the whole class, so orders and paid marks made by earlier tests stay in
	 * it.
	 */
	private static final PayServer payServer = new PayServer();
	/**
	 * Volatile because server threads read it while the test thread swaps it; every swap must be
	 * undone in a finally, since later tests expect PayServer's answers.
	 */
	private static volatile HttpHandler serving = payServer;
	/**
	 * serve replaces this on every restart, so stopServer always stops the latest server.
	 */
	private static HttpServer server;

	private Application app;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port; it is read back here and reused on every
		// restart.
		serve(0);
		System.setProperty("farmwx.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/farmwx");
	}

	private static void serve(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The handler is looked up in serving on each request, so a test can change it without a
		// restart; "/" catches every path, including /farmwx and the redirect hops.
		server.createContext("/", exchange -> serving.handle(exchange));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** Installs a WeChat that passes the SDK's own checks, then launches the game screen. */
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The SDK compares the installed WeChat's signature with its own WX_APP_SIGNATURE
		// constant, so that private value is read by reflection and used to sign the fake package.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		wechat.applicationInfo.metaData = new Bundle();
		// The declared SDK version equals the one this build has, so the SDK treats the installed
		// WeChat as new enough to pay.
		wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
		wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
		shadowOf(app.getPackageManager()).installPackage(wechat);
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void paidOrderSucceedsAndIsDropped() throws Exception {
		String order = buy("1");
		// Marking the order paid before WeChat answers plays the part of WeChat Pay's notice to
		// the server, so checkorder answers state 0.
		payServer.markPaid(order);
		wechatAnswers(0);
		assertEquals("WeChatCallBacks.PaymentSuccess(" + order + ")", unityGot());
		// An empty productId shows that WechatPay dropped the order once it was confirmed.
		assertEquals("", WechatPay.getInstance().getproductId());
	}

	@Test
	public void cancelledPayFailsAndDropsTheOrder() throws Exception {
		buy("2");
		// -2 is the SDK's user-cancel code; the order is dropped without being checked as paid.
		wechatAnswers(-2);
		assertEquals("WeChatCallBacks.PaymentFailed(用户取消)", unityGot());
		assertEquals("", WechatPay.getInstance().getproductId());
	}

	@Test
	public void unpaidOrderFailsAndIsKept() throws Exception {
		String order = buy("1");
		// WeChat claims success, but the server still holds the order as unpaid, so checkorder
		// answers state 1; the order is kept for a later check.
		wechatAnswers(0);
		assertEquals("WeChatCallBacks.PaymentFailed(验单失败数据)", unityGot());
		assertEquals(order, WechatPay.getInstance().getproductId());
	}

	@Test
	public void paidPendingOrderIsRecoveredBeforeANewOrder() throws Exception {
		String pending = buy("1");
		payServer.markPaid(pending);
		// The second pay must first check the pending order, so its success is the first Unity
		// message, and a new order id follows.
		String order = buy("2");
		assertEquals("WeChatCallBacks.PaymentSuccess(" + pending + ")", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertNotEquals(pending, order);
	}

	@Test
	public void payServerFailuresReachUnity() throws Exception {
		// PayServer does not know product "3" and answers code 2, which the client logs as
		// PAY_FAILED_DATAERROR.
		activity.pay("3");
		await(() -> statusLogged(WechatPay.PAY_FAILED_DATAERROR));
		// With the server stopped the connection is refused, which must be logged as
		// PAY_FAILED_NETERROR.
		server.stop(0);
		try {
			activity.pay("1");
			await(() -> statusLogged(WechatPay.PAY_FAILED_NETERROR));
		} finally {
			// Serving again on the same port keeps the farmwx.url set once for the class valid for
			// later tests.
			serve(server.getAddress().getPort());
		}
		// Each failed pay gives exactly one Unity message, and the last one has no reason text.
		assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
		assertEquals("WeChatCallBacks.PaymentFailed()", unityGot());
	}

	/** A reply with an empty line, two redirect hops and a code that isn't a number. */
	@Test
	public void payServerRepliesAreReadWhole() throws Exception {
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// Every path other than /hop2 redirects: the first request goes to /hop1, /hop1 goes
			// to /hop2, and /hop2 answers with a body that holds a blank line.
			serving = exchange -> {
				String path = exchange.getRequestURI().getPath();
				if (path.equals("/hop2")) {
					// A reader that stopped at the blank line would lose "data", and the result
					// would differ.
					reply(exchange, "{\"code\":0,\n\n\"data\":{\"state\":0}}");
					return;
				}
				exchange.getResponseHeaders().set("Location", base + (path.equals("/hop1") ? "/hop2" : "/hop1"));
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
			};
			// request(false) goes through makeorder and request(true) through checkorder; each
			// must give its own what value after both hops.
			assertEquals(11, request(false));
			assertEquals(12, request(true));
			// After both requests, HttpURLConnection's process-wide follow-redirects setting must
			// still be on.
			assertTrue(HttpURLConnection.getFollowRedirects());

			// A code that is a string rather than a number must give what 3 for both requests.
			serving = exchange -> reply(exchange, "{\"code\":\"ok\",\"data\":{}}");
			assertEquals(3, request(false));
			assertEquals(3, request(true));
		} finally {
			// Puts PayServer back for later tests, even when an assertion has failed.
			serving = payServer;
		}
	}

	/** A redirect with a body: both requests close its connection before they follow it. */
	@Test
	public void redirectedConnectionIsClosed() throws Exception {
		int port = server.getAddress().getPort();
		// The HttpServer is stopped so that a raw ServerSocket can take its port and write exact
		// bytes, including a 302 that has a body.
		server.stop(0);
		try (ServerSocket raw = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
			// The loop runs once through makeorder (false) and once through checkorder (true).
			for (boolean check : new boolean[] {false, true}) {
				FutureTask<Integer> redirected = new FutureTask<>(() -> {
					// first answers the original request with a redirect back to this port; second
					// answers the followed request; both sockets stay open until the task ends.
					try (Socket first = answer(raw, "302 Found\r\nLocation: http://127.0.0.1:" + port + "/hop", "moved");
							Socket second = answer(raw, "200 OK\r\nConnection: close", "{\"code\":0,\"data\":{}}")) {
						// The client sends nothing more on the first connection, so read returns
						// -1 only once the client has closed it; if it is left open, the 5 s
						// timeout throws and get fails.
						first.setSoTimeout(5000);
						return first.getInputStream().read();
					}
				});
				// accept blocks, so the raw server has to run on its own thread while request runs
				// on this one.
				new Thread(redirected).start();
				assertEquals(check ? 12 : 11, request(check));
				assertEquals(-1, (int) redirected.get());
			}
		} finally {
			// Puts the HttpServer back on the same port for the other tests.
			serve(port);
		}
	}

	/** Takes the next connection, reads its request and answers it, leaving it open. */
	private static Socket answer(ServerSocket raw, String head, String body) throws IOException {
		Socket socket = raw.accept();
		BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		// Reads header lines up to the blank line that ends them; any request body is left unread.
		while (!request.readLine().isEmpty()) {
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Content-Length is the UTF-8 byte count, so bodies with multibyte text are still framed
		// correctly.
		socket.getOutputStream().write(("HTTP/1.1 " + head + "\r\nContent-Length: " + bytes.length + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
		return socket;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// The fixed length taken from the bytes lets the client read the body to its end.
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** The message that HttpGetUtil hands its handler, from makeorder or checkorder. */
	private static int request(boolean check) {
		// A one-slot array lets the anonymous handler pass the message back out.
		Message[] got = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain takes a copy, because the looper recycles the original once
				// handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		};
		if (check) {
			HttpGetUtil.httpGetRequestCheckOrdid("productId=1", handler, false);
		} else {
			HttpGetUtil.httpGetRequestGetOrdid("productId=1", handler);
		}
		// Robolectric's main looper runs queued messages only when idled, so the handler fires
		// here.
		shadowOf(Looper.getMainLooper()).idle();
		return got[0].what;
	}

	/** Unity asks for a product; returns the order that WeChat is asked to pay. */
	private String buy(String product) throws Exception {
		activity.pay(product);
		// The client contacts the server before it starts WeChat, so waiting for a started
		// activity means the order exists; the next line removes that intent from the queue.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent payReq = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", payReq.getComponent().getPackageName());
		// The order id is the productId from makeorder's reply, which WechatPay keeps as its
		// pending order.
		return WechatPay.getInstance().getproductId();
	}

	/** WeChat answers the pay request through the SDK's own channel. */
	private void wechatAnswers(int errCode) throws Exception {
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		// toBundle writes the fields that the SDK reads back in handleIntent, and the token marks
		// the bundle as a WeChat message.
		resp.toBundle(bundle);
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
		args.content = "weixin://pay";
		args.bundle = bundle;
		// Wrapping the app so that it reports com.tencent.mm makes the message carry WeChat as its
		// sender.
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		// send only starts an activity, which Robolectric records; building that activity from the
		// recorded intent runs WXPayEntryActivity.onCreate with it.
		Intent answer = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(android.app.Activity.class), answer).create();
	}

	private static boolean statusLogged(int status) {
		// The trailing comma keeps status 1 from matching a line for status 12.
		return ShadowLog.getLogsForTag("wxpay").stream().anyMatch(log -> log.msg.startsWith("status = " + status + ","));
	}

	private static String unityGot() throws InterruptedException {
		// Waits for at least one Unity message and returns the latest; earlier ones stay in
		// ShadowLog.
		await(() -> !ShadowLog.getLogsForTag("Unity").isEmpty());
		List<ShadowLog.LogItem> got = ShadowLog.getLogsForTag("Unity");
		return got.get(got.size() - 1).msg;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// The deadline is 20 s; each poll sleeps 20 ms and then idles the main looper so posted
		// callbacks run, and the assert fails the test once time is up.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
