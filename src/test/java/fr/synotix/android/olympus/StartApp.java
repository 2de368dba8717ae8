package fr.synotix.android.olympus;

import android.content.Context;

import com.cyvavo.wplib.AppHost;
import com.cyvavo.wplib.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a phone makes it: Robolectric creates the manifest's application (which sets
 * up push from app.properties), then launches the manifest's launcher activity through its
 * lifecycle. Prints the push settings, the unpacked files and the page that the web view loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + context.getClass().getName());
		ShadowLog.getLogs().stream().filter(log -> log.tag.equals("UrbanAirShipManager") || log.tag.equals("UALib"))
				.forEach(log -> System.out.println("Push " + log.tag + ": " + log.msg));

		MainActivity activity = AppHost.launch();

		System.out.println("Launcher activity: " + activity.getClass().getName());
		print(activity.dirFileIs, "");
		System.out.println("Page loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
	}

	private static void print(File dir, String indent) {
		for (File file : dir.listFiles()) {
			System.out.println("Unpacked: " + indent + file.getName() + (file.isDirectory() ? "/" : ""));
			if (file.isDirectory()) {
				print(file, indent + "  ");
			}
		}
	}
}
