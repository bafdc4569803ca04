/*
 * Stand-in for the print stack's servers (discover, dynamic URLs, provider check, FAQ, metrics and the
 * print server: print token, document, upload, telemetry) and for the coupon service (validate,
 * emailCoupon, notify, coupon thumbnails). One HTTPS server on 127.0.0.1:443; the stack's host names
 * reach it through the JVM's hosts file. Answers come from the data file (stubs/print-stack.json);
 * print counts, emails, notifications, metrics, print tokens and uploads are kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PrintStackServer {

	private static final Pattern COUPONS = Pattern.compile("/coupons/[^/]+/2\\.0/(validate|emailCoupon|notify)");
	/** Each Robolectric sandbox loads its own copy of this class; the running one is found here to free the port. */
	private static final String RUNNING = "standin.PrintStackServer.running";
	private static final Runnable STOPPER = PrintStackServer::stop;

	private static HttpsServer server;
	private static ExecutorService executor;
	private static JsonObject data;
	private static File dataDir;
	private static final Map<String, Integer> prints = new HashMap<>();
	private static final Map<String, byte[]> uploads = new HashMap<>();
	private static final List<String> emails = new ArrayList<>(), notifications = new ArrayList<>(),
			metrics = new ArrayList<>(), printTokens = new ArrayList<>();

	private PrintStackServer() {
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			File file = new File(System.getProperty("standin.data", "stubs/print-stack.json"));
			data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
			dataDir = file.getAbsoluteFile().getParentFile();
			prints.clear();
			uploads.clear();
			emails.clear();
			notifications.clear();
			metrics.clear();
			printTokens.clear();
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tokens").entrySet()) {
				JsonElement printed = e.getValue().getAsJsonObject().get("printed");
				prints.put(e.getKey(), printed == null ? 0 : printed.getAsInt());
			}
			char[] password = "changeit".toCharArray();
			KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin.jks")), password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			Object running = System.getProperties().get(RUNNING);
			if (running instanceof Runnable) {
				((Runnable) running).run();
			}
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 50);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", PrintStackServer::handle);
			executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-print-stack");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(executor);
			server.start();
			System.getProperties().put(RUNNING, STOPPER);
		} catch (Exception e) {
			server = null;
			throw new IllegalStateException("Print stack stand-in could not start", e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			System.getProperties().remove(RUNNING, STOPPER);
		}
	}

	public static synchronized int printCount(String token) {
		Integer n = prints.get(key(token));
		return n == null ? 0 : n;
	}

	public static synchronized List<String> emails() {
		return List.copyOf(emails);
	}

	public static synchronized List<String> notifications() {
		return List.copyOf(notifications);
	}

	public static synchronized List<String> metrics() {
		return List.copyOf(metrics);
	}

	public static synchronized List<String> printTokens() {
		return List.copyOf(printTokens);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
			byte[] bytes = ex.getRequestBody().readAllBytes();
			String body = new String(bytes, StandardCharsets.UTF_8);
			boolean post = "POST".equals(ex.getRequestMethod());
			Matcher coupons = COUPONS.matcher(path);
			if (path.equals("/ping")) {
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/discover")) {
				json(ex, 200, data.get("discover"));
			} else if (path.equals("/urls")) {
				urls(ex, param(query, "provider"));
			} else if (path.equals("/provider/validate")) {
				String name = param(query, "name");
				json(ex, 200, object("status", name != null && data.getAsJsonObject("providers").has(name) ? "success" : "failure"));
			} else if (path.equals("/faq")) {
				json(ex, 200, object("url", data.get("faq").getAsString()));
			} else if (path.equals("/metrics") && post) {
				record(metrics, body);
				send(ex, 200, "text/plain", new byte[0]);
			} else if (coupons.matches()) {
				coupons(ex, coupons.group(1), query, body);
			} else if (path.startsWith("/thumbs/")) {
				thumb(ex, path.substring("/thumbs/".length()));
			} else if (path.equals("/token") && post) {
				String token = text(JsonParser.parseString(body).getAsJsonObject(), "token");
				record(printTokens, token);
				boolean ok = printable(token);
				json(ex, ok ? 200 : 403, object("status", ok ? "ok" : "refused"));
			} else if (path.equals("/document")) {
				document(ex, param(query, "asset"));
			} else if (path.equals("/upload") && post) {
				json(ex, 200, object("url", upload(bytes)));
			} else if (path.equals("/telemetry") && post) {
				send(ex, 200, "text/plain", new byte[0]);
			} else {
				json(ex, 404, object("status", "not found"));
			}
		} catch (Exception e) {
			json(ex, 500, object("status", String.valueOf(e)));
		} finally {
			ex.close();
		}
	}

	private static void urls(HttpExchange ex, String provider) throws IOException {
		JsonObject providers = data.getAsJsonObject("providers");
		if (provider == null || !providers.has(provider)) {
			json(ex, 404, object("status", "unknown provider"));
			return;
		}
		JsonObject urls = providers.getAsJsonObject(provider).deepCopy();
		urls.addProperty("providers", String.join(",", providers.keySet()));
		json(ex, 200, urls);
	}

	private static void coupons(HttpExchange ex, String action, String query, String body) throws IOException {
		if (action.equals("validate")) {
			String token = param(query, "printToken");
			JsonObject t = token(token), answer = new JsonObject();
			if (t == null) {
				answer.addProperty("status", "invalid");
			} else if ("error".equals(text(t, "status"))) {
				answer.addProperty("status", "error");
				answer.addProperty("message", text(t, "message"));
			} else {
				answer.addProperty("status", printCount(token) >= limit(t) ? "limit_exceeded" : text(t, "status"));
				for (String k : new String[]{"userId", "coupons"}) {
					if (t.has(k)) {
						answer.add(k, t.get(k));
					}
				}
			}
			json(ex, 200, answer);
			return;
		}
		JsonObject request = JsonParser.parseString(body).getAsJsonObject();
		String token = text(request, "printToken");
		if (action.equals("emailCoupon")) {
			String address = text(request, "userEmail");
			boolean ok = token(token) != null && address != null && address.contains("@");
			if (ok) {
				record(emails, address);
			}
			JsonObject answer = object("status", ok ? "success" : "error");
			answer.addProperty("message", ok ? "sent" : "Unknown print token or invalid e-mail address.");
			json(ex, 200, answer);
			return;
		}
		record(notifications, body);
		if (token(token) == null) {
			json(ex, 404, object("status", "invalid"));
		} else if ("success".equals(text(request, "status")) && !countPrint(token)) {
			json(ex, 403, object("status", "limit_exceeded"));
		} else {
			json(ex, 200, object("status", "success"));
		}
	}

	private static void thumb(HttpExchange ex, String name) throws IOException {
		File file = new File(dataDir, "thumbs/" + name);
		if (!name.matches("[\\w-][\\w.-]*") || !file.isFile()) {
			json(ex, 404, object("status", "not found"));
			return;
		}
		send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
	}

	private static void document(HttpExchange ex, String asset) throws IOException {
		byte[] pdf = null;
		if (asset != null && asset.startsWith("asset-")) {
			synchronized (PrintStackServer.class) {
				pdf = uploads.get(asset.substring(asset.lastIndexOf('-') + 1));
			}
		} else if (printable(asset)) {
			List<String> ids = new ArrayList<>();
			JsonArray coupons = token(asset).getAsJsonArray("coupons");
			for (JsonElement c : coupons == null ? new JsonArray() : coupons) {
				ids.add(text(c.getAsJsonObject(), "id"));
			}
			pdf = pdf("Coupon " + String.join(", ", ids) + " (" + key(asset) + ")");
		}
		if (pdf == null) {
			json(ex, 404, object("status", "not found"));
		} else {
			send(ex, 200, "application/pdf", pdf);
		}
	}

	private static synchronized String upload(byte[] document) {
		String id = "u" + (uploads.size() + 1);
		uploads.put(id, document);
		return id;
	}

	/** A one-page PDF showing the given line of text. */
	private static byte[] pdf(String line) {
		String text = "BT /F1 18 Tf 24 60 Td (" + line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
		String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 432 144]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
				"<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
				"<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The data file's key for a print token: "raw&userId~session" becomes "raw~session". */
	private static String key(String token) {
		return token == null ? null : token.replaceFirst("&[^~]*", "");
	}

	private static JsonObject token(String token) {
		JsonElement t = token == null ? null : data.getAsJsonObject("tokens").get(key(token));
		return t == null ? null : t.getAsJsonObject();
	}

	private static int limit(JsonObject t) {
		return t.has("limit") ? t.get("limit").getAsInt() : Integer.MAX_VALUE;
	}

	private static synchronized boolean printable(String token) {
		JsonObject t = token(token);
		return t != null && "valid".equals(text(t, "status")) && prints.get(key(token)) < limit(t);
	}

	/** Counts one print unless the token is at its limit; false when refused. */
	private static synchronized boolean countPrint(String token) {
		int n = prints.get(key(token));
		if (n >= limit(token(token))) {
			return false;
		}
		prints.put(key(token), n + 1);
		return true;
	}

	private static synchronized void record(List<String> list, String value) {
		list.add(value);
	}

	/** The rest of the query after "name=", decoded: each endpoint takes one parameter, and a print token may hold '&'. */
	private static String param(String query, String name) {
		return query == null || !query.startsWith(name + "=") ? null
				: URLDecoder.decode(query.substring(name.length() + 1), StandardCharsets.UTF_8);
	}

	private static String text(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static JsonObject object(String k, String v) {
		JsonObject o = new JsonObject();
		o.addProperty(k, v);
		return o;
	}

	private static void json(HttpExchange ex, int code, JsonElement json) throws IOException {
		send(ex, code, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// One request per connection: a client never reuses (and may resend a POST on) a kept-alive connection.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}
}
