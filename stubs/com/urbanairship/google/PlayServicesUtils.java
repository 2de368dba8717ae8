/*
 * Stand-in for the Urban Airship SDK's PlayServicesUtils, which no package registry serves: only
 * the members that this project calls. It asks the package manager; it shows no dialog.
 */
package com.urbanairship.google;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.urbanairship.Logger;
import com.urbanairship.UAirship;

public class PlayServicesUtils {

	static final String PLAY_STORE_PACKAGE = "com.android.vending";
	static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	/**
	 * Whether the Play Store app is installed; false before take-off, as there is no context to ask.
	 */
	public static boolean isGooglePlayStoreAvailable() {
		Context context = UAirship.getApplicationContext();
		return context != null && isInstalled(context, PLAY_STORE_PACKAGE);
	}

	/**
	 * Logs that Google Play services are missing, where the real SDK would prompt to install them.
	 */
	public static void handleAnyPlayServicesError(Activity activity) {
		if (!isInstalled(activity, PLAY_SERVICES_PACKAGE)) {
			Logger.info("Google Play services are missing");
		}
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
