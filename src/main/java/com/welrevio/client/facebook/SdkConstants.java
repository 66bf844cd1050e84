/*
 * Fixed build values for the Facebook data module; IS_ENABLED parses the literal "true", so it is
 * always true.
 */
package com.welrevio.client.facebook;

public final class SdkConstants {
	public static final boolean IS_ENABLED = Boolean.parseBoolean("true");

	public static final String FACEBOOK_PACKAGE = "com.welrevio.client.data.facebook";
	public static final String VERSION_NAME = "2.0";
	public static final int VERSION_CODE = 2;
	public static final String BUILD_TYPE = "debug";
	public static final String DEFAULT_EMPTY = "";
}
