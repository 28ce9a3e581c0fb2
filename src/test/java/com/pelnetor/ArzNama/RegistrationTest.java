/*
 * Tests the registration form: accepting or declining the terms, the deny button, the mobile
 * number's length, the removal of a trailing quote, apostrophe or backslash from the email, and
 * the email rule in MyDlg5.isEmailValid.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

public class RegistrationTest extends AppTest {
	/**
	 * Every test starts the device from launch, so the gate must lead it to the form first.
	 */
	private MyDlg5 form(String email, String mobile) {
		device.launch();
		MyDlg5 form = await(MyDlg5.class);
		((EditText) form.findViewById(R.id.editTextUser)).setText(email);
		((EditText) form.findViewById(R.id.editTextPass)).setText(mobile);
		return form;
	}

	@Test
	public void acceptingTheTermsRegistersAndTheGateAsksAgain() {
		MyDlg5 form = form("reader@mail.com", "09121234567");
		// Both fields are valid here, so OK leads to the terms screen and not to a notice.
		press(form.findViewById(R.id.button_ok));
		AgreementAlert terms = await(AgreementAlert.class);
		assertEquals(MyDlg6.messageText2, text(terms, R.id.messTxt9));
		press(terms.findViewById(R.id.button3));
		// registered but unpaid: the renewal screen
		await(MyDlg6.class);
	}

	@Test
	public void decliningTheTermsClosesTheApp() {
		press(form("reader@mail.com", "09121234567").findViewById(R.id.button_ok));
		press(await(AgreementAlert.class).findViewById(R.id.button4));
		await("the app closes", () -> device.front() == null);
	}

	@Test
	public void theDenyButtonClosesTheApp() {
		// Empty fields are fine here, since deny needs no input.
		press(form("", "").findViewById(R.id.button_deny));
		await("the app closes", () -> device.front() == null);
	}

	@Test
	public void aMobileNumberOtherThan11DigitsGivesANotice() {
		// Ten digits, one short of the eleven the test name requires.
		press(form("reader@mail.com", "0912123456").findViewById(R.id.button_ok));
		await(AlertP.class);
	}

	@Test
	public void aTrailingQuoteApostropheOrBackslashIsRemovedWithANotice() {
		for (String end : new String[] { "\"", "'", "\\" }) {
			// The email gets each ending in turn, and the mobile field is left empty.
			MyDlg5 form = form("reader@mail.com" + end, "");
			assertEquals("reader@mail.com", text(form, R.id.editTextUser));
			await(AlertP.class);
			// Every screen is closed before the next round relaunches the device.
			device.closeAll();
		}
	}

	@Test
	public void emailsNeedANameADomainAndATwoToFourLetterEnding() {
		assertTrue(MyDlg5.isEmailValid("first.last-1@mail.example.com"));
		assertTrue(MyDlg5.isEmailValid("A_B@X.ORG"));
		// No dot after the domain.
		assertFalse(MyDlg5.isEmailValid("reader@mail"));
		// A one-letter ending is too short.
		assertFalse(MyDlg5.isEmailValid("reader@mail.e"));
		// A six-letter ending is too long.
		assertFalse(MyDlg5.isEmailValid("reader@mail.exampl"));
		// A space in the name is rejected.
		assertFalse(MyDlg5.isEmailValid("reader mail@x.com"));
		// An empty name is rejected.
		assertFalse(MyDlg5.isEmailValid("@mail.com"));
	}
}
