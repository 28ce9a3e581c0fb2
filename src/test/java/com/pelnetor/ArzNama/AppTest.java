/*
 * Base for the app's tests. Before each test it writes settings.properties and forty days of
 * rates.csv into a fresh temporary folder and starts VendorServer over that folder; tests can
 * rewrite either file later to change what the server gives. Helpers open screens on the Device,
 * wait up to 15 seconds for conditions, and send touches at chosen points. Every screen is closed
 * after each test.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorstub.Device;
import vendorstub.VendorServer;

/**
 * Runs the app against the stand-in servers, fed with data each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Order sets each code's rates through sell, so a code's position here fixes its values.
	 */
	static final String[] CODES = { "USD", "EUR", "GBP", "JPY", "AED", "TRY", "CNY", "CAD", "AUD",
			"INR", "SAR", "IQD", "RYM" };
	static final LocalDate FIRST_DAY = LocalDate.of(2026, 11, 1);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;
	protected VendorServer server;
	protected final Device device = new Device();

	@Before
	public void startServer() throws IOException {
		// TemporaryFolder gives each test its own folder and deletes it afterwards, so no files
		// carry over between tests.
		data = folder.newFolder("data");
		settings("lock", "OPEN");
		settings("versionCode", "8");
		settings("fileName", "ArzNama");
		settings("versionPeriod", "43200000");
		settings("pricePeriod", "1800000");
		settings("bannerPeriod", "43200000");
		// Forty days, so the newest day is 39 and the newest USD sell rate is 1039.
		rates(40);
		server = VendorServer.start(data);
		Device.givePhoneIds();
	}

	@After
	public void closeScreens() {
		device.closeAll();
	}

	/** Sell rate of code on day d: 1000 per place in CODES plus d; its buy rate is 7 lower. */
	static int sell(String code, int day) {
		// USD is at position 0, so its day-39 rate is 1039 and EUR's is 2039; a code missing from
		// CODES gets indexOf -1 and so just the day.
		return 1000 * (java.util.Arrays.asList(CODES).indexOf(code) + 1) + day;
	}

	/** rates.csv with days 0 .. days-1 of every code, one row a day at 10:30. */
	void rates(int days) throws IOException {
		StringBuilder rows = new StringBuilder();
		for (int day = 0; day < days; day++) {
			for (String code : CODES) {
				// Each row is "date 10:30:00,code,sell,buy"; forty days of 13 codes give 520 rows.
				rows.append(FIRST_DAY.plusDays(day)).append(" 10:30:00,").append(code).append(',')
						.append(sell(code, day)).append(',').append(sell(code, day) - 7).append('\n');
			}
		}
		write("rates.csv", rows.toString());
	}

	void write(String file, String text) throws IOException {
		Files.write(new File(data, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	void settings(String key, String value) throws IOException {
		Properties settings = new Properties();
		File file = new File(data, "settings.properties");
		// The existing keys are read back first, so each call adds or replaces one key and keeps
		// the others.
		if (file.exists()) {
			settings.load(Files.newBufferedReader(file.toPath()));
		}
		settings.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(file)) {
			settings.store(out, null);
		}
	}

	Activity open(Class<? extends Activity> screen) {
		return device.start(new Intent(RuntimeEnvironment.getApplication(), screen), -1);
	}

	ArzNamaActivity loaded() {
		ArzNamaActivity main = (ArzNamaActivity) open(ArzNamaActivity.class);
		// Waits for both the drawing state and the graph view to appear before a test touches
		// them.
		await("the graph is drawn", () -> DrawView.pathIndx == 30 && graph(main, R.id.graphLayout) != null);
		return main;
	}

	static GraphView graph(Activity screen, int layout) {
		RelativeLayout graphLayout = screen.findViewById(layout);
		// Null until the app has added the graph as the layout's first child.
		return graphLayout.getChildCount() == 0 ? null : (GraphView) graphLayout.getChildAt(0);
	}

	/** Touches graph at fraction of the width right of its vertical labels. */
	static void touchAt(GraphView graph, int action, double fraction) {
		float labels = graph.getGraphViewStyle().getVerticalLabelsWidth();
		// With a 600 px view and 100 px of labels, 0.5 touches x = 350; fractions below 0 or above
		// 1 land outside the plot so tests can try its edges.
		touch(graph, action, (float) (labels + (graph.getWidth() - labels) * fraction));
	}

	/** Registers this device as paid, with the code the renewal screen shows. */
	void paidDevice() {
		// Opening the renewal screen is what sets MyDlg6.code, which the server then records as
		// paid.
		open(MyDlg6.class);
		server.markPaid(MyDlg6.code);
		device.closeAll();
	}

	/** Waits for screen to come to the front. */
	<T extends Activity> T await(Class<T> screen) {
		assertTrue("waiting for " + screen.getSimpleName() + ", " + device.front() + " in front",
				device.until(() -> screen.isInstance(device.front()), 15000));
		return screen.cast(device.front());
	}

	void await(String what, java.util.function.BooleanSupplier condition) {
		assertTrue(what, device.until(condition, 15000));
	}

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// One event at the view's vertical middle, with its down time equal to its event time.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void press(View view) {
		// A down and then an up at x 1, near the view's left edge.
		touch(view, MotionEvent.ACTION_DOWN, 1);
		touch(view, MotionEvent.ACTION_UP, 1);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
