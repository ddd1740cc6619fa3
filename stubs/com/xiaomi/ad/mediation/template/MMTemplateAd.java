/* Stand-in for the Xiaomi ad mediation SDK's native template ad: showAd puts a plain view into
 * the container it was given and reports it shown; a click on that view reports a click. */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
	private ViewGroup container;

	MMTemplateAd(ViewGroup container) {
		this.container = container;
	}
	public void showAd(final TemplateAdInteractionListener listener) {
		View adView = new View(container.getContext());
		adView.setBackgroundColor(Color.CYAN);
		adView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onAdClicked();
			}
		});
		container.addView(adView);
		listener.onAdShow();
	}

	public interface TemplateAdInteractionListener {
		void onAdLoaded();
		void onAdShow();
		void onAdDismissed();
		void onError(MMAdError error);
		void onAdClicked();
		void onAdRenderFailed();
	}
}
