/* Stand-in for the Xiaomi ad mediation SDK's error. Loads answer at once with an ad, unless a
 * test names a position id in failNextLoadOf: that id's next load fails. */
package com.xiaomi.ad.mediation;

public class MMAdError {
	public static String failNextLoadOf;
	private String message;

	public MMAdError(String message) {
		this.message = message;
	}
	/**
	 * Returns the error for this load of positionId, or null when it loads.
	 */
	public static MMAdError takeLoadError(String positionId) {
		if (!positionId.equals(failNextLoadOf)) {
			return null;
		}
		failNextLoadOf = null;
		return new MMAdError("no ad for " + positionId);
	}
	@Override
	public String toString() {
		return "MMAdError: " + message;
	}
}
