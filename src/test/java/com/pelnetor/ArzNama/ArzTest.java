/*
 * Checks that the rates table shows each currency's newest sell rate, from day 39 of forty, and
 * that rate's date in its header.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArzTest extends AppTest {
	@Test
	public void theTableShowsEachCurrencysNewestRateInItsPlaceAndTheirDate() {
		Arz table = (Arz) open(Arz.class);
		String date = ArzNamaActivity.DateFrevers(FIRST_DAY.plusDays(39).toString());
		// The header's date is the last thing waited on, and once it matches the cells are
		// expected to be filled too.
		await("the table is filled", () -> text(table, R.id.TextViewhead2).equals(date));
		// The table's order, which differs from CODES: JPY comes after CNY, and AUD before CAD.
		String[] order = { "USD", "EUR", "GBP", "AED", "TRY", "CNY", "JPY", "AUD", "CAD", "INR", "SAR", "IQD", "RYM" };
		int[] cells = { R.id.TextViewusd2, R.id.TextVieweur2, R.id.TextViewgbp2, R.id.TextViewaed2,
				R.id.TextViewtry2, R.id.TextViewcny2, R.id.TextViewjpy2, R.id.TextViewaud2, R.id.TextViewcad2,
				R.id.TextViewinr2, R.id.TextViewsar2, R.id.TextViewiqd2, R.id.TextViewrym2 };
		for (int i = 0; i < order.length; i++) {
			String cell = text(table, cells[i]);
			// endsWith allows any text the cell puts before the number.
			assertTrue(order[i] + ": " + cell, cell.endsWith(ArzNamaActivity.Frevers(String.valueOf(sell(order[i], 39)))));
		}
	}
}
