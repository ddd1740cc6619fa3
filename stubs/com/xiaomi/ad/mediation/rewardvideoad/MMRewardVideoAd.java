/* Stand-in for the Xiaomi ad mediation SDK's reward video: showAd runs shown, reward, complete,
 * closed. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
	private RewardVideoAdInteractionListener listener;

	public void setInteractionListener(RewardVideoAdInteractionListener listener) {
		this.listener = listener;
	}
	/**
	 * All four callbacks run before showAd returns, whereas the SDK calls them while the user
	 * watches.
	 */
	public void showAd(Activity activity) {
		listener.onAdShown(this);
		listener.onAdReward(this, new MMAdReward());
		listener.onAdVideoComplete(this);
		listener.onAdClosed(this);
	}

	public interface RewardVideoAdInteractionListener {
		void onAdShown(MMRewardVideoAd ad);
		void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
		void onAdClicked(MMRewardVideoAd ad);
		void onAdVideoComplete(MMRewardVideoAd ad);
		void onAdVideoSkipped(MMRewardVideoAd ad);
		void onAdClosed(MMRewardVideoAd ad);
		void onAdError(MMRewardVideoAd ad, MMAdError error);
	}
}
