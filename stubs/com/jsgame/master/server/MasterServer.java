package com.jsgame.master.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the master server: an in-process HTTP server on 127.0.0.1 at server_url's port that
 * answers login, order and role with JSON, one request at a time.
 */
public class MasterServer {

	public final List<JSONObject> roles = new CopyOnWriteArrayList<>();

	private final HttpServer server;
	private final Map<String, String> users = new HashMap<>();
	private final Map<String, Long> registerTimes = new HashMap<>();
	private final Map<String, Integer> payTimes = new HashMap<>();
	private int lastOrder;

	public MasterServer(String serverUrl) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(serverUrl).getPort()), 0);
		server.createContext("/", exchange -> {
			JSONObject answer;
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String path = exchange.getRequestURI().getPath();
				answer = path.equals("/login") ? login(request) : path.equals("/order") ? order(request) : role(request);
			} catch (JSONException e) {
				answer = error(e.getMessage());
			}
			byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject login(JSONObject request) throws JSONException {
		String uid = request.optString("uid");
		String session = request.optString("session");
		if (uid.isEmpty() || session.isEmpty()) {
			return error("no channel account");
		}
		String userName = request.optString("channel") + "_" + uid;
		String token = UUID.randomUUID().toString();
		users.put(token, userName);
		long now = System.currentTimeMillis();
		registerTimes.putIfAbsent(userName, now);
		return new JSONObject().put("code", 0).put("userName", userName).put("token", token)
				.put("session_id", session).put("extra", request.optString("nikename"))
				.put("timestamp", String.valueOf(now)).put("register_time", String.valueOf(registerTimes.get(userName)))
				.put("pay_times", payTimes.getOrDefault(userName, 0));
	}

	private JSONObject order(JSONObject request) throws JSONException {
		String userName = users.get(request.optString("token"));
		if (userName == null) {
			return error("unknown token");
		}
		payTimes.merge(userName, 1, Integer::sum);
		return new JSONObject().put("code", 0).put("orderId", "M" + ++lastOrder).put("extra", userName);
	}

	private JSONObject role(JSONObject request) throws JSONException {
		roles.add(request);
		return new JSONObject().put("code", 0);
	}

	private static JSONObject error(String msg) {
		return new JSONObject(Map.of("code", 1, "msg", msg));
	}
}
