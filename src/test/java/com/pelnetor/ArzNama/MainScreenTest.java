package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;

public class MainScreenTest extends AppTest {
	private ArzNamaActivity loaded() {
		ArzNamaActivity main = (ArzNamaActivity) open(ArzNamaActivity.class);
		await("the graph is drawn", () -> DrawView.pathIndx == 30 && graph(main) != null);
		return main;
	}

	private static GraphView graph(ArzNamaActivity main) {
		RelativeLayout layout = main.findViewById(R.id.graphLayout);
		return layout.getChildCount() == 0 ? null : (GraphView) layout.getChildAt(0);
	}

	@Test
	public void drawsTheNewest30DaysOfSellRatesWithTheLatestValueAndDate() {
		ArzNamaActivity main = loaded();
		assertEquals(FIRST_DAY.plusDays(10).toString(), ArzNamaActivity.drawData[0]);
		assertEquals(String.valueOf(sell("USD", 10)), ArzNamaActivity.drawData[1]);
		assertEquals(FIRST_DAY.plusDays(39).toString(), ArzNamaActivity.drawData[58]);
		String label = text(main, R.id.title0);
		assertTrue(label, label.contains(ArzNamaActivity.Frevers(String.valueOf(sell("USD", 39)))));
		assertTrue(label, label.contains(ArzNamaActivity.DateFrevers(FIRST_DAY.plusDays(39).toString())));
		assertEquals(29, ArzNamaActivity.cc);
	}
}
