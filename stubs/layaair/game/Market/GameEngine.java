/* Stand-in for the LayaAir engine: a plain View as the game view; it logs what it is told. */
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
	private static final String TAG = "GameEngine";
	private View mGameView;
	private IPluginRuntimeProxy mProxy;
	private Map<String, String> mOptions = new HashMap<String, String>();

	public GameEngine(Context context) {
		mGameView = new View(context);
	}
	public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
		mProxy = proxy;
	}
	public void game_plugin_set_option(String key, String value) {
		mOptions.put(key, value);
	}
	/**
	 * Only logs instead of starting the engine; the runtime proxy must be set first, since
	 * CacheDir is read from it here.
	 */
	public void game_plugin_init(int threadMode) {
		Log.d(TAG, "engine started, threadMode=" + threadMode + ", options=" + mOptions
				+ ", CacheDir=" + mProxy.laya_get_value("CacheDir"));
	}
	public Object game_plugin_get_view() {
		return mGameView;
	}
	public void game_plugin_onPause() {
		Log.d(TAG, "game_plugin_onPause");
	}
	public void game_plugin_onResume() {
		Log.d(TAG, "game_plugin_onResume");
	}
	public void game_plugin_onDestory() {
		Log.d(TAG, "game_plugin_onDestory");
	}
}
