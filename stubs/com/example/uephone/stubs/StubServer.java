package com.example.uephone.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the outside servers that the app calls, as one HTTP server on 127.0.0.1 (a free
 * port) that the app reaches through the JVM's proxy setting (http.proxyHost / http.proxyPort),
 * so the code keeps its URLs. Requests are told apart by host:
 * <ul>
 * <li>{@code update.example}, the update host: the files under stubs/update.example/ at the
 * request's path (launcher/version.xml and the jianyibao_v&lt;name&gt;.apk it names); 404 for any other.</li>
 * <li>{@code weather.example}, the weather service: handled by WeatherService.</li>
 * </ul>
 * Any other host gets 502, as a proxy that cannot reach it.
 */
public final class StubServer {

	private static HttpServer server;
	private static final Map<String, HttpHandler> hosts = new HashMap<String, HttpHandler>();

	private StubServer() {
	}

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			hosts.put("update.example", new FileHandler(new File("stubs/update.example")));
			hosts.put("weather.example", new WeatherService());
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String host = exchange.getRequestURI().getHost();
					HttpHandler handler = hosts.get(host);
					if (handler == null) {
						send(exchange, 502, ("No such host: " + host).getBytes("UTF-8"), "text/plain");
					} else {
						handler.handle(exchange);
					}
				}
			});
			server.setExecutor(Executors.newCachedThreadPool(runnable -> {
				Thread thread = new Thread(runnable, "stub-server");
				thread.setDaemon(true);
				return thread;
			}));
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Sends a whole answer and closes the exchange. */
	public static void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
		exchange.close();
	}

	/** Serves the files of one folder by request path. */
	static final class FileHandler implements HttpHandler {
		private final File root;

		FileHandler(File root) {
			this.root = root;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			File file = new File(root, path);
			if (!file.isFile()) {
				send(exchange, 404, ("Not found: " + path).getBytes("UTF-8"), "text/plain");
			} else {
				send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
			}
		}
	}
}
