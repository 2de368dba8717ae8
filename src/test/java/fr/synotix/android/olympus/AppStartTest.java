/*
 * Checks what happens when the app starts. It covers the push library's setup, read from
 * app.properties and logged, and how the main screen unpacks its bundled pages into the external
 * files folder and loads the entry page. Unpacking again depends on the package's version code,
 * and a failed archive copy still ends in a page load.
 */
package fr.synotix.android.olympus;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.cyvavo.wplib.AppHost;
import com.cyvavo.wplib.MainActivity;
import com.cyvavo.wppush.manager.UrbanAirShipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Returns the messages logged under the push library's tag, in order.
	 */
	private static List<String> pushLog() {
		return ShadowLog.getLogsForTag("UALib").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void applicationTakesOffWithTheSettingsOfAppProperties() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof OlympusApplication);
		// A default start takes off with production off and the keys from app.properties, then
		// logs four settings.
		assertEquals(List.of(
				"Take off: inProduction=false, gcmSender=YOUR_GCM_SENDER_KEY, appKey=YOUR_DEVELOPMENT_APP_KEY, appSecret=YOUR_DEVELOPMENT_APP_SECRET",
				"User notifications enabled: true",
				"Push enabled: true",
				"Vibrate enabled: true",
				"My Application Channel ID: null"), pushLog());
	}

	@Test
	public void withoutAppPropertiesNothingTakesOff() {
		ShadowLog.clear();
		// An application whose resources are the system's has no app.properties, so the manager
		// logs a failure and nothing is logged under the push tag.
		UrbanAirShipManager.onCreate(new Application() {
			@Override
			public Resources getResources() {
				return Resources.getSystem();
			}
		});

		assertEquals("Failed to open 'app.properties' property file", ShadowLog.getLogsForTag(UrbanAirShipManager.TAG).get(0).msg);
		assertTrue(pushLog().isEmpty());
	}

	@Test
	public void playServicesAreCheckedOnlyWhenThePlayStoreIsInstalled() {
		AppHost.launch();
		// With no store package installed, the services check is skipped. Installing
		// com.android.vending before a second launch makes the check run and report the services
		// missing.
		assertFalse(pushLog().contains("Google Play services are missing"));

		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
		AppHost.launch();
		assertTrue(pushLog().contains("Google Play services are missing"));
	}

	@Test
	public void firstStartUnpacksThePageAndLoadsItWithTheSrcAnchor() throws Exception {
		MainActivity activity = (MainActivity) AppHost.launcher("news").setup().get();

		// The first launch unpacks the entry page under www/v2, writes version.txt in dirFileIs
		// and loads the page with src as its fragment. An empty src adds no fragment.
		File page = new File(activity.dirFileIs, "www/v2/indexConteneur.html");
		assertTrue(page.isFile());
		assertTrue(new File(activity.dirFileIs, "version.txt").isFile());
		assertEquals("file://" + page.getPath() + "#news", shadowOf(activity.webView).getLastLoadedUrl());

		activity = (MainActivity) AppHost.launcher("").setup().get();
		assertEquals("file://" + page.getPath(), shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void aFailedArchiveCopyStillLoadsThePage() {
		// A folder in the way of www.zip: neither the copy nor the unpacking can open it
		File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// The page URL is loaded even so.
		new File(files, "www.zip/busy").mkdirs();

		MainActivity activity = AppHost.launch();
		assertEquals("file://" + files.getPath() + "/www/v2/indexConteneur.html", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void onlyANewVersionCodeUnpacksAgain() throws Exception {
		// After a first launch the page is overwritten. A second launch with the same version code
		// keeps the change, and raising versionCode to 2 unpacks again, which restores the bundled
		// text.
		File page = new File(AppHost.launch().dirFileIs, "www/v2/indexConteneur.html");
		String bundled = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
		Files.write(page.toPath(), "changed".getBytes(StandardCharsets.UTF_8));

		MainActivity activity = AppHost.launch();
		assertEquals("changed", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
		assertEquals("file://" + page.getPath(), shadowOf(activity.webView).getLastLoadedUrl());

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		AppHost.launch();
		assertEquals(bundled, new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
	}
}
