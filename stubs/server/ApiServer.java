package com.zalbetix.se16;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for se16's backend, which is not part of this project. It listens on 127.0.0.1 only,
 * answers config, user, upgrade, advert and youth from its data (stubs/server/api.json), and keeps
 * sign-in runs, heartbeats and advert exposure counts in memory.
 */
public class ApiServer implements HttpHandler {

	private static final long ONLINE_MILLIS = 60 * 1000;

	public final JsonObject data;
	public final Map<String, Integer> exports = new HashMap<>();
	private final Map<String, LocalDate> signInDays = new HashMap<>();
	private final Map<String, Integer> signInRuns = new HashMap<>();
	private final Map<String, Long> heartbeats = new HashMap<>();
	private final HttpServer server;

	private ApiServer(int port, File data) throws IOException {
		this.data = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static ApiServer start(int port, File data) throws IOException {
		return new ApiServer(port, data);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		JsonElement answer = answer(exchange.getRequestURI().getPath().substring(1), query);
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized JsonElement answer(String path, Map<String, String> query) {
		String userId = query.get("userId");
		switch (path) {
		case "config":
		case "upgrade":
		case "youth":
			return data.get(path);
		case "advert":
			return data.get("adverts");
		case "user":
			JsonElement user = data.getAsJsonObject("users").get(userId);
			return user == null ? JsonNull.INSTANCE : user;
		case "signin":
			return signIn(userId);
		case "heartbeat":
			heartbeats.put(userId, System.currentTimeMillis());
			return new JsonPrimitive(true);
		case "online":
			Long beat = heartbeats.get(userId);
			return new JsonPrimitive(beat != null && System.currentTimeMillis() - beat < ONLINE_MILLIS ? 1 : 0);
		case "advert/export":
			JsonObject counts = new JsonObject();
			for (String id : query.get("ids").split(",")) {
				exports.merge(id, 1, Integer::sum);
				counts.addProperty(id, exports.get(id));
			}
			return counts;
		default:
			return null;
		}
	}

	/**
	 * The first sign-in of a day continues the run after yesterday's, or starts a new one; later
	 * ones that day only report the run.
	 */
	private JsonObject signIn(String userId) {
		LocalDate today = LocalDate.now();
		LocalDate last = signInDays.get(userId);
		JsonObject model = new JsonObject();
		model.addProperty("today", !today.equals(last));
		if (!today.equals(last)) {
			signInRuns.put(userId, today.minusDays(1).equals(last) ? signInRuns.get(userId) + 1 : 1);
			signInDays.put(userId, today);
		}
		model.addProperty("days", signInRuns.get(userId));
		return model;
	}
}
