/*
 * Exercises VkLoginWebDialog by calling its WebViewClient directly. Each test shows the dialog
 * over a fresh FFMainActivity with an authorize URL and a redirect URL, feeds in a URL or a page
 * error, and compares the events its listener records. A redirect to the redirect URL is taken
 * over and closes the dialog with success or error, while other URLs load normally. A page error
 * becomes ERROR_NETWORK, and a cancel by the user becomes ERROR_CANCELED.
 */
package com.zalsabex.sdk.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldanor.freefireth.FFMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VkLoginWebDialogTest {
	private static final String REDIRECT = "https://oauth.example.com/blank.html";
	/**
	 * Records listener calls in order, as "success token" or "error description"; tests compare
	 * the whole list, so any extra event fails them.
	 */
	private final List<String> events = new ArrayList<>();
	private VkLoginWebDialog dialog;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void show() {
		dialog = new VkLoginWebDialog(Robolectric.setupActivity(FFMainActivity.class), "https://oauth.example.com/authorize", REDIRECT);
		dialog.setOnEventListener(new VkLoginWebDialog.OnEventListener() {
			@Override
			public void onSuccess(String token) {
				events.add("success " + token);
			}

			@Override
			public void onError(String error, String description) {
				events.add(error + " " + description);
			}
		});
		dialog.show();
		// Takes the WebView to be the first child of the dialog's content view.
		webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's shadow keeps the client that the dialog set on the view, so the tests can
		// drive it directly.
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void redirectWithCodeSucceedsOnce() {
		assertEquals("https://oauth.example.com/authorize", shadowOf(webView).getLastLoadedUrl());
		// False means a URL that is not the redirect is left for the WebView to load.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://oauth.example.com/login"));
		// True means the dialog handles the redirect itself and passes the code value, abc here,
		// to onSuccess.
		assertTrue(client.shouldOverrideUrlLoading(webView, REDIRECT + "?code=abc"));
		// The listener calls may be posted, so the looper runs before the events are checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one entry, so success is reported only once.
		assertEquals(Arrays.asList("success abc"), events);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void redirectWithErrorFails() {
		// Both the error and error_description query values reach onError.
		assertTrue(client.shouldOverrideUrlLoading(webView, REDIRECT + "?error=denied&error_description=no"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("denied no"), events);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pageErrorIsANetworkError() {
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://oauth.example.com/authorize");
		shadowOf(Looper.getMainLooper()).idle();
		// The description is the dialog's own "Network error", not the WebView's "no host" text.
		assertEquals(Arrays.asList(VkLoginWebDialog.ERROR_NETWORK + " Network error"), events);
	}

	@Test
	public void dismissByUserIsACancel() {
		// Cancel followed by dismiss must yield one cancel event, not a second one from the
		// dismiss.
		dialog.cancel();
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(VkLoginWebDialog.ERROR_CANCELED + " Cancelled by the user"), events);
	}
}
