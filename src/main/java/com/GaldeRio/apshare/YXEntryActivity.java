/*
 * Yixin share callback activity; messages received from Yixin are accepted and ignored.
 */
package com.GaldeRio.apshare;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage paramYXMessage) {
	}
}
