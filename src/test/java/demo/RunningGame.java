/*
 * Base class for the Robolectric tests. Before each test it resets the two static stub switches,
 * then builds and resumes a fresh MainActivity. count and waitFor read the log that Robolectric
 * captures.
 */
package demo;

import static org.junit.Assert.assertEquals;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game as its users run it: the host has created AdApplication and set MainActivity going,
 * and the game calls in through JSBridge. The stand-ins answer as they do by default.
 */
public abstract class RunningGame {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch() {
		// Statics outlive a test, so a login code or load failure set by one test would reach the
		// next one without this reset.
		MiCommplatform.loginResultCode = 0;
		MMAdError.failNextLoadOf = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	static int count(String text) {
		// Counts matches by substring across every tag, so "setVideoShow(true)" matches any
		// message containing it.
		int found = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				found++;
			}
		}
		return found;
	}

	/**
	 * Waits up to 15 s for what the ad timers do later, then checks that text was logged times.
	 */
	static void waitFor(String text, int times) throws InterruptedException {
		// Polls every 100 ms. The final assertion also fails on too many matches, for example 3
		// when 2 were expected.
		long deadline = System.currentTimeMillis() + 15000;
		while (count(text) < times && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(times, count(text));
	}
}
