/*
 * Pins the string shapers that the screens use by calling them directly, each with inputs and the
 * exact glyph output expected. ArzNamaActivity's number, date and character converters are
 * covered, along with the FarsiSaz class of the app and the one of the graph library.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The number and text shaping every screen shows its values through: digits become the font's
 * glyphs 0 to 9 = ┌┐└┘├┤┬┴┼═.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void freversGroupsThousandsKeepsTheSignAndLeavesDecimalsUngrouped() {
		assertEquals("┐┤┌", ArzNamaActivity.Frevers("150"));
		// Grouping counts from the right, so "150" has no comma while "1500" already gets one
		// after its first digit.
		assertEquals("┐,┤┌┌", ArzNamaActivity.Frevers("1500"));
		assertEquals("┐,└┘├,┤┬┴", ArzNamaActivity.Frevers("1234567"));
		// Commas already in the input are dropped before regrouping, so this gives the same result
		// as the bare "1234567".
		assertEquals("┐,└┘├,┤┬┴", ArzNamaActivity.Frevers("1,234,567"));
		assertEquals("-┐,└┘├", ArzNamaActivity.Frevers("-1234"));
		assertEquals("┐└┘├┤\u0469┤", ArzNamaActivity.Frevers("12345.5"));
	}

	@Test
	public void dateFreversKeepsTheOrderOfDigitsAndSeparators() {
		// Unlike FarsiConverter, the digits here are not reversed, and the dash, space and colon
		// stay in their places.
		assertEquals("└┌└┬-┐└-┐┬ ┐┌:┘┌", ArzNamaActivity.DateFrevers("2026-12-16 10:30"));
		assertEquals("┐└:┌┴", ArzNamaActivity.DateFrevers("12:07"));
	}

	@Test
	public void farsiConverterReversesAndMapsEachCharacterToItsGlyph() {
		assertEquals("\u04a4\u0477", ArzNamaActivity.FarsiConverter("\ufe8d\ufeaf"));
		// "12" comes out as the glyph for 2 followed by the glyph for 1, which shows the reversal.
		assertEquals("└┐", ArzNamaActivity.FarsiConverter("12"));
		assertEquals("\u0468 \u0468", ArzNamaActivity.FarsiConverter("(x)"));
	}

	/** Both shapers, each called again and again on one instance; beh alone is \u0479, lam-alef \u0463. */
	@Test
	public void farsiSazShapesLamAlefOnceAndEachTextAfresh() {
		FarsiSaz app = new FarsiSaz();
		com.jjoe64.graphview.FarsiSaz graph = new com.jjoe64.graphview.FarsiSaz();
		String[][] cases = {
				// lam, alef, beh: the ligature, then the beh standing alone
				{ "\u0644\u0627\u0628", "\u0479\u0463\n" },
				// Arabic yeh, outside the table, joins to nothing
				{ "\u064a\u0628", "\u0479\n" },
				// a leading newline gives an empty first line
				{ "\n\u0628", "\n\u0479\n" } };
		// Each instance is reused for every case, so a ligature or line left over from one call
		// would show up in the next case's output.
		for (String[] shaped : cases) {
			assertEquals(shaped[1], app.FarsiString(shaped[0], 20));
			assertEquals(shaped[1], graph.FarsiString(shaped[0], 20));
		}
	}
}
