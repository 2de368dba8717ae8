/*
 * Stand-in for the Urban Airship SDK's PushManager, which no package registry serves: only the
 * members that this project calls. It keeps and logs what it is set to; no push server is reached.
 */
package com.urbanairship.push;

import com.urbanairship.Logger;

public class PushManager {

	private boolean userNotificationsEnabled;
	private boolean pushEnabled;
	private boolean vibrateEnabled;

	public void setUserNotificationsEnabled(boolean enabled) {
		userNotificationsEnabled = enabled;
		Logger.info("User notifications enabled: " + userNotificationsEnabled);
	}

	public void setPushEnabled(boolean enabled) {
		pushEnabled = enabled;
		Logger.info("Push enabled: " + pushEnabled);
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
		Logger.info("Vibrate enabled: " + vibrateEnabled);
	}

	/**
	 * The channel that the push server registered for this device: null, as no server is reached.
	 */
	public String getChannelId() {
		return null;
	}
}
