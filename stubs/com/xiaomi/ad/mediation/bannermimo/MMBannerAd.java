/* Stand-in for the Xiaomi ad mediation SDK's banner: a plain view in the container it was given. */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class MMBannerAd {
	private ViewGroup container;
	private View adView;

	MMBannerAd(ViewGroup container) {
		this.container = container;
		adView = new View(container.getContext());
		adView.setBackgroundColor(Color.YELLOW);
		container.addView(adView);
	}
	public void destroy() {
		container.removeView(adView);
	}
}
