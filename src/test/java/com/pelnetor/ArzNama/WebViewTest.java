/*
 * Checks WebViewActivity's payment page through Robolectric's WebView shadow. It covers the URL
 * loaded on open, the script injected once the page finishes with the device code, back navigation
 * within the page history, and the alert shown on a load error, whose leave button closes the
 * screen.
 */
package com.pelnetor.ArzNama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;

public class WebViewTest extends AppTest {
	static final String PAGE = "http://www.currency-portal.example/MobileArzNama.aspx";

	@Test
	public void theLoadedPageGetsTheDeviceCodeInTextBox7() {
		// The apostrophe in the code checks escaping, so it must reach the script as \' inside the
		// JavaScript string.
		MyDlg6.code = "AB'C";
		WebView page = open(WebViewActivity.class).findViewById(R.id.browser);
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
		assertEquals("javascript:(function() { document.getElementById('TextBox7').value = 'AB\\'C';})()",
				shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void backAfterALinkGoesBackToThePaymentPage() {
		Activity screen = open(WebViewActivity.class);
		WebView page = screen.findViewById(R.id.browser);
		shadowOf(page).pushEntryToHistory(PAGE);
		shadowOf(page).pushEntryToHistory("http://www.currency-portal.example/Help.aspx");
		// With two history entries, back steps the WebView back to the payment page instead of
		// closing the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PAGE, page.getUrl());
	}

	@Test
	public void aLoadErrorGivesTheAlertAndLeaveClosesThePage() {
		WebView page = open(WebViewActivity.class).findViewById(R.id.browser);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "no host", PAGE);
		press(await(Alert.class).findViewById(R.id.button4));
		// Nothing stays in front, so closing the page finished the activity and Device found
		// nothing beneath it.
		await("the page closes", () -> device.front() == null);
	}
}
