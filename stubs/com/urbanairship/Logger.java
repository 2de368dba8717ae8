/*
 * Stand-in for the Urban Airship SDK's Logger, which no package registry serves: only the
 * members that this project calls.
 */
package com.urbanairship;

import android.util.Log;

public class Logger {

	public static final String TAG = "UALib";

	public static void info(String message) {
		Log.i(TAG, message);
	}
}
