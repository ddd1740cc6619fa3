/*
 * Sends ad state to the game as JavaScript calls of the form AdManager.method(value), run by the
 * engine. Two values are kept in static fields: whether the current video was earned, and the
 * native-ad placement JSON that the game sets and the activity reads back.
 */
package xnhdAPI;

import org.json.JSONObject;

import layaair.game.browser.ConchJNI;

/**
 * Holds the ad state that the game reads, and tells the game each change by running
 * JavaScript through the engine.
 */
public class AdManager {
	private static boolean videoComplete = false;
	/**
	 * Empty until the game calls setNativeAdParam; getNativeAdParam returns it unchanged.
	 */
	private static String nativeAdParam = "";

	/**
	 * The value is joined in as text, so it must already be valid JavaScript. For example,
	 * setVideoShow(true) runs AdManager.setVideoShow(true), while strings need quoting by the
	 * caller.
	 */
	private static void callGame(String method, Object value) {
		ConchJNI.RunJS("AdManager." + method + "(" + value + ")");
	}
	public static void setBannerAdShow(boolean show) {
		callGame("setBannerAdShow", show);
	}
	public static void setInterstitialShow(boolean show) {
		callGame("setInterstitialShow", show);
	}
	public static void setVideoShow(boolean show) {
		callGame("setVideoShow", show);
	}
	/**
	 * Only marks the current video as earned; CheckVideoComplete tells the game.
	 */
	public static void VideoComplete() {
		videoComplete = true;
	}
	/**
	 * Tells the game once whether the closed video was earned, and clears the mark.
	 */
	public static void CheckVideoComplete() {
		// After two VideoComplete calls and then one check, the game hears true once. A second
		// check sends false, because the mark was cleared here.
		callGame("videoComplete", videoComplete);
		videoComplete = false;
	}
	public static void setNativeAdData(String data) {
		// The data goes in unquoted, so it must be a JavaScript literal such as a JSON object; the
		// tests show {"adId":...}.
		callGame("setNativeAdData", data);
	}
	public static void clickNativeAd(String adId) {
		// JSONObject.quote wraps the id in double quotes and escapes it, so the id reaches the
		// game as a string literal.
		callGame("clickNativeAd", JSONObject.quote(adId));
	}
	/**
	 * The game's JSON {"top":..,"left":..,"width":..,"height":..} for the native ad.
	 */
	public static void setNativeAdParam(String param) {
		nativeAdParam = param;
	}
	public static String getNativeAdParam() {
		return nativeAdParam;
	}
}
