/* Stand-in for the LayaAir engine's native bridge: it logs the script it was given. */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	public static void RunJS(String script) {
		Log.d("ConchJNI", "RunJS: " + script);
	}
}
