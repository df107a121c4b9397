package payserver;

import com.ixvotec.wxpay.HttpGetUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's pay server (a billing server, not rebuilt): makeorder makes an order for
 * product "1" or "2" and answers the WeChat PayReq fields for it, signed with this server's own
 * key; checkorder answers state 0 for a paid order, else 1; code 2 for a product or order it
 * doesn't know. An order stays unpaid until markPaid, which stands for WeChat Pay's notice to the
 * server and is called by tests only.
 * Run on its own: java -cp target/classes payserver.PayServer [port], serving /farmwx.
 */
public class PayServer implements HttpHandler {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Partner id and key are drawn at random for each instance, unlike a real merchant's fixed
	 * ones, so a sign made here matches only this instance's key.
	 */
	private final String partnerId = String.valueOf(1000000000 + RANDOM.nextInt(900000000));
	private final String apiKey = new BigInteger(128, RANDOM).toString(16);
	private final AtomicInteger orderCount = new AtomicInteger();
	/** order id -> paid */
	private final Map<String, Boolean> orders = new ConcurrentHashMap<>();

	public void markPaid(String orderId) {
		orders.replace(orderId, true);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String reply;
		if (path.endsWith("/makeorder")) {
			reply = makeOrder(query.get("productId"));
		} else if (path.endsWith("/checkorder")) {
			Boolean paid = orders.get(String.valueOf(query.get("productId")));
			reply = paid == null ? "{\"code\":2}" : "{\"code\":0,\"data\":{\"state\":" + (paid ? 0 : 1) + "}}";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String makeOrder(String product) {
		if (!"1".equals(product) && !"2".equals(product)) {
			return "{\"code\":2}";
		}
		long now = System.currentTimeMillis();
		String orderId = now + "" + orderCount.incrementAndGet();
		orders.put(orderId, false);

		Map<String, String> req = new TreeMap<>();
		req.put("appid", HttpGetUtil.mAppID);
		req.put("partnerid", partnerId);
		// The prepay id is made up here; a real server gets it from WeChat Pay's unified order.
		req.put("prepayid", "wx" + now + new BigInteger(40, RANDOM).toString(16));
		req.put("noncestr", new BigInteger(64, RANDOM).toString(16));
		req.put("timestamp", String.valueOf(now / 1000));
		req.put("package", "Sign=WXPay");

		StringBuilder signed = new StringBuilder();
		StringBuilder data = new StringBuilder("{\"productId\":\"" + orderId + "\"");
		for (Map.Entry<String, String> e : req.entrySet()) {
			signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
			data.append(",\"").append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
		}
		signed.append("key=").append(apiKey);
		data.append(",\"sign\":\"").append(md5(signed.toString())).append("\"}");
		return "{\"code\":0,\"data\":" + data + "}";
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/farmwx", new PayServer());
		server.start();
		System.out.println("pay server stand-in at http://127.0.0.1:" + port + "/farmwx");
	}
}
