/*
 * Starts push setup once per process, right after the base Application has initialised.
 */
package fr.synotix.android.olympus;

import android.app.Application;

import com.cyvavo.wppush.manager.UrbanAirShipManager;

public class OlympusApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		UrbanAirShipManager.onCreate(this);
	}
}
