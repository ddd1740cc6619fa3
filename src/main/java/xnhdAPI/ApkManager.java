/*
 * Sends an "open_app" event to Umeng analytics through the static myApp context, which must be set
 * before updateUmengOpenApp is called.
 */
package xnhdAPI;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ApkManager {
	public static String TAG = "ApkManager";
	public static Context myApp;

	/**
	 * Reports the app's open to Umeng as an event.
	 */
	public static void updateUmengOpenApp() {
		MobclickAgent.onEvent(myApp, "open_app");
	}
}
