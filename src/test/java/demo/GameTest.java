/*
 * Checks MainActivity's launch, splash, lifecycle forwarding to the engine, exit dialog, the
 * game-center login after the user agrees, meta-data lookups and stored long values. Every test
 * uses the activity RunningGame launches. Log counts stand in for proof that the engine was
 * called.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends RunningGame {
	@Test
	public void launchShowsSplashOverEngineViewInScreenMode() {
		// The game-center stub calls back inside Init, so the flag is already true when the test
		// starts.
		assertTrue(AdApplication.MiCommplatformInited);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first content child is the engine's plain game view, and the engine was given the
		// stand-alone game URL.
		assertEquals(View.class, content.getChildAt(0).getClass());
		assertEquals(1, count("gameUrl=http://stand.alone.version/index.html"));
		assertTrue(MainActivity.mSplashDialog.isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void hideSplashShowsGame() {
		JSBridge.hideSplash();
		// Runs the dismiss, because hideSplash only posts it to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void lifecycleReachesEngineAndDestroysBanner() {
		JSBridge.initAdSDK();
		assertEquals(1, activity.bannerAdContainer.getChildCount());
		// setup has already resumed once, so one more resume makes two. Destroy reaches the engine
		// once and destroys the banner, which empties its container.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(2, count("game_plugin_onPause"));
		assertEquals(2, count("game_plugin_onResume"));
		assertEquals(1, count("game_plugin_onDestory"));
		assertEquals(0, activity.bannerAdContainer.getChildCount());
	}

	@Test
	public void backThenOkExits() {
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The process kill is recorded by Robolectric's ShadowProcess, so the test JVM keeps
		// running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void twoBackPressesShowOneDialogAndCancelRearmsIt() {
		activity.onBackPressed();
		JSBridge.PressBack();
		// The 2 shown dialogs are the splash and a single exit dialog, so the second back press
		// adds no new dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
		exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exitDialog.isShowing());
		// After Cancel, the next PressBack shows the same dialog object again.
		JSBridge.PressBack();
		assertTrue(exitDialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginRunsOnlyOnceAgreed() {
		// Before the user agrees, miLogin leaves loginStatus at -1. After onUserAgreed, login runs
		// and success sets it to 0.
		activity.miLogin();
		assertEquals(-1, activity.loginStatus);
		JSBridge.onUserAgreed();
		assertEquals(0, activity.loginStatus);
		assertEquals(1, count("Login SUCCESS,uid:"));
	}

	@Test
	public void cancelledLoginClosesApp() {
		// The login code -12 makes the activity finish and kill the process, leaving loginStatus
		// at -1.
		MiCommplatform.loginResultCode = -12;
		JSBridge.onUserAgreed();
		assertEquals(-1, activity.loginStatus);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void appInfoComesFromActivityMetaData() {
		assertEquals("Demo Game", JSBridge.getAppName());
		assertEquals("demo_app_id", JSBridge.getApplicationId());
	}

	@Test
	public void gameDataKeepsLongsUntilCleared() {
		// -1 means never stored. clearData removes every key, not just the last one set.
		assertEquals(-1, JSBridge.getKeyLong("score"));
		JSBridge.setKeyLong("score", 42);
		JSBridge.setKeyLong("level", 3);
		assertEquals(42, JSBridge.getKeyLong("score"));
		JSBridge.clearData();
		assertEquals(-1, JSBridge.getKeyLong("score"));
		assertEquals(-1, JSBridge.getKeyLong("level"));
	}
}
