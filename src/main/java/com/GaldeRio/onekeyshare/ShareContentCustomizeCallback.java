/*
 * Callback handed a Platform and its ShareParams so they can be edited.
 */
package com.GaldeRio.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
