package fr.synotix.android.olympus;

import android.os.Bundle;
import android.util.Log;

import com.urbanairship.google.PlayServicesUtils;
import com.cyvavo.wplib.MainActivity;

public class OlympusMainActivity extends MainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Play Services errors are handled only when the Play Store app is present.
		if (PlayServicesUtils.isGooglePlayStoreAvailable()) {
			// Use the provided utility method to process the Google Play services
			// error in case of recoverable failure
			PlayServicesUtils.handleAnyPlayServicesError(OlympusMainActivity.this);
			Log.d("urban", "isGooglePlayStoreAvailable is available");
		}

		// Runs after the check, so any error prompt comes before the parent setup.
		super.onCreate(savedInstanceState);
	}
}
