/*
 * Checks how MainActivity loads, shows and reloads banner, interstitial, reward video and native
 * ads, driving it through JSBridge. Each test starts from the activity RunningGame has launched.
 * Each check counts log lines containing a text, including the JavaScript that AdManager hands to
 * ConchJNI.RunJS. Stubbed loads answer at once, so most checks follow the call directly, and
 * waitFor covers work the activity does later.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import xnhdAPI.AdManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends RunningGame {
	@Test
	public void adsAreSetUpOnceFromMetaData() {
		JSBridge.initAdSDK();
		// initAdSDK runs twice. The banner position id is logged once per call, which gives 2, yet
		// the banner object must be the same instance afterwards.
		Object banner = activity.adBanner;
		JSBridge.initAdSDK();
		assertEquals(2, count("BANNER_POSITION_ID:demo_banner"));
		assertTrue(banner == activity.adBanner);
		// Video, interstitial and native each report ready only once, so the second init loads
		// none of them again.
		assertEquals(1, count("AdManager.setVideoShow(true)"));
		assertEquals(1, count("AdManager.setInterstitialShow(true)"));
		assertEquals(1, count("AdManager.setNativeAdData({\"adId\":\"demo_native_"));
	}

	@Test
	public void emptyBannerIdLeavesBannerOff() {
		// Blanks the "banner" meta-data of every activity in the package before init, so
		// MainActivity reads an empty banner id.
		for (ActivityInfo info : shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).activities) {
			info.metaData.putString("banner", "");
		}
		JSBridge.initAdSDK();
		// With no banner made, the video still loads and still plays through to a true.
		assertNull(activity.adBanner);
		assertEquals(1, count("AdManager.setVideoShow(true)"));
		JSBridge.showVideoAd();
		assertEquals(1, count("AdManager.videoComplete(true)"));
	}

	@Test
	public void missingPermissionsAreRequestedAndStillMissingLogged() {
		// Only location is granted, so the request with code 123 asks for the other two
		// permissions, in the order shown.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		JSBridge.hasNecessaryPMSGrantedForXiaomiAd();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(123, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
				Arrays.asList(request.requestedPermissions));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The results line up with the requested array: -1 (denied) for write storage and 0
		// (granted) for phone state. So only write storage appears in the still-missing log line.
		activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {-1, 0});
		assertEquals(1, count("仍有权限未申请：[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"));
	}

	@Test
	public void bannerShowsAtBottomHidesAndShowsAgain() {
		JSBridge.initAdSDK();
		// After init the banner view is the single child of bannerAdContainer, laid out at the
		// bottom.
		ViewGroup container = activity.bannerAdContainer;
		assertEquals(1, container.getChildCount());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) activity.bannerView.getLayoutParams()).gravity);
		// Hiding sets the container to GONE and tells the game false. Showing sets it back to
		// VISIBLE and tells the game true, each once.
		JSBridge.hideBannerAd();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(1, count("AdManager.setBannerAdShow(false)"));
		JSBridge.showBannerAd();
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(1, count("AdManager.setBannerAdShow(true)"));
	}

	@Test
	public void interstitialShowsAndReloadsOnClose() {
		JSBridge.initAdSDK();
		JSBridge.showInterstitialAd();
		JSBridge.showInterstitialAd();
		// Each show logs onAdShown. The ready count of 3 is one from init plus one for each reload
		// after the stub closes the ad straight away.
		assertEquals(2, count("interstitialAd onAdShown"));
		assertEquals(3, count("AdManager.setInterstitialShow(true)"));
	}

	@Test
	public void videoTellsGameOnceAndNextLoadsLater() throws InterruptedException {
		JSBridge.initAdSDK();
		JSBridge.showVideoAd();
		// The first show earns the reward and tells the game true. The second show comes before
		// the next video has loaded and adds no true. The next ready message arrives later, making
		// 2 with init's.
		assertEquals(1, count("AdManager.videoComplete(true)"));
		JSBridge.showVideoAd();
		assertEquals(1, count("AdManager.videoComplete(true)"));
		waitFor("AdManager.setVideoShow(true)", 2);
	}

	@Test
	public void videoEarnedIsToldOnceThenNotEarned() {
		// Tests AdManager alone: two marks collapse to one true, and the first check clears the
		// mark, so the second check sends false.
		AdManager.VideoComplete();
		AdManager.VideoComplete();
		AdManager.CheckVideoComplete();
		AdManager.CheckVideoComplete();
		assertEquals(1, count("AdManager.videoComplete(true)"));
		assertEquals(1, count("AdManager.videoComplete(false)"));
	}

	@Test
	public void videoLoadErrorRetriesAfterDelay() throws InterruptedException {
		// Fails only the next load of demo_video. Init logs not-ready and no ready, then the later
		// retry succeeds, giving one ready within waitFor's 15 s.
		MMAdError.failNextLoadOf = "demo_video";
		JSBridge.initAdSDK();
		assertEquals(1, count("AdManager.setVideoShow(false)"));
		assertEquals(0, count("AdManager.setVideoShow(true)"));
		waitFor("AdManager.setVideoShow(true)", 1);
	}

	@Test
	public void nativeAdShowsWhereGameAsksAndReportsClick() {
		JSBridge.initAdSDK();
		AdManager.setNativeAdParam("{\"top\":-5,\"left\":20,\"width\":300,\"height\":200}");
		JSBridge.showNativeAd();
		View nativeView = activity.mNativeView;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
		// The top of -5 comes out as topMargin 0, so a negative top is raised to zero, while left,
		// width and height pass through unchanged.
		assertEquals(Arrays.asList(0, 20, 300, 200), Arrays.asList(params.topMargin, params.leftMargin, params.width, params.height));
		assertEquals(View.VISIBLE, nativeView.getVisibility());
		((ViewGroup) nativeView).getChildAt(0).performClick();
		assertEquals(1, count("AdManager.clickNativeAd(\"demo_native_"));
	}

	@Test
	public void destroyedNativeAdIsNotShownAgainWithin30sAndReloads() throws InterruptedException {
		JSBridge.initAdSDK();
		JSBridge.showNativeAd();
		// Destroy hides the native view and removes its children. A show straight after stays
		// hidden, and the second setNativeAdData comes later from a reload.
		JSBridge.destroyNativeAd();
		ViewGroup nativeView = (ViewGroup) activity.mNativeView;
		assertEquals(View.GONE, nativeView.getVisibility());
		assertEquals(0, nativeView.getChildCount());
		JSBridge.showNativeAd();
		assertEquals(View.GONE, nativeView.getVisibility());
		waitFor("AdManager.setNativeAdData(", 2);
	}
}
