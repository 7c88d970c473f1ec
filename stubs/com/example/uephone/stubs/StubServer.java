package com.example.uephone.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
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
 * <li>{@code weather.example}, the weather service: handled by the class WeatherService of this
 * package when it is there.</li>
 * </ul>
 * Any other host gets 502, as a proxy that cannot reach it.
 */
public final class StubServer {

	private static HttpServer server;
	private static final Map<String, HttpHandler> hosts = new HashMap<String, HttpHandler>();

	private StubServer() {
	}

	/** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			hosts.put("update.example", new FileHandler(new File("stubs/update.example")));
			try {
				hosts.put("weather.example", (HttpHandler) Class.forName("com.example.uephone.stubs.WeatherService")
						.getDeclaredConstructor().newInstance());
			} catch (ClassNotFoundException e) {
				// no weather service yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String host = hostOf(exchange);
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
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** The host asked for: from the absolute URI a proxy receives, else the Host header. */
	static String hostOf(HttpExchange exchange) {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
		}
		if (host != null && host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		return host == null ? "" : host.toLowerCase();
	}

	/** Sends a whole answer and closes the exchange. */
	public static void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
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
			File file = new File(root, path == null ? "" : path);
			boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
			if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
				send(exchange, 405, new byte[0], "text/plain");
			} else if (!inside || !file.isFile()) {
				send(exchange, 404, ("Not found: " + path).getBytes("UTF-8"), "text/plain");
			} else {
				String name = file.getName();
				String type = name.endsWith(".xml") ? "text/xml; charset=utf-8"
						: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
				send(exchange, 200, Files.readAllBytes(file.toPath()), type);
			}
		}
	}
}
