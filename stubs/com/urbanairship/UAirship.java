/*
 * Stand-in for the Urban Airship SDK's UAirship, which no package registry serves: only the
 * members that this project calls. It keeps and logs the settings it takes off with; no push
 * server is reached.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {

	private static UAirship shared;

	private final Application application;
	private final AirshipConfigOptions options;
	private final PushManager pushManager = new PushManager();

	private UAirship(Application application, AirshipConfigOptions options) {
		this.application = application;
		this.options = options;
	}

	public static void takeOff(Application application, AirshipConfigOptions options) {
		shared = new UAirship(application, options);
		Logger.info("Take off: " + options);
	}

	/**
	 * The instance that takeOff made.
	 *
	 * @throws IllegalStateException before takeOff
	 */
	public static UAirship shared() {
		if (shared == null) {
			throw new IllegalStateException("takeOff must be called first");
		}
		return shared;
	}

	/** The application that took off, or null before takeOff (for PlayServicesUtils). */
	public static Context getApplicationContext() {
		return shared == null ? null : shared.application;
	}

	public PushManager getPushManager() {
		return pushManager;
	}
}
