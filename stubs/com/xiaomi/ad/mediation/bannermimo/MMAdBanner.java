/* Stand-in for the Xiaomi ad mediation SDK's banner loader. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
	private String positionId;

	public MMAdBanner(Context context, String positionId) {
		this.positionId = positionId;
	}
	public void onCreate() {
	}
	/**
	 * Answers before returning, while the real SDK answers after a network fetch.
	 */
	public void load(MMAdConfig config, BannerAdListener listener) {
		MMAdError error = MMAdError.takeLoadError(positionId);
		if (error != null) {
			listener.onBannerAdLoadError(error);
		} else {
			listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer)));
		}
	}

	public interface BannerAdListener {
		void onBannerAdLoaded(List<MMBannerAd> list);
		void onBannerAdLoadError(MMAdError error);
	}
}
