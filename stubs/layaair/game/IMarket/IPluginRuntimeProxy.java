/* Stand-in for the LayaAir engine's runtime proxy type: what the engine stand-in asks of the app. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
	Object laya_get_value(String key);
}
