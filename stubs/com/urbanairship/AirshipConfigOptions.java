/*
 * Stand-in for the Urban Airship SDK's AirshipConfigOptions, which no package registry serves:
 * only the members that this project calls.
 */
package com.urbanairship;

import android.content.Context;

/**
 * The settings that UAirship takes off with.
 */
public class AirshipConfigOptions {

	public String gcmSender;
	public String developmentAppKey;
	public String developmentAppSecret;
	public String productionAppKey;
	public String productionAppSecret;
	public boolean inProduction;

	/**
	 * The SDK's defaults: no keys, development mode. The caller fills in its own settings.
	 */
	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		return new AirshipConfigOptions();
	}

	/**
	 * The key and secret of the mode in use, as the push server would be asked with them.
	 */
	@Override
	public String toString() {
		return "inProduction=" + inProduction
				+ ", gcmSender=" + gcmSender
				+ ", appKey=" + (inProduction ? productionAppKey : developmentAppKey)
				+ ", appSecret=" + (inProduction ? productionAppSecret : developmentAppSecret);
	}
}
