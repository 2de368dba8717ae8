/*
 * Holds the app's two custom permission names as string constants.
 */
package fr.synotix.android.olympus;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "fr.synotix.android.olympus.permission.C2D_MESSAGE";
		public static final String UA_DATA = "fr.synotix.android.olympus.permission.UA_DATA";
	}
}
