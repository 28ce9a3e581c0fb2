/*
 * Checks the main screen: the series it draws, how touches and drags move the graph's marker, the
 * sell and buy switch, even when pressed before data arrives, the currency spinner, the server's
 * failures, the info screen, the exit button and the sliding banner.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.GraphView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

public class MainScreenTest extends AppTest {
	@Test
	public void drawsTheNewest30DaysOfSellRatesWithTheLatestValueAndDate() {
		ArzNamaActivity main = loaded();
		// Forty days with 30 drawn leaves days 10 to 39; the arrays alternate dates and values, so
		// entry 0 is day 10's date, entry 1 its rate of 1010, and entry 58 day 39's date.
		assertEquals(FIRST_DAY.plusDays(10).toString(), ArzNamaActivity.drawData[0]);
		assertEquals(String.valueOf(sell("USD", 10)), ArzNamaActivity.drawData[1]);
		assertEquals(FIRST_DAY.plusDays(39).toString(), ArzNamaActivity.drawData[58]);
		String label = text(main, R.id.title0);
		assertTrue(label, label.contains(ArzNamaActivity.Frevers(String.valueOf(sell("USD", 39)))));
		assertTrue(label, label.contains(ArzNamaActivity.DateFrevers(FIRST_DAY.plusDays(39).toString())));
		// 29 is the last index of the 30 days drawn, so the marker starts on the newest day.
		assertEquals(29, ArzNamaActivity.cc);
	}

	/** The marker's label: the last text the graph draws. */
	private static String markerLabel(GraphView graph) {
		// The graph must already be laid out, since Bitmap.createBitmap rejects a zero width or
		// height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// LineGraphView draws the marker's box label last of all text, so the last recorded text
		// is that label.
		return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
	}

	@Test
	public void aTouchOrDragMovesTheMarkerToTheNearestDayWithinTheSeries() {
		GraphView graph = graph(loaded(), R.id.graphLayout);
		assertEquals(ArzNamaActivity.DateFrevers(FIRST_DAY.plusDays(39).toString()), markerLabel(graph));
		touchAt(graph, MotionEvent.ACTION_DOWN, 0.5);
		// 29 * 0.5 = 14.5: a half rounds down
		assertEquals(14, ArzNamaActivity.cc);
		assertEquals(28, ArzNamaActivity.ff);
		// Index 14 is the fifteenth of the 30 days drawn, which begin on day 10, so the label
		// shows day 24's date.
		assertEquals(ArzNamaActivity.DateFrevers(FIRST_DAY.plusDays(24).toString()), markerLabel(graph));
		touchAt(graph, MotionEvent.ACTION_MOVE, 0.51);
		// 29 * 0.51 = 14.79, which rounds to 15.
		assertEquals(15, ArzNamaActivity.cc);
		assertEquals(30, ArzNamaActivity.ff);
		touchAt(graph, MotionEvent.ACTION_MOVE, -0.2);
		// A touch left of the plot is held to the first day.
		assertEquals(0, ArzNamaActivity.cc);
		assertEquals(0, ArzNamaActivity.ff);
		touchAt(graph, MotionEvent.ACTION_DOWN, 1.3);
		// A touch past the right end is held to the last day, 29.
		assertEquals(29, ArzNamaActivity.cc);
		assertEquals(58, ArzNamaActivity.ff);
	}

	@Test
	public void theSwitchButtonTogglesSellAndBuy() {
		ArzNamaActivity main = loaded();
		press(main.findViewById(R.id.KHFR));
		// Index 59 now holds USD's buy rate for day 39, 1039 - 7 = 1032.
		assertEquals(String.valueOf(sell("USD", 39) - 7), ArzNamaActivity.drawData[59]);
		assertTrue(ArzNamaActivity.Iskhfr);
		press(main.findViewById(R.id.KHFR));
		assertEquals(String.valueOf(sell("USD", 39)), ArzNamaActivity.drawData[59]);
	}

	@Test
	public void theSwitchButtonPressedBeforeTheSeriesHaveComeLeavesTheSellSeries() {
		// Cleared so the screen has no series to show until the request completes.
		ArzNamaActivity.myresponseBodyFR = null;
		// a slow network: the screen's tasks wait behind this one until it ends
		CountDownLatch network = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in order, so every AsyncTask the screen starts
		// waits behind this one until the latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				network.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ArzNamaActivity main;
		try {
			main = (ArzNamaActivity) open(ArzNamaActivity.class);
			press(main.findViewById(R.id.KHFR));
		} finally {
			// Always released, even if open or press throws; otherwise the shared executor would
			// stay blocked for every later test.
			network.countDown();
		}
		await("the graph is drawn", () -> graph(main, R.id.graphLayout) != null);
		assertEquals(String.valueOf(sell("USD", 39)), ArzNamaActivity.drawData[59]);
	}

	@Test
	public void choosingACurrencyLoadsItsSeries() {
		ArzNamaActivity main = loaded();
		((android.widget.Spinner) main.findViewById(R.id.Combo01)).setSelection(3);
		// Position 3 is expected to be JPY; its day-39 sell rate is 4039.
		await("JPY is drawn", () -> String.valueOf(sell("JPY", 39)).equals(ArzNamaActivity.drawData[59]));
	}

	@Test
	public void aCurrencyTheServerHasNoRatesForGivesTheAlert() throws Exception {
		// Leaves only a single EUR row, so every other code, USD included, has no rates at all.
		write("rates.csv", "2026-12-01 10:30:00,EUR,1,1\n");
		paidDevice();
		device.launch();
		Alert alert = await(Alert.class);
		assertEquals(CheckCheck.MyMessage, text(alert, R.id.messTxt9));
	}

	@Test
	public void aLockedServerGivesTheAlertAndLeaveClosesTheScreen() throws Exception {
		// Locked before the main screen opens, so the main screen itself meets the lock.
		settings("lock", "LOCK");
		open(ArzNamaActivity.class);
		press(await(Alert.class).findViewById(R.id.button4));
		await("the screen closes", () -> device.front() == null);
	}

	@Test
	public void infoShowsTheVendorAndExitCloses() {
		ArzNamaActivity main = loaded();
		press(main.findViewById(R.id.Information));
		InfoDialog info = await(InfoDialog.class);
		// The vendor's site is expected in the message text.
		assertTrue(text(info, R.id.messTxt).contains("www.vendor.example"));
		press(info.findViewById(R.id.button_ok));
		await(ArzNamaActivity.class);
		press(main.findViewById(R.id.ExitButton));
		await("the screen closes", () -> device.front() == null);
	}

	@Test
	public void theBannerSlidesInWhenLoadedAndItsButtonClosesIt() {
		ArzNamaActivity main = loaded();
		android.webkit.WebView banner = main.findViewById(R.id.browser);
		assertEquals("http://www.vendor.example/banner.aspx", org.robolectric.Shadows.shadowOf(banner).getLastLoadedUrl());
		// The shadow WebView never loads the page, so the test calls onPageFinished itself to
		// start the banner sliding in.
		org.robolectric.Shadows.shadowOf(banner).getWebViewClient().onPageFinished(banner, "");
		View close = main.findViewById(R.id.webviewb);
		await("the banner is in", () -> banner.getVisibility() == View.VISIBLE && close.getVisibility() == View.VISIBLE);
		// A single down event is enough to close the banner.
		touch(close, MotionEvent.ACTION_DOWN, 1);
		await("the banner is gone", () -> banner.getVisibility() == View.GONE);
	}
}
