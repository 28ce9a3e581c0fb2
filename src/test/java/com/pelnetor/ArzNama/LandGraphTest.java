/*
 * Checks that the landscape graph shows the same series, that a touch moves the marker and the
 * switch shows the buy rates, and that the main screen keeps both on return.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;

public class LandGraphTest extends AppTest {
	@Test
	public void theLandscapeGraphTogglesAndMovesTheMarkerAndTheMainScreenKeepsTheDay() {
		press(loaded().findViewById(R.id.LGButton));
		LandGraph land = await(LandGraph.class);
		await("the graph is drawn", () -> graph(land, R.id.lgraphLayout) != null);
		// Index 59 holds the newest value: the tests read these arrays as date and value pairs for
		// 30 days, 60 entries in all.
		assertEquals(String.valueOf(sell("USD", 39)), LandGraph.drawDataL[59]);
		touchAt(graph(land, R.id.lgraphLayout), MotionEvent.ACTION_DOWN, 0.25);
		// 29 * 0.25 = 7.25, which rounds to 7.
		assertEquals(7, ArzNamaActivity.cc);
		press(land.findViewById(R.id.KHFRL));
		assertEquals(String.valueOf(sell("USD", 39) - 7), LandGraph.drawDataL[59]);
		press(land.findViewById(R.id.Lgraphexit));
		await(ArzNamaActivity.class);
		assertEquals(7, ArzNamaActivity.cc);
		// The tests pair each cc with twice its value here: 7 gives 14.
		assertEquals(14, ArzNamaActivity.ff);
		assertEquals(String.valueOf(sell("USD", 39) - 7), ArzNamaActivity.drawData[59]);
	}
}
