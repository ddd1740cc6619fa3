/*
 * Starts the app's SDKs when the process is created: the Xiaomi game center's init, then Umeng
 * analytics with the key and channel read from the application's meta-data. The instance is kept
 * in a static field. A static flag turns true once the game center reports its init done, and
 * other code can read that flag.
 */
package demo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

public class AdApplication extends Application {
	String TAG="GameLog";
	public static AdApplication myAdAPP;
	/**
	 * Set only from the init callback, so it stays false until the game center reports back, and
	 * nothing here ever clears it.
	 */
	public static boolean MiCommplatformInited = false;

	@Override
	public void onCreate() {
		super.onCreate();
		myAdAPP = this;
		MiCommplatform.Init(this, new OnInitProcessListener() {
			public void finishInitProcess() {
				Log.d(TAG, "MiCommplatform init done");
				MiCommplatformInited = true;
			}
		});
		try {
			// Without GET_META_DATA, metaData comes back null. Bundle.getString gives null for a
			// key that is absent, and that null goes on to UMConfigure.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			UMConfigure.init(this, appInfo.metaData.getString("UMENG_APPKEY"), appInfo.metaData.getString("UMENG_CHANNEL"),
					UMConfigure.DEVICE_TYPE_PHONE, "");
			Log.d(TAG, "UMConfigure init");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends this process through android.os.Process, never System.exit.
	 */
	public void killMyself() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
