/*
 * Hosts a game engine view in one full-screen activity and links it to game-center login, local
 * key-value storage and four ad formats. onCreate sets orientation and screen metrics, shows a
 * splash and builds the engine. After the user agrees, userAgreed starts login. A later initAdSDK
 * call reads ad position ids from activity meta-data and creates banner, interstitial, reward
 * video and native template ads, which report availability and results through static AdManager
 * calls. Show and hide requests are posted to the UI thread through Runnable fields, and screen
 * size, density and position ids are static fields shared by every ad's layout and config.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xnhd.apk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.IMarket.IPlugin;
import layaair.game.Market.GameEngine;

import org.json.JSONException;
import org.json.JSONObject;

import xnhdAPI.AdManager;
import xnhdAPI.ApkManager;

public class MainActivity extends Activity {
	
	private IPlugin mPlugin = null;
	boolean isLoad = false; 
	String TAG="GameLog";
    private static String SPLASH_POSITION_ID = "";

    
    public static MainActivity myMainActivity;
    /**
     * Posted with runOnUiThread, so the agreement call and login start on the UI thread whichever
     * thread called onUserAgreed.
     */
    Runnable onUserAgreed = new Runnable() {
		public void run() {
			userAgreed();
		}    	
    };    
    public void onUserAgreed() {
    	Log.d(TAG, "onUserAgreed");
    	runOnUiThread(onUserAgreed);
    }
    /**
     * Gate for miLogin: login is refused until userAgreed has set this.
     */
    private boolean isUserAgree = false;
    /**
     * Starts at -1 and becomes 0 only when the login callback reports code 0; no other code
     * changes it.
     */
    public int loginStatus=-1;
    /**
     * Consent is recorded before anything else so that the miLogin call at the end passes its
     * guard. A Throwable from the SDK agreement call is only logged, and login is still attempted.
     */
    public void userAgreed() {
    	Log.d(TAG, "userAgreed");
    	isUserAgree = true;
		try {
			MiCommplatform.getInstance().onUserAgreed(this);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.d(ApkManager.TAG,e.toString());
		}    	
    	miLogin();
    }
    public void miLogin() {
    	boolean miSdkInited = AdApplication.MiCommplatformInited;
    	Log.d(TAG,"==miLogin,isUserAgree="+isUserAgree+",MiSdkInited="+miSdkInited);
    	// Both consent and the application's SDK-initialised flag must be true. If either is false
    	// the call does nothing and nothing here retries it, so miLogin must be called again once
    	// both hold.
    	if(isUserAgree && miSdkInited) {
    		try {
    			MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener(){
    				public void finishLoginProcess(int code, MiAccountInfo session) {
    					// result codes of the Mi game center login
    					switch(code) {
    						// The session id is fetched but not stored; only loginStatus and the
    						// logged uid record the success.
    						case 0: {
    							loginStatus = 0;
    							String uid = session.getUid();
    							Log.d(TAG,"Login SUCCESS,uid:"+uid);
    							session.getSessionId();
    		                    break;
    						}
    						case -102: {
    							Log.d(TAG,"Login LOGIN_FAIL:");
    		                    break;
    						}
    						// Cancelling login closes the whole game through exitMyself.
    						case -12: {
    							Log.d(TAG,"Login ERROR_CANCEL");
    							exitMyself();
    		                    break;
    						}
    						case -18006: {
    							Log.d(TAG,"Login ACTION_EXECUTED");
    		                    break;
    						}                        
    						// Any other code is ignored and loginStatus stays as it was.
    						default: {
    		                    break;
    						}
    					}    					
    				}
    			});
    		} catch (Throwable e) {
    			e.printStackTrace();
    			Log.d(ApkManager.TAG,e.toString());
    		}    		
    	}
    }
    
    /**
     * Reads "appname" from this activity's meta-data, not the application's. If the component
     * lookup fails, "" is returned.
     */
    public String getAppName() {
    	Log.d(TAG, "getAppName");
    	String appName="";
    	try {
    		appName = getPackageManager()
    				.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
    				.metaData.getString("appname");
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.d(TAG, "AppName NameNotFoundException");
    		e.printStackTrace();
    	}
    	Log.d(TAG, "AppName:" + appName);
    	return appName;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static references are set before super.onCreate, so code reaching
		// MainActivity.myMainActivity or ApkManager.myApp during creation already sees this
		// instance.
		myMainActivity = this;
		ApkManager.myApp = this;
		super.onCreate(savedInstanceState);
		ApkManager.updateUmengOpenApp();
		// This StrictMode policy only logs disk and network access on the main thread; it does not
		// crash the app.
		final StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(threadPolicy);
		// Portrait is the default. Only an application meta-data value "screenMode" equal to
		// exactly "landscape" switches the activity to sensor landscape.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			String mode = appInfo.metaData.getString("screenMode");
			SPLASH_POSITION_ID = appInfo.metaData.getString("splash");
			if (mode.equals("landscape")) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		this.setRequestedOrientation(orientation);
		// Screen size and density are read once into static fields. The banner, interstitial,
		// video and native configs all size themselves from them, so these lines must run before
		// startGame.
		Point size = new Point();
		Display display=((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getSize(size);
		screenWidth=size.x;
		screenHeight=size.y;

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenDensity = metrics.density;
		// requestWindowFeature must come before any content view is set. setContentView happens
		// later in gameInit through initEngine, so this order must be kept.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adjustSystemUI();

		// The bridge gets its activity reference before the engine starts, so calls from the game
		// can reach this instance.
		JSBridge.mMainActivity = this;
		gameInit();
	}
    
    /**
     * Removes every key in the "gamedata" file, including the lastShowNativeAdTime throttle
     * timestamp. commit writes synchronously.
     */
    public void clearData() {
    	Log.d(TAG, "::clearData");
        SharedPreferences prefs=getSharedPreferences("gamedata", MainActivity.MODE_PRIVATE);   
        SharedPreferences.Editor editor=prefs.edit();
        editor.clear();
        editor.commit();
    }    
    /**
     * Same "gamedata" file as getKeyLong; commit blocks until the value is written.
     */
    public void setKeyLong(String key,long value) {
    	Log.d(TAG, "::setKeyLong("+key+","+value+");");
        SharedPreferences prefs=getSharedPreferences("gamedata", MainActivity.MODE_PRIVATE);   
        SharedPreferences.Editor editor=prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }    
    /**
     * Returns -1 for a missing key; showNativeAdContainer treats any value of 0 or less as "never
     * shown".
     */
    public long getKeyLong(String key) {
        SharedPreferences prefs=getSharedPreferences("gamedata", MainActivity.MODE_PRIVATE);   
        return prefs.getLong(key, -1);
    }  
    /**
     * Whole seconds since the epoch, the unit stored under lastShowNativeAdTime and used by the
     * 30-second native ad throttle.
     */
    private long getCurrentTime() {
    	return System.currentTimeMillis() / 1000;
    }

	/**
	 * Like getAppName, this reads "Application_Id" from the activity's meta-data and returns ""
	 * when the lookup fails.
	 */
	public String getApplicationId(){
		String app_id="";
		try {
			app_id = getPackageManager()
				.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
				.metaData.getString("Application_Id");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "Application_Id:" + app_id);
		return app_id;
	}
	
	public void adjustSystemUI(){
		// Below API 28 only FLAG_FULLSCREEN is set. From API 28 the window extends into short-edge
		// display cutouts and hides both system bars in sticky immersive mode, so a swipe shows
		// the bars only for a moment.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else{
			 final WindowManager.LayoutParams lp = getWindow().getAttributes();
             lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
             getWindow().setAttributes(lp);

             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                     | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                     | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * The same code is matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_PERMISSIONS_CODE = 123;  
    /**
     * These fields are static, so the ids survive across activity instances. An empty id makes the
     * matching init method return without creating anything.
     */
    private static String BANNER_POSITION_ID = "",INTERSTITIAL_POSITION_ID = "";

    /**
     * Runs on the UI thread through initAdSDK. It reads the four ad settings from activity
     * meta-data and then creates the ads. A NameNotFoundException skips ad creation entirely.
     */
    public void startGame() {
		Log.i(TAG, "startGame");		
	    try {
	    	ActivityInfo appInfo = this.getPackageManager()
				.getActivityInfo(this.getComponentName(),PackageManager.GET_META_DATA); 
	    	BANNER_POSITION_ID = appInfo.metaData.getString("banner");
	    	INTERSTITIAL_POSITION_ID = appInfo.metaData.getString("interstitial");
	    	VIDEO_POSITION_ID = appInfo.metaData.getString("video");
	    	// "native_template" is comma-separated: "a,b,c" gives three ids, and loadNativeAd
	    	// later picks one of them at random for each load.
	    	NATIVE_TEMPLATE_POSITION_ID = appInfo.metaData.getString("native_template").split(",");
	    	if(NATIVE_TEMPLATE_POSITION_ID.length > 1) {
	    		// random comparator shuffles the template ids
		        Arrays.sort(NATIVE_TEMPLATE_POSITION_ID, new Comparator<String>() {
		            @Override
		            public int compare(String lhs, String rhs) {
		                if(Math.random() < 0.5) {
		                	return 1;
		                } else {
		                	return -1;
		                }
		            }
		        });	    		
	    	}
	    	Log.d(TAG, "BANNER_POSITION_ID:"+BANNER_POSITION_ID);	
	    	Log.d(TAG, "VIDEO_POSITION_ID:"+VIDEO_POSITION_ID);
	    	Log.d(TAG, "INTERSTITIAL_POSITION_ID:" + INTERSTITIAL_POSITION_ID);
	    	initXiaomiAd();
	    	Log.i(TAG, "initXiaomiAd");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }    

    /**
     * Builds a list of only the permissions still missing, with WRITE_EXTERNAL_STORAGE checked
     * only on API 23 and above. It requests them in one batch, or just logs when none are missing;
     * the answer comes to onRequestPermissionsResult.
     */
    public void hasNecessaryPMSGrantedForXiaomiAd() {
    	List<String> permissions = new ArrayList<String>();
		try {  			
			TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}				
			if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) 
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			if (permissions.size() > 0) {				
				String[] permissionstr = new String[permissions.size()]; 
				permissions.toArray(permissionstr);
				Log.d(TAG, "有权限需要申请，主动申请: " + permissions.toString());
				ActivityCompat.requestPermissions(this,permissionstr,REQUEST_PERMISSIONS_CODE);   
		    } else {
		    	Log.d(TAG, "hasNecessaryPMSGrantedForXiaomiAd");
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {   

		// Re-checks the same permission set after the user answers and only logs what is still
		// missing. It makes no second request, so after a denial the ads run without those
		// permissions.
		if (requestCode == REQUEST_PERMISSIONS_CODE) {			
			List<String> permissions2 = new ArrayList<String>();
			try {  				
				TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						permissions2.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}				
				if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
					permissions2.add(Manifest.permission.ACCESS_FINE_LOCATION);
				if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) 
					permissions2.add(Manifest.permission.READ_PHONE_STATE);
				if (permissions2.size() > 0) {
					Log.d(TAG,"仍有权限未申请："+permissions2.toString());	
			    } 
			} catch (Exception e) {
				e.printStackTrace();
			} 		
		}  
	}
	    
	/**
	 * The splash is shown before the engine is built, so it stays visible while the engine loads.
	 */
	public void gameInit() {
		Log.d(TAG, "进入游戏");		
				
		mSplashDialog = new SplashDialog(this);		
		mSplashDialog.showSplash();
		initEngine();
	}
	private boolean adInited = false;
	public void initXiaomiAd() {
		// The flag is set before the init calls, so a Throwable in one of them still blocks a
		// second attempt. Any init call after the one that threw is skipped.
		if(adInited) {
			return;
		}
		adInited = true;
		try {
			initBannerAd();
			initVideoAd();
			initInterstitialAd();
			initNativeTemplateAd();
		} catch (Throwable e) {
			Log.d(TAG, "init ad throw exception：" + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * The engine gets its proxy and two options before game_plugin_init, and then its view becomes
	 * the activity content. Banner and native views are later layered on top of it with
	 * addContentView.
	 */
	public void initEngine() {
		RuntimeProxy proxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);		
		mPlugin.game_plugin_set_runtime_proxy(proxy);		
		
		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.html");
		
		mPlugin.game_plugin_init(3);
		View glView = (View)mPlugin.game_plugin_get_view();
		setContentView(glView);
		
		// isLoad turns true only once the engine exists, and the lifecycle callbacks check it
		// before forwarding to mPlugin.
		isLoad = true;
		// The exit dialog is built here, after the content view is set. Both back paths show it.
		initExitDialog();
	}
	public void reportJSError(String msg)
	{
		MobclickAgent.reportError(this, msg);
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Forwards to the engine only after initEngine has finished. Analytics pause is reported
		// either way.
		if(isLoad)
		   mPlugin.game_plugin_onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(isLoad)
		   mPlugin.game_plugin_onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(isLoad)
		  mPlugin.game_plugin_onDestory();
		// Only the first banner ad returned by the last load is destroyed here. The interstitial,
		// video and native ads are not released in this method.
		if(mBannerAd!=null) {
			mBannerAd.destroy();
		}

	}
	
    @Override  
    public void onWindowFocusChanged(boolean hasFocus) {  
        super.onWindowFocusChanged(hasFocus);  
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);  
    }  

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * Can be called from any thread; the dialog is shown on the UI thread.
     */
    public void PressBack() {
    	runOnUiThread(PressBackThread);
    }
    Runnable PressBackThread = new Runnable() {
		public void run() {
		    // readyExit stops the dialog being shown again while it is open. Only the cancel
		    // button clears it.
		    if(!readyExit) {
		    	readyExit = true;
		    	alertDialog.show();
		    }
		}
    };
	 @Override
	public void onBackPressed(){
		 if(!readyExit) {
			 readyExit = true;
			 alertDialog.show();
		 }
	}
    
    /**
     * Entry point for starting ads. It posts startGame to the UI thread because ad setup inflates
     * and adds views.
     */
    public void initAdSDK() {
    	Log.d(TAG, "initAdSDK");   
    	runOnUiThread(InitAdSdkThread);   	
    }
    Runnable InitAdSdkThread = new Runnable() {
		public void run() {
	    	startGame();
		}
    };
    
	AlertDialog alertDialog;	
    boolean readyExit = false;
    /**
     * The dialog is not cancelable, so only its two buttons close it, which keeps readyExit in
     * step with what is on screen.
     */
    private void initExitDialog(){
    	alertDialog = new AlertDialog.Builder(this)
		.setCancelable(false)
		.setTitle("退出游戏")
		.setMessage("确定退出吗？退出后我将放飞自己，不在手机内存中留下任何云彩！")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				exitMyself();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				readyExit = false;
				dialog.dismiss();
			}
		}).create();
    }
    

    /**
     * Finishes the activity and then ends the process through the application object.
     */
    public void exitMyself() {
    	this.finish();
    	AdApplication.myAdAPP.killMyself();
    }
    


    View bannerView;
    View mNativeView;
    
    
    private MMTemplateAd realNativeAd;
    private MMRewardVideoAd realVideoAd;
    MMFullScreenInterstitialAd realInterstitialAd;

    public void showBannerAd() {
    	runOnUiThread(showBannerThread);
    }   
    Runnable showBannerThread = new Runnable() {
		public void run() {
			// Handles three cases. A container hidden by hideBannerAd is made visible and reported
			// as shown. If no banner exists yet, one is created, which again does nothing when the
			// id is empty. If a banner exists and is already visible, the call only logs.
			if(bannerAdContainer!=null && bannerAdContainer.getVisibility()==View.GONE) {
				bannerAdContainer.setVisibility(View.VISIBLE);	
				AdManager.setBannerAdShow(true);
			} else if(adBanner == null) {
				initBannerAd();
			} else {
				Log.d(TAG,"showBannerThread while adBanner != null");
			}
		}
    };
    /**
     * Reapplies the banner's full-width bottom layout after a reward video closes, when a banner
     * view has been inflated.
     */
    private void resetBannerViewPos(){  
    	if(bannerView == null) return;
        // Height is screenDensity cast to int, times 110; at density 3.0 that gives 330 px,
        // matching the size used in initBannerAd.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(screenWidth,(int)screenDensity*110);
		params.gravity=Gravity.BOTTOM;
		bannerView.setLayoutParams(params);
    }
    ViewGroup bannerAdContainer = null;
    MMAdBanner adBanner = null;
    MMAdConfig bannerAdConfig;

    private MMBannerAd mBannerAd;
    /**
     * Returns without a view when the banner id is empty. Each call inflates and adds a new
     * bottom-anchored view; showBannerThread calls it only while adBanner is null.
     */
    public void initBannerAd() {
	   	if(BANNER_POSITION_ID.length() == 0) return;
	   	Log.d(TAG,"初始化BannerAd:"+BANNER_POSITION_ID);
	   	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   	bannerView = inflater.inflate(R.layout.webview_layout, null);
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(screenWidth,(int)screenDensity*110);
		params.gravity=Gravity.BOTTOM;
		addContentView(bannerView,params);
		bannerAdContainer = (ViewGroup) bannerView.findViewById(R.id.container);
		adBanner = new MMAdBanner(getApplication(),BANNER_POSITION_ID);
		if (adBanner == null) {
			Log.d(TAG,"adBanner=null"); }
		adBanner.onCreate();
		bannerAdConfig = new MMAdConfig(); 
		bannerAdConfig.supportDeeplink = true;
		bannerAdConfig.imageWidth = 640;
		bannerAdConfig.imageHeight = 320;
		bannerAdConfig.viewWidth = 600;
		bannerAdConfig.viewHeight = 90;
		// The ad renders into the container inside the inflated layout. Showing and hiding work by
		// changing that container's visibility.
		bannerAdConfig.setBannerContainer(bannerAdContainer);
		bannerAdConfig.setBannerActivity(this);
	   	adBanner.load(bannerAdConfig,new MMAdBanner.BannerAdListener(){
			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				// Only the first returned ad is kept, for onDestroy. A null or empty list leaves
				// mBannerAd unchanged.
				if (list != null && list.size() > 0) {
					mBannerAd = list.get(0);	
					Log.d(TAG, "XiaomiBanner onAdLoad");	
		        }	
			}			
			@Override
			public void onBannerAdLoadError(MMAdError mmAdError) {
				Log.d(TAG, "XiaomiBanner onAdFailed: " + mmAdError.toString());	
			}
	   	});
   	}
    /**
     * Hides only the container. The view stays in the hierarchy and the ad is not destroyed, so
     * showBannerThread can reveal it again.
     */
    Runnable bannerAdHideThread = new Runnable() {
		public void run() {
		    if(bannerAdContainer!=null) {
		    	bannerAdContainer.setVisibility(View.GONE);
		    	AdManager.setBannerAdShow(false);
		    }
		}
    };
    
    public void hideBannerAd() {
		runOnUiThread(bannerAdHideThread);  	
    }
    public void showInterstitialAd() {
    	runOnUiThread(interstitialThread);
    }
    
    Runnable interstitialThread = new Runnable() {
		public void run() {
			// Does nothing while no ad is loaded. AdManager.setInterstitialShow tells the game
			// whether an ad is ready.
			if(realInterstitialAd != null) {
				// ApkManager.myApp is this activity, set in onCreate.
				realInterstitialAd.showAd((Activity)ApkManager.myApp);
			}	
		}
    };
    
    MMAdFullScreenInterstitial interstitialAd;
    MMAdConfig interstitialAdConfig;
    MMAdFullScreenInterstitial.FullScreenInterstitialAdListener interstitialAdLoadListener;
    MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interstitialAdInteractionListener;

    /**
     * Builds the config and both listeners once and then starts the first load. The load listener
     * attaches the interaction listener to every ad it receives.
     */
    public void initInterstitialAd() {
	   	if(INTERSTITIAL_POSITION_ID.length() == 0) return;
	   	interstitialAd = new MMAdFullScreenInterstitial(ApkManager.myApp, INTERSTITIAL_POSITION_ID);
	   	interstitialAd.onCreate();
	   	interstitialAdConfig = new MMAdConfig();
	   	interstitialAdConfig.supportDeeplink = true;
	   	interstitialAdConfig.imageHeight = screenHeight;
	   	interstitialAdConfig.imageWidth = screenWidth;
	   	interstitialAdConfig.setInsertActivity(this);
	   	interstitialAdInteractionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener(){
			@Override
			public void onAdShown(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onAdShown");
			}
			@Override
			public void onAdClosed(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onAdClosed");
				// A closed ad is destroyed and a new load starts at once, so realInterstitialAd is
				// null until that load finishes.
				ad.onDestroy();
				loadInterstitialAd();
			}
			@Override
			public void onAdClicked(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onAdClicked");
			}
			@Override
			public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onAdVideoComplete");
			}
			@Override
			public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onAdVideoSkipped");
			}
			@Override
			public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
				Log.d(TAG,"interstitialAd onAdRenderFail: "+msg);
				AdManager.setInterstitialShow(false);				
			}
	   	};
	   	interstitialAdLoadListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
				Log.d(TAG,"interstitialAd onLoaded");
				AdManager.setInterstitialShow(true);								
				ad.setInteractionListener(interstitialAdInteractionListener);
				realInterstitialAd = ad;
			}
			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				Log.d(TAG,"interstitialAd LoadError: "+mmAdError.toString());	
				AdManager.setInterstitialShow(false);	
				
			}
	   	};
	   	loadInterstitialAd();
    }
    /**
     * Clears the held ad before loading, so interstitialThread cannot show an ad that was already
     * used while the new one loads. initInterstitialAd must have run first, since it creates
     * interstitialAd.
     */
    public void loadInterstitialAd() {
    	realInterstitialAd = null;
    	interstitialAd.load(interstitialAdConfig, interstitialAdLoadListener);
    }
     private MMAdRewardVideo videoAd;
     private MMAdConfig videoAdConfig;
     private MMAdRewardVideo.RewardVideoAdListener videoAdLoadListener;
     private MMRewardVideoAd.RewardVideoAdInteractionListener videoAdInteractionListener;
     /**
      * The pending delayed video load. Each delayed call to loadVideoAd cancels and replaces it.
      */
     private TimerTask videoLoadTask ;
     private static String VIDEO_POSITION_ID = "";
    
     private void createNewVideoAdLoadListner() {
    	 videoAdLoadListener = new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
				// Clears the in-flight flag so that a later loadVideoAd call is not skipped.
				isLoadVideo = false;
				realVideoAd = ad;
				ad.setInteractionListener(videoAdInteractionListener);
				AdManager.setVideoShow(true);
				Log.d(TAG,"videoAd onAdLoaded");
			}
			@Override
			public void onRewardVideoAdLoadError(MMAdError mmAdError) {
				isLoadVideo = false;
				AdManager.setVideoShow(false);
				// A failed load schedules another attempt 5 s later, and this repeats for as long
				// as loads fail.
				loadVideoAd(true);
				Log.d(TAG,"videoAd onAdLoadFailed: "+mmAdError.toString());
			}
    	 };
     }
     private void createNewVideoAdConfig() {
    	 videoAdConfig = new MMAdConfig();
    	 videoAdConfig.imageWidth = screenWidth;
    	 videoAdConfig.imageHeight = screenHeight;
    	 // One reward unit is granted per completed view.
    	 videoAdConfig.rewardCount = 1;
    	 videoAdConfig.rewardName = "钻石堆";
    	 videoAdConfig.userId = "test1234";
    	 videoAdConfig.setRewardVideoActivity(this);
     }
    private void createNewVideoInteractionListener() {
    	videoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
			@Override
			public void onAdShown(MMRewardVideoAd ad) {
				
			}

			@Override
			public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
				// Both this callback and onAdVideoComplete call AdManager.VideoComplete, so
				// AdManager is told whichever of them the SDK fires.
				AdManager.VideoComplete();
				Log.d(TAG,"videoAd onAdReward");
			}
			@Override
			public void onAdClicked(MMRewardVideoAd ad) {
			}
			@Override
			public void onAdVideoComplete(MMRewardVideoAd ad) {
				AdManager.VideoComplete();
				Log.d(TAG,"videoAd onVideoComplete");
			}
			@Override
			public void onAdVideoSkipped(MMRewardVideoAd ad) {
			}
			@Override
			public void onAdClosed(MMRewardVideoAd ad) {
				Log.d(TAG,"videoAd onAdClosed");
				// On close, the next load is scheduled 5 s later, AdManager checks whether a
				// reward was earned, and the banner layout is restored.
				loadVideoAd(true);
				AdManager.CheckVideoComplete();
				resetBannerViewPos();
			}
			@Override
			public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
				Log.d(TAG,"videoAd onAdError: "+mmAdError.toString());
				AdManager.setVideoShow(false);
			}

    	};
    }

    /**
     * The interaction listener is created before the first load because the load listener attaches
     * it to each loaded ad.
     */
    private void initVideoAd() {
    	if(VIDEO_POSITION_ID.length() == 0) return;
    	videoAd = new MMAdRewardVideo( this,VIDEO_POSITION_ID);
    	videoAd.onCreate();
		createNewVideoAdConfig();
		createNewVideoAdLoadListner();
		createNewVideoInteractionListener();
		loadVideoAd(false);
    }
    /**
     * Needs videoAd, videoAdConfig and videoAdLoadListener, and only initVideoAd creates them.
     */
    private void loadVideoWhole() {
    	videoAd.load(videoAdConfig, videoAdLoadListener);
    }

	private Timer videoLoadTimer = new Timer();
    private boolean isLoadVideo = false;
    /**
     * Example: initVideoAd calls this with false, so the load starts at once with the flag set. On
     * an error the listener clears the flag and calls this with true, which cancels any old task,
     * sets the flag and schedules a load after 5000 ms. Any call in that window returns at the
     * flag check. The TimerTask runs on the Timer's background thread, not the UI thread.
     */
    private void loadVideoAd(boolean showDelay) {
    	// Cleared even when the method then returns because a load is in flight, so showVideoAd
    	// does nothing until the next load succeeds.
    	realVideoAd = null;
    	if(isLoadVideo) return;
		if(!showDelay) {
			isLoadVideo = true;
			  Log.d(TAG,"videoLoad Normal");
				loadVideoWhole();
			return;
		}
	    if(videoLoadTask != null) {
	  	    	videoLoadTask.cancel();
	    }
	    videoLoadTask = new TimerTask() {
		      public void run() {
		    	  isLoadVideo = true;
		    	  Log.d(TAG,"videoLoad Task");
	    		  loadVideoWhole();
		      }
		};
		isLoadVideo = true;		
	    videoLoadTimer.schedule(videoLoadTask,5000);
    }
    public void showVideoAd() {
    	runOnUiThread(videoThread);
    }
    Runnable videoThread = new Runnable() {
		public void run() {
			// Does nothing while no video is loaded; AdManager.setVideoShow reports readiness to
			// the game.
			if(realVideoAd != null) {
				realVideoAd.showAd((Activity)ApkManager.myApp);
			}	
		}
    };
    
    private FrameLayout mNativeExpressContainer ;
    private boolean mNativeIsShow = false;
    private static String[] NATIVE_TEMPLATE_POSITION_ID;
    private ArrayList<MMAdTemplate> nativeAdList;
    private MMAdTemplate.TemplateAdListener nativeAdLoadListener;
    private MMTemplateAd.TemplateAdInteractionListener nativeAdInteractionListener;

    private JSONObject nativeAdInfo;
    private MMAdConfig nativeAdConfig;
    /**
     * Slot i holds the position index whose MMAdTemplate is stored at nativeAdList index i, and -1
     * marks a free slot.
     */
    private int[] nativeLoadOrder;
    /**
     * Index into NATIVE_TEMPLATE_POSITION_ID chosen by the latest loadNativeAd call. The load
     * listener and the click report both read it.
     */
    private short nativeAdPosIdIndex;
    public void showNativeAd() {
    	runOnUiThread(showNativeThread);
    }
    Runnable showNativeThread = new Runnable() {
		public void run() {
			showNativeAdContainer();
		}
    };

    /**
     * Runs on the UI thread. The saved timestamp keeps showings at least 30 s apart, even across
     * restarts.
     */
    public void showNativeAdContainer() {
		Log.d(ApkManager.TAG,"showNativeAdContainer");
		
		long ts = getCurrentTime();
		long lastShowTS = getKeyLong("lastShowNativeAdTime");
		long showInterval = 30;
		// Example: last show at 1000, now 1020, so passed is 20, below 30, and the call returns.
		// At 1030 passed is 30 and the ad shows. A missing key reads as -1 and skips the check.
		if(lastShowTS > 0) {
			long passed = ts - lastShowTS;
			if(passed < showInterval) {
				Log.d(ApkManager.TAG,"showNativeAdContainer time passed:"+passed);
				return;
			}
		}
		
		int top=0;
		int left=0;
		int width=0;
		int height=0;
		// If parsing fails partway, values read before the failure are kept and the rest stay 0;
		// for example, a missing "width" leaves width and height at 0 while top and left are set.
		String params = AdManager.getNativeAdParam();
		try {
			JSONObject jsonObj = new JSONObject(params);			
			top = jsonObj.getInt("top");
			left = jsonObj.getInt("left");
			width = jsonObj.getInt("width");
			height = jsonObj.getInt("height");
		} catch (JSONException e) {
		}
		// Negative offsets are clamped to 0; width and height are not clamped.
		if(top < 0) top=0;
		if(left < 0) left=0;
		android.widget.FrameLayout.LayoutParams tLayoutParams = new android.widget.FrameLayout.LayoutParams(width, height);
		tLayoutParams.topMargin = top;
		tLayoutParams.leftMargin = left;
		mNativeView.setLayoutParams(tLayoutParams);
		Log.d(TAG,"showNativeAd screenWidth:"+screenWidth+",screenHeight:"+screenHeight);
		Log.d(TAG,"showNativeAd width="+width+",height:"+height+",x:"+left+",y:"+top);
		mNativeView.setVisibility(View.VISIBLE);
		realNativeAd.showAd(nativeAdInteractionListener);
		// The timestamp is saved after the show request, which starts the next 30-second window.
		setKeyLong("lastShowNativeAdTime",ts);
    }
    public void destroyNativeAd() {
    	runOnUiThread(destroyNativeAdThread);
    }
    Runnable destroyNativeAdThread = new Runnable() {
		public void run() {
			// Always hides the view. Only when the ad has reported onAdShow does it clear the
			// container and schedule a new load 10 s later.
			mNativeView.setVisibility(View.GONE);
			if(mNativeIsShow) {
				mNativeIsShow = false;
				mNativeExpressContainer.removeAllViews();
				waitLoadNativeAd();
			}
		}
    };    
    private void initNativeTemplateAd() {
    	// Returns when there are no ids. Each piece below is created only when it is still null,
    	// so repeat calls reuse the view, info, config and listeners, and only the final load runs
    	// every time.
    	if(NATIVE_TEMPLATE_POSITION_ID == null || NATIVE_TEMPLATE_POSITION_ID.length == 0) return;
    	Log.d(TAG, "initNativeTemplateAd");
    	nativeAdList = new ArrayList<MMAdTemplate>();
    	if (mNativeView == null) {
    		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		mNativeView = inflater.inflate(R.layout.nativead_view, null);
    		// Initial height is three quarters of the width, e.g. 1080 px wide gives 810.
    		// showNativeAdContainer replaces these params with the ones supplied by the game.
    		FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(screenWidth,screenWidth*3/4);
    		addContentView(mNativeView,params);
    		mNativeExpressContainer = (FrameLayout) mNativeView.findViewById(R.id.native_ad_container);
    		mNativeView.setVisibility(View.GONE);  
    	}
    	// Template JSON sent to AdManager after each successful load, with "adId" rewritten to the
    	// id that was loaded.
    	if(nativeAdInfo == null) {
        		nativeAdPosIdIndex = 0;
	    		try {
		    		nativeAdInfo = new JSONObject();
		    		nativeAdInfo.put("adId",NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
		    		nativeAdInfo.put("title","");
		    		nativeAdInfo.put("desc","");
		    		nativeAdInfo.put("clickBtnTxt","");
		    		nativeAdInfo.put("creativeType",3);
		    		nativeAdInfo.put("icon","");
		    		nativeAdInfo.put("imgUrlList","　");
		    		nativeAdInfo.put("logoUrl","　");
	    		} catch (JSONException e) {								
	    		}
    	}
    	if(nativeAdConfig == null) {
    		nativeAdConfig = new MMAdConfig();
    		nativeAdConfig.imageHeight = screenHeight;
    		nativeAdConfig.imageWidth = screenWidth;
    		nativeAdConfig.setTemplateContainer(mNativeExpressContainer);
    	}
    	if(nativeAdLoadListener == null) {
    		nativeAdLoadListener = new MMAdTemplate.TemplateAdListener() {
				@Override
				public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAds) {
					// Clears the wait flag so that waitLoadNativeAd can schedule again.
					nativeAdIsWait = false;
					Log.d(TAG,"onTemplateAdLoaded");
					// An empty result is handled like an error: another load is scheduled after 10
					// s.
					if(mmTemplateAds == null || mmTemplateAds.size() == 0) {
						waitLoadNativeAd();
						return;
					}
					try {
						nativeAdInfo.put("adId",NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AdManager.setNativeAdData(nativeAdInfo.toString());
					// Only the first ad is kept, replacing any earlier one.
					realNativeAd = mmTemplateAds.get(0);

				}
				@Override
				public void onTemplateAdLoadError(MMAdError mmAdError) {
					nativeAdIsWait = false;
					Log.d(TAG,"onTemplateAdLoadError: "+mmAdError.toString());
					waitLoadNativeAd();
				}
    		};
    	}
    	if(nativeAdInteractionListener == null) {
    		nativeAdInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
				@Override
				public void onAdLoaded() {

				}

				@Override
				public void onAdShow() {
					mNativeIsShow = true;
					Log.d(TAG,"原生广告展示");
				}
				@Override
				public void onAdDismissed() {

				}
				@Override
				public void onError(MMAdError mmAdError) {
					Log.d(TAG,"原生广告出现错误: "+mmAdError.toString());
					waitLoadNativeAd();

				}
				@Override
				public void onAdClicked() {
					Log.d(TAG,"原生广告被点击");
					// Reports the id at the current index, which is the one chosen by the most
					// recent loadNativeAd call.
					AdManager.clickNativeAd(NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
				}
				@Override
				public void onAdRenderFailed() {
					Log.d(TAG,"原生广告渲染失败");
					waitLoadNativeAd();
				}
    		};
    	}
    	createNewNativeTemplateAd();
    }

    /**
     * Returns one MMAdTemplate per position index, created on first use and reused after that.
     * Example with 3 ids: index 2 first gives order [2,-1,-1] and list[0]; index 0 next gives
     * [2,0,-1] and list[1]; index 2 again finds slot 0 and returns list[0].
     */
    private MMAdTemplate getNativeAd() {
	  	if(nativeLoadOrder == null) {
	  		nativeLoadOrder = new int[NATIVE_TEMPLATE_POSITION_ID.length];
	  		Arrays.fill(nativeLoadOrder,-1);
	  	}
	  	int orderIndex = getNativeLoaderOrderIndex();
	  	if(orderIndex < 0) {
	  		pushNativeLoaderOrder(nativeAdPosIdIndex);
	  		MMAdTemplate templateAd = new MMAdTemplate(this,NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
	  		templateAd.onCreate();
	  		nativeAdList.add(templateAd);
	  		orderIndex = nativeAdList.size()-1;
	  	}
	  	Log.d(TAG,"getNativeAd: "+orderIndex);	  	
	  	return nativeAdList.get(orderIndex);
    }
    /**
     * Linear search for the slot holding the current index, or -1 if that index has never been
     * loaded.
     */
    private int getNativeLoaderOrderIndex() {
	  	for(int i=0; i<nativeLoadOrder.length; i++) {
	  		if(nativeLoadOrder[i] == nativeAdPosIdIndex) {
	  			return i;
	  		}
	  	}
	  	return -1;
    }
    /**
     * Writes into the first free slot. If every slot is taken, nothing is recorded.
     */
    private void pushNativeLoaderOrder(int index) {
	  	for(int i=0; i<nativeLoadOrder.length; i++) {
	  		if(nativeLoadOrder[i] == -1) {
	  			nativeLoadOrder[i] = index;
	  			return;
	  		}
	  	}    
    }
    private void createNewNativeTemplateAd() {
    	loadNativeAd();
    }
    private TimerTask nativeAdTempletLoadTask;
    private Timer nativeAdTempletLoadTimer = new Timer();
    private boolean nativeAdIsWait =false;
    /**
     * Retry scheduler. It is ignored while a retry is pending or its load is still running,
     * because only the load listener clears nativeAdIsWait. The task runs on the Timer's thread
     * after 10000 ms.
     */
    private void waitLoadNativeAd() {
		if(nativeAdIsWait) {
			return;
		}
  	    nativeAdIsWait = true;
  	    if(nativeAdTempletLoadTask != null) {
  	    	nativeAdTempletLoadTask.cancel();
  	    }
		nativeAdTempletLoadTask = new TimerTask() {
	     public void run() {
				loadNativeAd();
	     }
		};
		nativeAdTempletLoadTimer.schedule(nativeAdTempletLoadTask,10000);
    }
    private void loadNativeAd() {
    	// Math.random is in [0,1), so ceil gives 1 to length and subtracting 1 gives 0 to
    	// length-1. Example: length 3 and 0.5 give ceil(1.5)=2, so index 1.
    	nativeAdPosIdIndex = (short)(Math.ceil(Math.random()*NATIVE_TEMPLATE_POSITION_ID.length)-1);
    	
    	getNativeAd().load(nativeAdConfig,nativeAdLoadListener);
    }
	/**
	 * Static fields set in onCreate and read by every ad layout and config.
	 */
	private static float screenDensity;
	private static int screenWidth,screenHeight;    

	public static SplashDialog mSplashDialog;
}
