/* Stand-in for the Xiaomi game center SDK: init reports done at once, and login answers with
 * loginResultCode (success unless a test sets another code), with an account made for that call. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
	public static int loginResultCode = 0;
	private static MiCommplatform instance = new MiCommplatform();

	public static MiCommplatform getInstance() {
		return instance;
	}
	public static void Init(Context context, OnInitProcessListener listener) {
		listener.finishInitProcess();
	}
	public void onUserAgreed(Activity activity) {
	}
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		MiAccountInfo account = null;
		if (loginResultCode == 0) {
			account = new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		}
		listener.finishLoginProcess(loginResultCode, account);
	}
}
