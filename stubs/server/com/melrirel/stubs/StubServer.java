// Stand-in for the app's backend (https://dashboard.example/api/app), the outside feeds and files it
// reads (podcast, video lists, Facebook RSS, the Twitter proxy, Instagram, images, mp3s) and the
// SMTP server the quote form mails through. Every answer is computed from the files under
// stubs/data: routes.json maps each API path to a data file of the client that COMPANY_ID names,
// with the query parameters that select from it; any other request is a file under
// stubs/data/www/<host>/<path>. SMTP is GreenMail. The hosts resolve to this machine through
// stubs/hosts (-Djdk.net.hosts.file), and stubs/keystore.p12 holds the certificate for https.
package com.melrirel.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
	private static final String API = "/api/app";
	private static final String READY = "stand-ins running";
	private final File data;

	StubServer(File data) {
		this.data = data;
	}

	/**
	 * Starts the stand-ins in a process of their own, once per JVM, and waits until they answer.
	 * They run apart because Robolectric's security provider breaks an https server in its JVM.
	 */
	public static synchronized void ensureStarted() throws Exception {
		if (System.getProperty("stubs.started") != null) {
			return;
		}
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		for (String property : new String[] {"jdk.net.hosts.file", "stubs.dir"}) {
			if (System.getProperty(property) != null) {
				command.add("-D" + property + "=" + System.getProperty(property));
			}
		}
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), StubServer.class.getName()));
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				process.destroy();
			}
		});
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		for (String line = ""; !READY.equals(line);) {
			line = out.readLine();
			if (line == null) {
				throw new IOException("the stand-ins did not start");
			}
			System.out.println(line);
		}
		Thread echo = new Thread() {
			public void run() {
				try {
					for (String line; (line = out.readLine()) != null;) {
						System.out.println(line);
					}
				} catch (IOException e) {
				}
			}
		};
		echo.setDaemon(true);
		echo.start();
		System.setProperty("stubs.started", "true");
	}

	/** Runs the stand-ins until its standard input closes, that is until the process that started it ends. */
	public static void main(String[] args) throws Exception {
		File root = new File(System.getProperty("stubs.dir", "stubs"));
		StubServer handler = new StubServer(new File(root, "data"));
		InetAddress host = InetAddress.getByName("dashboard.example");

		HttpServer http = HttpServer.create(new InetSocketAddress(host, 80), 50);
		http.createContext("/", handler);
		http.start();

		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(root, "keystore.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(host, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();

		// SMTP takes the quote form's login; POP3 lets a reader fetch what each recipient got.
		String mailHost = InetAddress.getByName("smtp.qq.com").getHostAddress();
		GreenMail mail = new GreenMail(new ServerSetup[] {new ServerSetup(25, mailHost, ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(110, mailHost, ServerSetup.PROTOCOL_POP3)});
		mail.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
		mail.start();

		System.out.println(READY);
		while (System.in.read() != -1) {
		}
		System.exit(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				send(exchange, 200, "text/plain", new byte[0]);
			} else if (path.startsWith(API)) {
				api(exchange, path.substring(API.length()), query);
			} else {
				file(exchange, path);
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void api(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
		JSONObject routes = new JSONObject(read(new File(data, "routes.json")));
		JSONObject route = routes.optJSONObject(path);
		JSONObject companies = new JSONObject(read(new File(data, "clients.json")));
		if (route == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		Object answer;
		if (route.optBoolean("clients")) {
			// The app's own company lists its churches; item picks one of them.
			JSONArray clients = companies.optJSONArray(String.valueOf(query.get("COMPANY_ID")));
			if (clients == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			answer = select(clients, query, route.optJSONObject("filter"));
		} else {
			// Every other call names one church by its id and token.
			JSONObject client = client(companies, query.get("COMPANY_ID"), query.get("API-KEY"));
			File file = client == null ? null : new File(new File(data, client.getString("id")), route.getString("file"));
			if (file == null || !file.exists()) {
				send(exchange, client == null ? 403 : 404, "text/plain", new byte[0]);
				return;
			}
			Object content = new JSONArray("[" + read(file) + "]").get(0);
			if (route.has("key")) {
				content = ((JSONObject) content).opt(String.valueOf(query.get(route.getString("key"))));
				if (content == null) {
					send(exchange, 404, "text/plain", new byte[0]);
					return;
				}
			}
			answer = content instanceof JSONArray ? select((JSONArray) content, query, route.optJSONObject("filter")) : content;
		}
		send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The church with this id and token, from any company's list. */
	private static JSONObject client(JSONObject companies, String id, String token) throws Exception {
		for (Iterator<String> it = companies.keys(); it.hasNext();) {
			JSONArray clients = companies.getJSONArray(it.next());
			for (int i = 0; i < clients.length(); i++) {
				JSONObject client = clients.getJSONObject(i);
				if (client.getString("id").equals(id) && client.getString("token").equals(token)) {
					return client;
				}
			}
		}
		return null;
	}

	/**
	 * The elements that match every filter whose parameter the query gives: filter maps a query
	 * parameter to the element's field. An element without that field matches every value.
	 */
	private static JSONArray select(JSONArray items, Map<String, String> query, JSONObject filter) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			boolean keep = true;
			for (Iterator<String> it = filter == null ? null : filter.keys(); it != null && it.hasNext();) {
				String param = it.next();
				String field = filter.getString(param);
				if (query.containsKey(param) && item.has(field) && !item.getString(field).equals(query.get(param))) {
					keep = false;
				}
			}
			if (keep) {
				out.put(item);
			}
		}
		return out;
	}

	private void file(HttpExchange exchange, String path) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceAll(":\\d+$", "");
		File file = new File(new File(new File(data, "www"), host), path);
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String name = file.getName();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".pdf") ? "application/pdf"
				: name.endsWith(".json") ? "application/json; charset=utf-8"
				: name.endsWith(".php") || name.endsWith(".xml") ? "application/rss+xml; charset=utf-8" : "text/html; charset=utf-8";
		// Files under /stream/ are sent as a live stream is: in chunks, with no length and no ranges.
		if (path.startsWith("/stream/")) {
			exchange.getResponseHeaders().add("Content-Type", type);
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body);
			exchange.getResponseBody().close();
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] bounds = range.substring(6).split("-", -1);
			int from = Integer.parseInt(bounds[0]);
			int to = bounds[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1]), body.length - 1);
			byte[] part = new byte[Math.max(0, to - from + 1)];
			System.arraycopy(body, from, part, 0, part.length);
			exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			send(exchange, 206, type, part);
			return;
		}
		send(exchange, 200, type, body);
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
