/*
 * Checks the main screen's own behaviour apart from file work: the src anchor of a new intent, the
 * reload menu item, the back key with fullscreen video, the connectivity state that downloads
 * read, how link schemes are routed, and sharing. Launches go through AppHost, and the intents the
 * app starts are read back from the shadow application's queue.
 */
package com.cyvavo.wplib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Records the activities the app starts. Each getNextStartedActivity call takes the oldest
	 * one, and null means none is left.
	 */
	private final ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());

	@Test
	public void newIntentWithSrcReloadsThePageWithThatAnchor() {
		ActivityController<?> controller = AppHost.launcher(null).setup();
		MainActivity activity = (MainActivity) controller.get();
		String page = shadowOf(activity.webView).getLastLoadedUrl();

		// The new intent carries only src, and the page loaded at launch is reloaded with that
		// value as its fragment.
		controller.newIntent(new Intent().putExtra("src", "agenda"));
		assertEquals(page + "#agenda", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void reloadItemOfTheMenuReloadsThePage() {
		MainActivity activity = AppHost.launch();
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem reload = menu.findItem(R.id.ic_action_refresh);
		assertEquals("Reload", reload.getTitle().toString());

		// Selecting the item shows a toast with its title and reloads the web view exactly once.
		assertTrue(activity.onOptionsItemSelected(reload));
		assertEquals("Reload", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
	}

	@Test
	public void backNeverClosesAndHidesAFullscreenVideo() {
		MainActivity activity = AppHost.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With no video shown, back is consumed and the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(activity.isFinishing());

		WebChromeClient chromeClient = shadowOf(activity.webView).getWebChromeClient();
		View video = new View(activity);
		final AtomicBoolean hidden = new AtomicBoolean();
		// The chrome client puts the view first in othersContainer and raises the video flag; the
		// lambda plays the part of the web view's callback.
		chromeClient.onShowCustomView(video, () -> hidden.set(true));
		assertEquals(video, activity.getOthersContainer().getChildAt(0));
		assertTrue(activity.getStatusVideo());

		// Now back removes the view, lowers the flag and calls the callback, still without
		// finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, activity.getOthersContainer().getChildCount());
		assertFalse(activity.getStatusVideo());
		assertTrue(hidden.get());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void connectivityBroadcastsSetTheStateThatDownloadsRead() throws Exception {
		MainActivity activity = AppHost.launch();
		// This is true because of the sticky broadcast that AppHost sends before launch.
		assertTrue(activity.statConnectionInternet);

		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and the no-connectivity extra set, the receiver clears
		// statConnectionInternet.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.statConnectionInternet);

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("data".getBytes());
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
			assertEquals("true", AppHost.bridge(activity.webView, "downloadFile", url, "offline.txt", "", "", "3"));
			// Offline, the download gives 499 as its very first answer, with no progress before
			// it.
			assertEquals("499", AppHost.callbacks(activity.webView, "3", "499").get(0));
			// A zip tree download stops for good: no unpacking and no final answer follow
			assertEquals("true", AppHost.bridge(activity.webView, "get_x_or_y_tree_zip", url, "null", "4"));
			AppHost.callbacks(activity.webView, "4", "499");
			Thread.sleep(300);
			AppHost.callbacks(activity.webView, "4", "499");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void linksOpenAViewerAnEmailOrTheDialerAndOtherSchemesLoadInPlace() {
		MainActivity activity = AppHost.launch();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();

		// Web addresses and vnd.youtube links go to a viewer intent carrying the same data.
		// shouldOverrideUrlLoading answers true, so the web view does not load them.
		for (String url : new String[]{"http://example.org/", "https://example.org/", "vnd.youtube:abc"}) {
			assertTrue(client.shouldOverrideUrlLoading(activity.webView, AppHost.request(url)));
			Intent viewer = system.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, viewer.getAction());
			assertEquals(url, viewer.getDataString());
		}

		// A mailto link becomes a send intent of type message/rfc822, with the recipient in an
		// array and the subject and body taken from the query.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, AppHost.request("mailto:contact@example.org?subject=Hi&body=Text")));
		Intent email = system.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[]{"contact@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", email.getStringExtra(Intent.EXTRA_TEXT));

		// A tel link opens the dialer with the number, without placing a call.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, AppHost.request("tel:0102030405")));
		Intent dial = system.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0102030405", dial.getDataString());

		// Any other scheme, here a file URL, answers false so the web view loads it, and no
		// activity is started.
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, AppHost.request("file:///android_asset/page.html")));
		assertNull(system.getNextStartedActivity());
	}

	@Test
	public void shareAppOpensAChooserForAPlainTextSend() throws Exception {
		MainActivity activity = AppHost.launch();
		// The second argument is HTML, and the shared text keeps only its text without the b tags.
		// The third argument becomes the chooser's title.
		assertEquals("true", AppHost.bridge(activity.webView, "shareApp", "Olympus", "<b>http://example.org/app</b>", "Share with", "4"));

		Intent chooser = system.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Olympus", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://example.org/app", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
