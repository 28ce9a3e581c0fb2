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
		assertEquals("┐,┤┌┌", ArzNamaActivity.Frevers("1500"));
		assertEquals("┐,└┘├,┤┬┴", ArzNamaActivity.Frevers("1234567"));
		assertEquals("┐,└┘├,┤┬┴", ArzNamaActivity.Frevers("1,234,567"));
		assertEquals("-┐,└┘├", ArzNamaActivity.Frevers("-1234"));
		assertEquals("┐└┘├┤\u0469┤", ArzNamaActivity.Frevers("12345.5"));
	}

	@Test
	public void dateFreversKeepsTheOrderOfDigitsAndSeparators() {
		assertEquals("└┌└┬-┐└-┐┬ ┐┌:┘┌", ArzNamaActivity.DateFrevers("2026-12-16 10:30"));
		assertEquals("┐└:┌┴", ArzNamaActivity.DateFrevers("12:07"));
	}

	@Test
	public void farsiConverterReversesAndMapsEachCharacterToItsGlyph() {
		assertEquals("\u04a4\u0477", ArzNamaActivity.FarsiConverter("\ufe8d\ufeaf"));
		assertEquals("└┐", ArzNamaActivity.FarsiConverter("12"));
		assertEquals("\u0468 \u0468", ArzNamaActivity.FarsiConverter("(x)"));
	}
}
