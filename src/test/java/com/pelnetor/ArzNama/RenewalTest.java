/*
 * Checks the renewal flow: the screen shows the device's code, its web button opens the paying
 * page, and on leaving the page the app shows success only if the server has recorded the code as
 * paid in the meantime.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RenewalTest extends AppTest {
	private void payingPageVisited(boolean paid) {
		MyDlg6 renewal = (MyDlg6) open(MyDlg6.class);
		assertEquals(MyDlg6.code, text(renewal, R.id.content));
		press(renewal.findViewById(R.id.web));
		WebViewActivity page = await(WebViewActivity.class);
		if (paid) {
			// Marked while the paying page is open, so the check made on leaving it finds the
			// payment.
			server.markPaid(MyDlg6.code);
		}
		press(page.findViewById(R.id.exit_web));
	}

	@Test
	public void afterPayingTheSuccessNoticeShows() {
		payingPageVisited(true);
		AlertP notice = await(AlertP.class);
		assertEquals(MyDlg6.messageText1, text(notice, R.id.messTxt));
		press(notice.findViewById(R.id.button_ok));
		await("the renewal screen closes", () -> device.front() == null);
		// MS1 is left true after the success notice closes.
		assertEquals(true, MyDlg6.MS1);
	}

	@Test
	public void withoutPayingTheFailureAlertShows() {
		payingPageVisited(false);
		Alert alert = await(Alert.class);
		assertEquals(MyDlg6.messageText, text(alert, R.id.messTxt9));
	}
}
