/*
 * Reads push settings from the app.properties asset, copies them over the Airship config options
 * loaded from defaults, then takes off the SDK and turns on user notifications, push and
 * vibration. If the asset can't be opened, the error is logged and no takeoff happens. Every
 * UAirship.shared() call here comes after takeOff, which it depends on.
 */
package com.cyvavo.wppush.manager;

import android.app.Application;
import android.util.Log;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class UrbanAirShipManager {

	// GCM sender key and project number
	public final static String GCM_SENDER_KEY = "YOUR_GCM_SENDER_KEY";
	public final static String PROJECT_ID = "YOUR_GCM_PROJECT_ID";

	// UA development
	public final static String developmentAppKey = "YOUR_DEVELOPMENT_APP_KEY";
	public final static String developmentAppSecret = "YOUR_DEVELOPMENT_APP_SECRET";
	
	// UA production
	public final static String productionAppKey = "YOUR_PRODUCTION_APP_KEY";

	public static final String TAG = "UrbanAirShipManager";

	public static final void onCreate(Application app) {
		// Left null when the asset cannot be opened, which skips takeoff below.
		Properties property = null;

		// The try-with-resources block closes the stream on success and on failure alike.
		try (InputStream is = app.getResources().getAssets().open("app.properties")) {

			property = new Properties();

			property.load(is);

			System.out.println("The property file is now loaded");

			Log.d(TAG, "The property file is now loaded");

		} catch (IOException e) {

			Log.d(TAG, "Failed to open 'app.properties' property file", e);
		}

		if (property != null) {
			AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(app);

			// getProperty returns null for a missing key, and that null overwrites whatever the
			// defaults held.
			options.gcmSender = property.getProperty("app.push.urbanairship.gcmSender");
			options.developmentAppKey = property.getProperty("app.push.urbanairship.developmentAppKey");
			options.developmentAppSecret = property.getProperty("app.push.urbanairship.developmentAppSecret");
			options.productionAppKey = property.getProperty("app.push.urbanairship.productionAppKey");
			options.productionAppSecret = property.getProperty("app.push.urbanairship.productionAppSecret");

			// parseBoolean is true only for "true" in any letter case, so a missing or misspelled
			// key leaves production off.
			options.inProduction = Boolean.parseBoolean(property.getProperty("app.push.configuration.production"));

			// Take off
			UAirship.takeOff(app, options);

			// Enable user notifications
			UAirship.shared().getPushManager().setUserNotificationsEnabled(true);

			// Print out the application's channel ID
			String channelId = UAirship.shared().getPushManager().getChannelId();

			// Enable push notifications
			UAirship.shared().getPushManager().setPushEnabled(true);

			// Enable vibrate
			UAirship.shared().getPushManager().setVibrateEnabled(true);

			Logger.info("My Application Channel ID: " + channelId);
		}
	}
}
