/*
 * Stand-in for network printers: each one listens on a loopback address (127.0.0.x) at port 9100,
 * as listed in the setting file (system property standin.printers, default stubs/printers.properties,
 * lines <ip>=<name>;<model>;supported|unsupported). It answers "INFO" with
 * "<name>;<model>;supported|unsupported;idle" and takes "PRINT <jobId> <length>" followed by the
 * document's bytes: a supported printer keeps the document under target/printed/ and answers
 * "DONE <file>", an unsupported one answers "ERROR unsupported".
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StandInPrinter implements Runnable {
	public static final int PORT = 9100;
	private static final Map<String, StandInPrinter> running = new HashMap<String, StandInPrinter>();
	private static final List<File> jobs = new ArrayList<File>();
	/** Each Robolectric sandbox loads its own copy of this class; the running one is found here to free the addresses. */
	private static final String RUNNING = "standin.StandInPrinter.running";
	private static final Runnable STOPPER = StandInPrinter::stopAll;
	private final String ip;
	private final String info;
	private final boolean supported;
	private final ServerSocket server;

	private StandInPrinter(String ip, String name, String model, boolean supported) throws IOException {
		this.ip = ip;
		this.info = name + ";" + model + ";" + (supported ? "supported" : "unsupported") + ";idle";
		this.supported = supported;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(ip, PORT));
	}

	public static Properties setting() {
		Properties setting = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("standin.printers", "stubs/printers.properties"))) {
			setting.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return setting;
	}

	/** Starts the printer at ip unless one runs there already. */
	public static synchronized void start(String ip, String name, String model, boolean supported) {
		if (!running.containsKey(ip)) {
			Object other = System.getProperties().get(RUNNING);
			if (other instanceof Runnable && other != STOPPER) {
				((Runnable) other).run();
			}
			System.getProperties().put(RUNNING, STOPPER);
			StandInPrinter printer;
			try {
				printer = new StandInPrinter(ip, name, model, supported);
			} catch (IOException e) {
				throw new UncheckedIOException("printer " + ip + " could not start", e);
			}
			running.put(ip, printer);
			Thread thread = new Thread(printer, "printer " + ip);
			thread.setDaemon(true);
			thread.start();
		}
	}

	public static void startAll() {
		Properties setting = setting();
		for (String ip : setting.stringPropertyNames()) {
			String[] fields = setting.getProperty(ip).split(";");
			start(ip, fields[0], fields[1], "supported".equals(fields[2]));
		}
	}

	public static synchronized void stopAll() {
		for (StandInPrinter printer : running.values()) {
			try {
				printer.server.close();
			} catch (IOException e) {
			}
		}
		running.clear();
	}

	/** The documents received since this JVM started, oldest first. */
	public static synchronized List<File> jobs() {
		return new ArrayList<File>(jobs);
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				try {
					// a stopped printer may still be handed a connection that raced its close
					if (!server.isClosed()) {
						serve(socket.getInputStream(), socket.getOutputStream());
					}
				} finally {
					socket.close();
				}
			} catch (IOException e) {
				// closed by stopAll, or a client that went away
			}
		}
	}

	private void serve(InputStream in, OutputStream out) throws IOException {
		String[] command = readLine(in).split(" ");
		String answer;
		if (command[0].equals("INFO")) {
			answer = info;
		} else if (command[0].equals("PRINT") && command.length == 3) {
			byte[] document = new byte[Integer.parseInt(command[2])];
			new DataInputStream(in).readFully(document);
			if (supported) {
				File file = new File("target/printed", ip + "-" + command[1] + ".pdf");
				file.getParentFile().mkdirs();
				OutputStream fileOut = new FileOutputStream(file);
				try {
					fileOut.write(document);
				} finally {
					fileOut.close();
				}
				synchronized (StandInPrinter.class) {
					jobs.add(file);
				}
				answer = "DONE " + file.getPath();
			} else {
				answer = "ERROR unsupported";
			}
		} else {
			answer = "ERROR unknown command";
		}
		out.write((answer + "\n").getBytes("UTF-8"));
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			line.write(c);
		}
		return line.toString("UTF-8");
	}
}
