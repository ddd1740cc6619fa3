/* Stand-in for the Xiaomi ad mediation SDK's interstitial loader. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
	private String positionId;

	public MMAdFullScreenInterstitial(Context context, String positionId) {
		this.positionId = positionId;
	}
	public void onCreate() {
	}
	/**
	 * Answers before returning, while the real SDK answers only after fetching an ad.
	 */
	public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
		MMAdError error = MMAdError.takeLoadError(positionId);
		if (error != null) {
			listener.onFullScreenInterstitialAdLoadError(error);
		} else {
			listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
		}
	}

	public interface FullScreenInterstitialAdListener {
		void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
		void onFullScreenInterstitialAdLoadError(MMAdError error);
	}
}
