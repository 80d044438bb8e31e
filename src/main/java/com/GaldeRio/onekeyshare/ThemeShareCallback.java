/*
 * Callback receiving, per Platform, a map of named values to share.
 */
package com.GaldeRio.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	void doShare(HashMap<Platform, HashMap<String, Object>> data);
}
