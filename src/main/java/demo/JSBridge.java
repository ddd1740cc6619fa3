/*
 * Static entry points for the game's script. Each method forwards to the MainActivity held in
 * mMainActivity, which must be set before the first call, or the call throws a
 * NullPointerException. Only hideSplash moves work to the UI thread. Every other call runs on the
 * caller's thread and returns the activity's answer directly.
 */
package demo;

/**
 * The game's way in: the engine calls these static methods by reflection from the game's
 * JavaScript thread, and each one hands on to the running MainActivity.
 */
public class JSBridge {
	/**
	 * Shared by every method and never assigned in this class, so whoever creates the activity
	 * must set it.
	 */
	public static MainActivity mMainActivity;

	public static void hideSplash() {
		// A dialog must be dismissed on the thread that runs its window, so the dismiss is posted.
		// It acts on MainActivity's static splash, not on anything held here.
		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.dismiss();
			}
		});
	}
	public static void onUserAgreed() {
		mMainActivity.onUserAgreed();
	}
	public static String getAppName() {
		return mMainActivity.getAppName();
	}
	public static String getApplicationId() {
		return mMainActivity.getApplicationId();
	}
	public static void setKeyLong(String key, long value) {
		mMainActivity.setKeyLong(key, value);
	}
	/**
	 * The tests expect -1 for a key that was never set or that clearData has removed.
	 */
	public static long getKeyLong(String key) {
		return mMainActivity.getKeyLong(key);
	}
	public static void clearData() {
		mMainActivity.clearData();
	}
	public static void reportJSError(String msg) {
		mMainActivity.reportJSError(msg);
	}
	public static void PressBack() {
		mMainActivity.PressBack();
	}
	public static void initAdSDK() {
		mMainActivity.initAdSDK();
	}
	public static void hasNecessaryPMSGrantedForXiaomiAd() {
		mMainActivity.hasNecessaryPMSGrantedForXiaomiAd();
	}
	public static void showBannerAd() {
		mMainActivity.showBannerAd();
	}
	public static void hideBannerAd() {
		mMainActivity.hideBannerAd();
	}
	public static void showInterstitialAd() {
		mMainActivity.showInterstitialAd();
	}
	public static void showVideoAd() {
		mMainActivity.showVideoAd();
	}
	public static void showNativeAd() {
		mMainActivity.showNativeAd();
	}
	public static void destroyNativeAd() {
		mMainActivity.destroyNativeAd();
	}
}
