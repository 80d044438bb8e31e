/*
 * Two-value enum, CLASSIC or SKYBLUE, naming a share theme.
 */
package com.GaldeRio.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
