package com.pelnetor.ArzNama;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends AppTest {
	static final String NEW_RATES = "ارزنما: نرخهای  جدید رسید.";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		// These statics would otherwise carry over from the previous test in the same JVM, so they
		// are cleared to start each test as a fresh process.
		TestService.ArzExpire = null;
		TestService.isOpened = false;
	}

	/** Launches the app and runs the service it starts. */
	private void launched() throws Exception {
		device.launch();
		// The service is only created when Device runs it, so it must be TestService and must run
		// after the launch has asked for it.
		assertTrue(device.runStartedServices().get(0) instanceof TestService);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private String saved() throws Exception {
		File file = app.getFileStreamPath("ArzUpdate.txt");
		// A missing file reads as "", so an unsaved time can be told apart from the reset time.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	private void save(String time) throws Exception {
		// Mode 0 is Context.MODE_PRIVATE, which replaces whatever the file held.
		try (java.io.FileOutputStream out = app.openFileOutput("ArzUpdate.txt", 0)) {
			out.write(time.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The saved time is the newest day's morning; that day's newest prices came in its 12 o'clock hour. */
	@Test
	public void newerPricesWithNoRatesScreenInFrontGiveTheToastAndTheNotification() throws Exception {
		// The saved time, 09:15 on this day, is older than the 12:30 row appended below, and that
		// row becomes the newest time the server reports.
		String day = FIRST_DAY.plusDays(39).toString();
		save(day + " 09:15:00");
		Files.write(new File(data, "rates.csv").toPath(), (day + " 12:30:00,USD," + sell("USD", 40) + ","
				+ (sell("USD", 40) - 7) + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		launched();
		await("the notification", () -> shadowOf(notifications()).getNotification(53) != null);
		assertEquals(NEW_RATES, ShadowToast.getTextOfLatestToast());
		// After announcing, the service stores the server's newest time, so the same prices are
		// not announced twice.
		assertEquals(day + " 12:30:00", saved());
	}

	@Test
	public void newerPricesRefreshTheMainScreenInFront() throws Exception {
		// A short price period makes the service check again within the wait; the period is handed
		// out in the server's version reply.
		settings("pricePeriod", "1000");
		paidDevice();
		launched();
		await(ArzNamaActivity.class);
		await("the main screen is loaded", () -> String.valueOf(sell("USD", 39)).equals(ArzNamaActivity.drawData[59]));
		// The new day has to reach the screen already in front without a relaunch, which proves
		// the service refreshes it.
		rates(41);
		await("the new day is drawn", () -> String.valueOf(sell("USD", 40)).equals(ArzNamaActivity.drawData[59]));
	}

	@Test
	public void aSavedTimeLaterThanTheServersIsResetAndOnlyANewerTimeIsAnnounced() throws Exception {
		settings("pricePeriod", "1000");
		// A saved time in 2030 lies after anything the server reports.
		save("2030-01-01 00:00:00");
		launched();
		await("the saved time is reset", () -> {
			try {
				return saved().equals("1111-11-11 11:11:11");
			} catch (Exception e) {
				return false;
			}
		});
		// The reset itself must not announce; only the check after it, which sees the server's
		// time as newer than the reset value, shows the one toast.
		assertEquals(0, ShadowToast.shownToastCount());
		await("the next check announces", () -> ShadowToast.shownToastCount() == 1);
		device.settle(2500);
		// Letting 2.5 seconds pass with more checks confirms that no second toast follows.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** Version 9 on the server, its package bytes given or not yet there; the package's path on the device. */
	private File newVersion(byte[] apk) throws Exception {
		settings("versionCode", "9");
		settings("fileName", "ArzNama9");
		if (apk != null) {
			Files.write(new File(data, "ArzNama9.apk").toPath(), apk);
		}
		// The package is stored under AppVendor/ArzNama on external storage, and the folder is
		// made here so the tests can put files in it beforehand.
		File saved = new File(Environment.getExternalStorageDirectory(), "AppVendor/ArzNama/ArzNama9.apk");
		saved.getParentFile().mkdirs();
		return saved;
	}

	private static byte[] apk() {
		byte[] apk = new byte[5000];
		for (int i = 0; i < apk.length; i++) {
			// Each byte is i * 7 cut to 8 bits, so the content varies and a download resumed at
			// the wrong offset would fail assertArrayEquals.
			apk[i] = (byte) (i * 7);
		}
		return apk;
	}

	@Test
	public void aNewerVersionIsDownloadedFromWherePartOfItStandsAndOffered() throws Exception {
		byte[] apk = apk();
		File saved = newVersion(apk);
		// Only the first 2000 of the 5000 bytes are on the device, so the service has to fetch the
		// rest from offset 2000 and end with exactly the server's file.
		Files.write(saved.toPath(), java.util.Arrays.copyOf(apk, 2000));
		launched();
		await("the install notification", () -> shadowOf(notifications()).getNotification(52) != null);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertNotNull(shadowOf(notifications()).getNotification(52).contentIntent);
	}

	@Test
	public void aSavedFileLongerThanTheServersIsDownloadedAgainWhole() throws Exception {
		byte[] apk = apk();
		File saved = newVersion(apk);
		// A 6000-byte file cannot be the head of a 5000-byte one, and it must end up replaced by
		// exactly the server's bytes.
		Files.write(saved.toPath(), new byte[6000]);
		launched();
		await("the install notification", () -> shadowOf(notifications()).getNotification(52) != null);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	/** The first try finds no package on the server; the next version check downloads it. */
	@Test
	public void aFailedDownloadIsTriedAgainAtTheNextVersionCheck() throws Exception {
		settings("versionPeriod", "1000");
		// The package is left off the server for now, and an unrelated old.apk sits in the
		// download folder.
		File old = new File(newVersion(null).getParentFile(), "old.apk");
		Files.write(old.toPath(), new byte[10]);
		launched();
		// The first try has to remove old.apk and clear isOpened even though the download fails.
		await("the first try fails", () -> !old.exists() && !TestService.isOpened);
		// The package only appears after the failed try, and the short versionPeriod brings the
		// next check around within the wait.
		Files.write(new File(data, "ArzNama9.apk").toPath(), apk());
		await("the install notification", () -> shadowOf(notifications()).getNotification(52) != null);
	}
}
