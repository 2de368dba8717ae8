package com.cyvavo.wplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does for the tests: launches the app's activities from their intents, and hands
 * the page's requests to the web view client that the app created.
 */
public final class AppHost {

	private AppHost() {
	}

	/** The manifest's launcher activity, as the home screen starts it, with an optional "src" extra. */
	public static ActivityController<? extends Activity> launcher(String src) {
		Context context = RuntimeEnvironment.getApplication();
		// The system's sticky connectivity broadcast, which a receiver gets as it registers
		context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (src != null) {
			launch.putExtra("src", src);
		}
		return controller(launch);
	}

	public static MainActivity launch() {
		return (MainActivity) launcher(null).setup().get();
	}

	/** The activity that an intent of the app asks for, started through its lifecycle. */
	public static ActivityController<? extends Activity> controller(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static WebResourceRequest request(final String url) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return new HashMap<String, String>(); }
		};
	}

	/** A bridge call of the page, as the web view hands it to its client; returns the response's text. */
	public static String bridge(WebView webView, String method, String... args) throws IOException {
		StringBuilder url = new StringBuilder("http://jsinterface.native?method=").append(method);
		for (String arg : args) {
			url.append("&args%5B%5D=").append(URLEncoder.encode(arg, "UTF-8"));
		}
		byte[] body = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url.toString())).getData().readAllBytes();
		return new String(body, StandardCharsets.UTF_8);
	}

	/**
	 * Runs the main thread until native code answers the page's call uid with a value that starts
	 * with last; returns every answer to that call, in order.
	 */
	public static List<String> callbacks(WebView webView, String uid, String last) throws InterruptedException {
		String prefix = "javascript:(_GLOBALS.main.javaScriptInterface.callCallBackList(" + uid + ",";
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < 1000 && (values.isEmpty() || !values.get(values.size() - 1).startsWith(last)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String url = shadowOf(webView).getLastLoadedUrl();
			if (url.startsWith(prefix)) {
				String value = url.substring(prefix.length(), url.length() - 2);
				if (values.isEmpty() || !values.get(values.size() - 1).equals(value)) {
					values.add(value);
				}
			}
			Thread.sleep(10);
		}
		if (values.isEmpty() || !values.get(values.size() - 1).startsWith(last)) {
			throw new AssertionError("No answer " + last + " to call " + uid + ": " + values);
		}
		return values;
	}
}
