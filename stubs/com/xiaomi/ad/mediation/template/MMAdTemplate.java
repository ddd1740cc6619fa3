/* Stand-in for the Xiaomi ad mediation SDK's native template loader. */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
	private String positionId;

	public MMAdTemplate(Context context, String positionId) {
		this.positionId = positionId;
	}
	public void onCreate() {
	}
	/**
	 * Answers before returning, while the real SDK answers only after fetching an ad.
	 */
	public void load(MMAdConfig config, TemplateAdListener listener) {
		MMAdError error = MMAdError.takeLoadError(positionId);
		if (error != null) {
			listener.onTemplateAdLoadError(error);
		} else {
			listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer)));
		}
	}

	public interface TemplateAdListener {
		void onTemplateAdLoaded(List<MMTemplateAd> list);
		void onTemplateAdLoadError(MMAdError error);
	}
}
