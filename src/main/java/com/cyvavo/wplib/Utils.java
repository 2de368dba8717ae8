package com.cyvavo.wplib;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class Utils {

	/**
	 * Vrai pour une tablette (ecran large ou plus) sous Honeycomb ou plus recent.
	 */
	public static boolean isHoneycombTablet(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
