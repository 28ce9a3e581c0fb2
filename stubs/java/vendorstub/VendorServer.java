/*
 * Stand-in for the vendor's servers, which can't be had here. One HTTP server on 127.0.0.1 port 80
 * answers every host name the app uses (stubs/hosts sends them here), computing each reply from
 * the files in its data folder: rates.csv, coins.csv, settings.properties and the package files.
 * Registrations are kept while it runs; as a billing service it answers unpaid, and only a
 * test's own call to markPaid makes a device paid.
 */
package vendorstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class VendorServer {
	/** The table's order, as Arz.WriteCells reads it. */
	static final String[] TABLE = { "USD", "EUR", "GBP", "AED", "TRY", "CNY", "JPY", "AUD", "CAD",
			"INR", "SAR", "IQD", "RYM" };
	/** The coin kinds in button order. */
	static final String[] COINS = { "Bahar", "Emami", "Nim", "Robe", "Grami", "HAyar", "Onc" };
	static final String NO_SUCH_REC = "\"NoSuchRec\"\r\n";

	private static VendorServer running;
	private final HttpServer server;
	private final Map<String, String> states = new HashMap<String, String>();
	private volatile File data;

	private VendorServer(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server once per JVM, or points the running one at another data folder. */
	public static synchronized VendorServer start(File data) throws IOException {
		if (running == null) {
			running = new VendorServer(data);
		}
		running.data = data;
		running.states.clear();
		return running;
	}

	public static File defaultData() {
		return new File(System.getProperty("stub.data", "stubs/data"));
	}

	/** The payment went through: the device's state becomes OK. */
	public synchronized void markPaid(String code) {
		states.put(code, "OK");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/arznama/")) {
				sendFile(exchange, new File(data, name));
			} else if (name.equals("CheckLock.php")) {
				send(exchange, "[\"" + settings().getProperty("lock", "OPEN") + "\"]");
			} else if (name.equals("checkAndRegister.php")) {
				send(exchange, register(query.get("user"), query.get("password"), query.get("coding")));
			} else if (name.equals("getArzDbG.php")) {
				send(exchange, series(query.get("date")));
			} else if (name.equals("getArzDb.php")) {
				send(exchange, table());
			} else if (name.equals("getDbSekkeh.php")) {
				send(exchange, coins());
			} else if (name.equals("getVersion.php")) {
				send(exchange, version());
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private synchronized String register(String user, String password, String code) {
		if (!"AAA".equals(user) || !"A".equals(password)) {
			if (!states.containsKey(code)) {
				states.put(code, "UNPAID");
			}
		}
		String state = states.get(code);
		return state == null ? "[[\"" + code + "\",\"NotRegistered\"]]"
				: "[[\"" + code + "\",\"" + state + "\",\"RegOK\"]]";
	}

	/** The newest 30 days of one code, oldest first: sell for the bare code, buy for "P" + code. */
	private String series(String code) throws IOException {
		boolean buy = code.startsWith("P") && code.length() == 4;
		TreeMap<String, String[]> days = days(rates(), buy ? code.substring(1) : code);
		if (days.isEmpty()) {
			return NO_SUCH_REC;
		}
		List<String> days30 = new ArrayList<String>(days.keySet());
		StringBuilder reply = new StringBuilder("[[\"" + code + "\"");
		for (String day : days30.subList(Math.max(0, days30.size() - 30), days30.size())) {
			reply.append(",\"").append(day).append("\",\"").append(days.get(day)[buy ? 3 : 2]).append('"');
		}
		return reply.append("]]").toString();
	}

	/** Each code's newest sell rate in table order, then the newest date. */
	private String table() throws IOException {
		List<String[]> rows = rates();
		StringBuilder reply = new StringBuilder("[[");
		for (String code : TABLE) {
			TreeMap<String, String[]> days = days(rows, code);
			reply.append('"').append(days.isEmpty() ? "0.0" : days.lastEntry().getValue()[2]).append("\",");
		}
		return reply.append('"').append(newest(rows).substring(0, 10)).append("\"]]").toString();
	}

	private String coins() throws IOException {
		if (!new File(data, "coins.csv").exists()) {
			return NO_SUCH_REC;
		}
		List<String> lines = lines("coins.csv");
		Map<String, String> byKind = new HashMap<String, String>();
		for (String line : lines.subList(1, lines.size())) {
			byKind.put(line.substring(0, line.indexOf(',')), line.substring(line.indexOf(',') + 1));
		}
		StringBuilder reply = new StringBuilder("[[");
		for (String kind : COINS) {
			for (String figure : byKind.get(kind).split(",")) {
				reply.append('"').append(figure).append("\",");
			}
		}
		return reply.append('"').append(lines.get(0)).append("\"]]\r\n").toString();
	}

	private String version() throws IOException {
		Properties settings = settings();
		return "[[\"ArzNama\",\"" + settings.getProperty("versionCode") + "\",\"X\",\""
				+ settings.getProperty("fileName") + "\",\"" + newest(rates()) + "\",\""
				+ settings.getProperty("versionPeriod") + "\",\"" + settings.getProperty("pricePeriod")
				+ "\",\"" + settings.getProperty("bannerPeriod") + "\"]]";
	}

	/** The rows (time,code,sell,buy) of one code by day, the last of each day kept. */
	private static TreeMap<String, String[]> days(List<String[]> rows, String code) {
		TreeMap<String, String[]> days = new TreeMap<String, String[]>();
		for (String[] row : rows) {
			String day = row[0].substring(0, 10);
			if (row[1].equals(code) && (!days.containsKey(day) || days.get(day)[0].compareTo(row[0]) <= 0)) {
				days.put(day, row);
			}
		}
		return days;
	}

	/** The time of the newest row, yyyy-MM-dd HH:mm:ss. */
	private static String newest(List<String[]> rows) {
		String newest = "";
		for (String[] row : rows) {
			newest = row[0].compareTo(newest) > 0 ? row[0] : newest;
		}
		return newest;
	}

	private List<String[]> rates() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : lines("rates.csv")) {
			rows.add(line.split(","));
		}
		return rows;
	}

	private List<String> lines(String file) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	private Properties settings() throws IOException {
		Properties settings = new Properties();
		try (Reader reader = Files.newBufferedReader(new File(data, "settings.properties").toPath())) {
			settings.load(reader);
		}
		return settings;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** The package's bytes with their length; a "Range: bytes=N-" request gets them from N on. */
	private static void sendFile(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		// Only the start of the range is read: for bytes=N-M the reply still runs from N to the
		// end of the file, unlike an HTTP server that honours ranges, which sends just N to M.
		long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		long length = file.length() - from;
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (file.length() - 1) + "/" + file.length());
		}
		exchange.sendResponseHeaders(range == null ? 200 : 206, length == 0 ? -1 : length);
		try (FileInputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
			in.skip(from);
			in.transferTo(out);
		}
	}
}
