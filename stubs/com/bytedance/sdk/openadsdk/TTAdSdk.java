/* Stand-in for Pangle's ad SDK: its permission request asks for nothing. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
	public static TTAdSdk getAdManager() {
		return new TTAdSdk();
	}
	public void requestPermissionIfNecessary(Context context) {
	}
}
