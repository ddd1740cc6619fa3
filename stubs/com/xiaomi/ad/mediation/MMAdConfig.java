/* Stand-in for the Xiaomi ad mediation SDK's ad request settings. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
	public boolean supportDeeplink;
	public int imageWidth;
	public int imageHeight;
	public int viewWidth;
	public int viewHeight;
	public int rewardCount;
	public String rewardName;
	public String userId;
	public ViewGroup bannerContainer;
	public ViewGroup templateContainer;

	public void setBannerContainer(ViewGroup container) {
		bannerContainer = container;
	}
	public void setTemplateContainer(ViewGroup container) {
		templateContainer = container;
	}
	/**
	 * The activity setters keep nothing in this stub, whereas the SDK's config holds the activity
	 * for the ad it shows.
	 */
	public void setBannerActivity(Activity activity) {
	}
	public void setInsertActivity(Activity activity) {
	}
	public void setRewardVideoActivity(Activity activity) {
	}
}
