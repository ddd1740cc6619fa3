/*
 * Answers the engine's questions about this app by key. Only "CacheDir" is answered, with the
 * activity's cache directory as a path string, and any other key gives null.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's questions about this app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
	private Activity mActivity;

	public RuntimeProxy(Activity activity) {
		mActivity = activity;
	}

	@Override
	public Object laya_get_value(String key) {
		if (key.equals("CacheDir")) {
			return mActivity.getCacheDir().toString();
		}
		return null;
	}
}
