package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class SekkehTest extends AppTest {
	private static final int[] BUTTONS = { R.id.BaharButton, R.id.EmamiButton, R.id.NimButton,
			R.id.RobeButton, R.id.GramiButton, R.id.HAyarButton, R.id.OncButton };
	private static final String[] KINDS = { "Bahar", "Emami", "Nim", "Robe", "Grami", "HAyar", "Onc" };

	@Test
	public void eachCoinButtonShowsItsSixFiguresWithTheChangeColouredBySign() throws Exception {
		// written out of button order: the reply puts them in it
		StringBuilder coins = new StringBuilder("2026-12-16 12:45\n");
		// Writing from the last kind down checks that the screen keeps button order rather than
		// file order. For k = 6 the line is "Onc,7001,7002,7003,-1,7005,12:06", since k % 3 - 1
		// cycles through -1, 0 and 1.
		for (int k = KINDS.length - 1; k >= 0; k--) {
			int base = 1000 * (k + 1);
			coins.append(KINDS[k]).append(',').append(base + 1).append(',').append(base + 2).append(',')
					.append(base + 3).append(',').append(k % 3 - 1).append(',').append(base + 5)
					.append(",12:0").append(k).append('\n');
		}
		write("coins.csv", coins.toString());
		Sekkeh screen = (Sekkeh) open(Sekkeh.class);
		// The prices arrive after the screen opens, so the test waits for Bahar's first figure
		// before it clicks anything.
		await("the first coin is shown", () -> text(screen, R.id.TextViewv1).equals(ArzNamaActivity.Frevers("1001")));
		// The entries are indexed by k % 3: a change of -1 expects the down box, 0 the plain
		// rounded box and 1 the up box.
		int[] boxes = { R.layout.corner_tv_back_down, R.drawable.rounded_box, R.layout.corner_tv_back_up };
		for (int k = 0; k < KINDS.length; k++) {
			screen.findViewById(BUTTONS[k]).performClick();
			int base = 1000 * (k + 1);
			assertEquals(ArzNamaActivity.Frevers(String.valueOf(base + 1)), text(screen, R.id.TextViewv1));
			assertEquals(ArzNamaActivity.Frevers(String.valueOf(base + 2)), text(screen, R.id.TextViewv2));
			assertEquals(ArzNamaActivity.Frevers(String.valueOf(base + 3)), text(screen, R.id.TextViewv3));
			assertEquals(ArzNamaActivity.Frevers(String.valueOf(k % 3 - 1)), text(screen, R.id.TextViewv4));
			assertEquals(ArzNamaActivity.Frevers(String.valueOf(base + 5)), text(screen, R.id.TextViewv5));
			assertEquals(ArzNamaActivity.DateFrevers("12:0" + k), text(screen, R.id.TextViewv6));
			assertEquals(boxes[k % 3], shadowOf(screen.findViewById(R.id.TextViewt4).getBackground()).getCreatedFromResId());
		}
		// The header date is the first line of coins.csv, and it stays the same whichever coin is
		// selected.
		assertEquals(ArzNamaActivity.DateFrevers("2026-12-16 12:45"), text(screen, R.id.TextViewd));
	}

	@Test
	public void aServerWithNoCoinPricesGivesTheAlert() throws Exception {
		paidDevice();
		device.launch();
		// This one goes through the main screen's button and not open(), after paidDevice(), so
		// Sekkeh is started the way a user would reach it.
		press(await(ArzNamaActivity.class).findViewById(R.id.sekkehButton));
		await(Sekkeh.class);
		// The alert's text must be CheckCheck.MyMessage word for word.
		assertEquals(CheckCheck.MyMessage, text(await(Alert.class), R.id.messTxt9));
	}
}
