/*
 * Stand-in for the native print engine under jmwp (the library CoreApi and ChangeNotificationManager
 * drive). It keeps the options it is given, discovers printers by probing the stand-in printers'
 * addresses (standin.StandInPrinter's setting), talks to the print server at
 * https://<serverName><domainName> (print token, document, upload, telemetry) and sends jobs to
 * printers on port 9100, reporting everything through the NativeChangesListener.
 */
package net.norvavan.jmwp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import standin.StandInPrinter;

public class Client {
	private static final Client client = new Client();
	private final Map<String, String> options = new ConcurrentHashMap<String, String>();
	private final AtomicInteger jobCount = new AtomicInteger();
	private final ExecutorService engine = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "print-engine");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile NativeChangesListener listener;
	private Set<String> known = new HashSet<String>();

	public static Client getInstance() {
		return client;
	}

	public void setNativeChangesListener(NativeChangesListener listener) {
		this.listener = listener;
	}

	public void setOption(String key, String value) {
		options.put(key, value);
	}

	public void start() {
		listener.onBootstrap();
		reScan();
	}

	/**
	 * Probes every printer address of the setting; the ones that answer are reported, the ones
	 * that answered before and no longer do are removed, then the scan is reported done.
	 */
	public void reScan() {
		engine.execute(new Runnable() {
			public void run() {
				Map<String, String[]> found = new TreeMap<String, String[]>();
				try {
					for (String ip : StandInPrinter.setting().stringPropertyNames()) {
						String info = probe(ip);
						if (info != null) {
							found.put(ip, info.split(";"));
						}
					}
				} catch (UncheckedIOException e) {
					System.err.println("print-engine: no printer setting: " + e);
				}
				listener.onNewPrinterList();
				listener.onBeginPrinterChanges();
				for (String ip : known) {
					if (!found.containsKey(ip)) {
						listener.onRemovePrinter(ip);
					}
				}
				for (Map.Entry<String, String[]> printer : found.entrySet()) {
					String ip = printer.getKey();
					String[] info = printer.getValue();
					listener.onPrinterAttribute(ip, "ip", ip);
					listener.onPrinterAttribute(ip, "port", Integer.toString(StandInPrinter.PORT));
					listener.onPrinterAttribute(ip, "name", info[0]);
					listener.onPrinterAttribute(ip, "model", info[1]);
					listener.onPrinterAttribute(ip, "supported", "supported".equals(info[2]) ? "SUPPORTED" : "UNSUPPORTED");
					listener.onPrinterAttribute(ip, "status", info[3]);
				}
				listener.onEndPrinterEnumeration();
				known = found.keySet();
				listener.onPrintJobProgress("", 0, 0, "", "", "", "PRINTER_SCAN_DONE");
			}
		});
	}

	/** The printer's "name;model;supported|unsupported;status" line, or null when none answers. */
	private static String probe(String ip) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, StandInPrinter.PORT), 500);
			socket.setSoTimeout(2000);
			socket.getOutputStream().write("INFO\n".getBytes("UTF-8"));
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean sendPrintToken(String token) {
		try {
			JSONObject body = new JSONObject();
			body.put("token", token);
			body.put("hardwareid", option("hardwareid"));
			body.put("provider", option("providerName"));
			return request("POST", "/token", body.toString().getBytes("UTF-8")) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Returns the server's answer: a JSON object holding the document's id as "url". */
	public String upload(String jobId, byte[] document) throws IOException {
		byte[] answer = request("POST", "/upload?jobId=" + URLEncoder.encode(jobId, "UTF-8"), document);
		if (answer == null) {
			throw new IOException("upload refused");
		}
		return new String(answer, "UTF-8");
	}

	public void sendImmediately(String topic, String message) {
		try {
			JSONObject body = new JSONObject();
			body.put("topic", topic);
			body.put("message", message);
			request("POST", "/telemetry", body.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			// telemetry is best effort
		}
	}

	/**
	 * Queues a job: the asset's document is fetched from the print server and sent to the printer
	 * at ip. Progress: "Formatting print job", "PRINTING", then "Success", or an error state with
	 * the reason as message.
	 */
	public String sendJob(final String asset, final String ip) {
		final String jobId = "job" + System.currentTimeMillis() + "-" + jobCount.incrementAndGet();
		engine.execute(new Runnable() {
			public void run() {
				progress(ip, 0, "", "Formatting print job", jobId);
				byte[] document;
				try {
					document = request("GET", "/document?asset=" + URLEncoder.encode(asset, "UTF-8"), null);
				} catch (IOException e) {
					progress(ip, 0, String.valueOf(e), "EXTERNAL_SERVICE_UNAVAILABLE", jobId);
					return;
				}
				if (document == null) {
					progress(ip, 0, "no document for " + asset, "EXTERNAL_SERVICE_ENCOUNTERED_ERROR", jobId);
					return;
				}
				progress(ip, 50, "", "PRINTING", jobId);
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(ip, StandInPrinter.PORT), 2000);
					socket.setSoTimeout(10000);
					OutputStream out = socket.getOutputStream();
					out.write(("PRINT " + jobId + " " + document.length + "\n").getBytes("UTF-8"));
					out.write(document);
					out.flush();
					String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
					if (answer != null && answer.startsWith("DONE")) {
						progress(ip, 100, "", "Success", jobId);
					} else {
						progress(ip, 50, "printer: " + answer, "PRINTER_ERROR", jobId);
					}
				} catch (IOException e) {
					progress(ip, 50, String.valueOf(e), "NETWORK_ERROR", jobId);
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
			}
		});
		return jobId;
	}

	// Arguments as HPPrintManager reads them: 4th the message, 5th the raw state, 7th the job status.
	private void progress(String ip, int percent, String message, String state, String jobId) {
		listener.onPrintJobProgress(ip, percent, percent == 100 ? 1 : 0, message, state, jobId, state);
	}

	private String option(String key) {
		String value = options.get(key);
		return value == null ? "" : value;
	}

	/** The answer's body on 200, null on another status. */
	private byte[] request(String method, String path, byte[] body) throws IOException {
		URL url = new URL("https://" + option("serverName") + option("domainName") + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", path.startsWith("/upload") ? "application/octet-stream" : "application/json");
				connection.getOutputStream().write(body);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			return answer.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
