/*
 * Stands in for the shop's HTTP backend (http://edu-app.example/index.php/...) and its image hosts:
 * a small working server that answers every request of SERVER-API.md from one in-memory store
 * loaded from seed.json. The app reaches it through the JVM proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so it serves by path whatever host is named.
 * The SMS gateway's stand-in prints each code on System.out.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

	/** UrlConfig.ENCRYPT_KEY of the app. */
	static final String KEY = "YOUR_ENCRYPT_KEY";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static HttpServer server;
	private static Store store;
	private static byte[] png;

	public static void main(String[] args) {
		System.out.println(start(Integer.parseInt(args[0])));
	}

	/** Starts the server on port (0 = a free one) with a fresh store from the seed; returns the bound port. */
	public static synchronized int start(int port) {
		stop();
		try {
			store = Store.load();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xDDDDDD);
			ImageIO.write(img, "png", b);
			png = b.toByteArray();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", BackendServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** The token of today: lower-case hex MD5 of yyyy-MM-dd + KEY. */
	static String token() {
		try {
			byte[] d = MessageDigest.getInstance("MD5")
					.digest((LocalDate.now() + KEY).getBytes(StandardCharsets.UTF_8));
			StringBuilder s = new StringBuilder();
			for (byte x : d) s.append(String.format("%02x", x));
			return s.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.startsWith("/index.php/api/") ? path.substring(15)
					: path.equals("/index.php/Note/get") ? "Note/get" : "";
			Map<String, String> params = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
				multipart(body, type, params, files);
			else
				form(new String(body, StandardCharsets.ISO_8859_1), params);
			synchronized (store) {
				Api api = new Api(store, params, files);
				if (ex.getRequestMethod().equals("GET")) {
					String html = api.html(name);
					if (html != null)
						reply(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
					else
						reply(ex, 200, "image/png", store.uploads.getOrDefault(path, png));
					return;
				}
				Object r = api.call(name);
				reply(ex, r == null ? 404 : 200, "application/json; charset=UTF-8",
						GSON.toJson(r == null ? Api.fail(0) : r).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Adds the pairs of a url-encoded UTF-8 text (given as raw bytes in ISO-8859-1). */
	static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) return;
		text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart/form-data body into text fields and file parts (by field name). */
	static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find()) return;
		String all = new String(body, StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("(?i)\\bname=\"([^\"]*)\""), file = Pattern.compile("(?i)filename=\"");
		for (String part : all.split("--" + Pattern.quote(b.group(1).trim()))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			Matcher n = name.matcher(head);
			if (!n.find()) continue;
			if (file.matcher(head).find())
				files.put(n.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
			else
				params.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}
}
