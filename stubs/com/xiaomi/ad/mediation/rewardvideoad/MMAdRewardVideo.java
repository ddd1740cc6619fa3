/* Stand-in for the Xiaomi ad mediation SDK's reward video loader. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
	private String positionId;

	public MMAdRewardVideo(Context context, String positionId) {
		this.positionId = positionId;
	}
	public void onCreate() {
	}
	/**
	 * Answers before returning; the real SDK answers after a network fetch.
	 */
	public void load(MMAdConfig config, RewardVideoAdListener listener) {
		MMAdError error = MMAdError.takeLoadError(positionId);
		if (error != null) {
			listener.onRewardVideoAdLoadError(error);
		} else {
			listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
		}
	}

	public interface RewardVideoAdListener {
		void onRewardVideoAdLoaded(MMRewardVideoAd ad);
		void onRewardVideoAdLoadError(MMAdError error);
	}
}
