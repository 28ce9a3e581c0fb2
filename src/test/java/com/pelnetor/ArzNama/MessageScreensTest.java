/*
 * Checks each message screen on its own: it shows the text set in its static field, and its
 * buttons close it, with the two-button screens also setting MyDlg6.MS1.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class MessageScreensTest extends AppTest {
	@Test
	public void theTwoButtonScreensShowTheirMessageAndSetMS1ByTheButtonAndClose() {
		MyDlg6.messageText = "alert";
		MyDlg6.messageText2 = "terms";
		// Four runs in all: both screens, each closed once by each button.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(Alert.class, AgreementAlert.class)) {
			for (int button : new int[] { R.id.button3, R.id.button4 }) {
				Activity shown = open(screen);
				assertEquals(screen == Alert.class ? "alert" : "terms", text(shown, R.id.messTxt9));
				press(shown.findViewById(button));
				await("it closes", () -> device.front() == null);
				// Only button3 leaves MS1 true; button4 leaves it false.
				assertEquals(button == R.id.button3, MyDlg6.MS1);
			}
		}
	}

	@Test
	public void theNoticeAndInfoShowTheirMessageAndClose() {
		MyDlg6.messageText1 = "notice";
		Activity notice = open(AlertP.class);
		assertEquals("notice", text(notice, R.id.messTxt));
		press(notice.findViewById(R.id.button_ok));
		await("it closes", () -> device.front() == null);
		ArzNamaActivity.messageText = "info";
		Activity info = open(InfoDialog.class);
		assertEquals("info", text(info, R.id.messTxt));
		assertEquals(ArzNamaActivity.FreversAlert("1/0/8"), text(info, R.id.title));
		press(info.findViewById(R.id.button_ok));
		await("it closes", () -> device.front() == null);
	}
}
