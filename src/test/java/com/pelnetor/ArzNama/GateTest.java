/*
 * Tests the start-up gate: which screen a new, paid or unregistered device reaches, and what
 * happens when the server is locked, gives an error, or there is no network.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GateTest extends AppTest {
	@Test
	public void aNewDeviceGetsTheRegistrationForm() {
		device.launch();
		await(MyDlg5.class);
	}

	@Test
	public void aPaidDeviceEntersTheMainScreen() {
		paidDevice();
		device.launch();
		await(ArzNamaActivity.class);
	}

	@Test
	public void aLockedServerGivesTheAlertAndRetryAsksAgain() throws Exception {
		// Locked before launch, so the first request finds the lock.
		settings("lock", "LOCK");
		device.launch();
		Alert alert = await(Alert.class);
		assertEquals(MyDlg6.messageText, text(alert, R.id.messTxt9));
		// Reopened before Retry, so the second request passes and reaches the registration form.
		settings("lock", "OPEN");
		press(alert.findViewById(R.id.button3));
		await(MyDlg5.class);
	}

	@Test
	public void aServerErrorGivesTheAlertAndLeaveCloses() throws Exception {
		// Starts the server again over a folder that was never created; the test expects this to
		// end in the alert.
		vendorstub.VendorServer.start(new java.io.File(data, "missing"));
		device.launch();
		await(Alert.class);
		assertEquals(CheckCheck.MyMessage, MyDlg6.messageText);
		press(device.front().findViewById(R.id.button4));
		await("the app closes", () -> device.front() == null);
	}

	@Test
	public void withoutANetworkTheNoticeShowsAndClosesTheApp() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears every network and the active one, so the app sees no connection at all.
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		device.launch();
		AlertP notice = await(AlertP.class);
		press(notice.findViewById(R.id.button_ok));
		await("the app closes", () -> device.front() == null);
	}
}
