/*
 * Shows the unpacking progress stage and leads into the game screen. Loading the class loads the
 * openal native library. onCreate repeats the init screen's fullscreen and cutout setup before the
 * base class runs. initPlatform registers a PlatformInfo with AppManager, which DBJNIInterface
 * later reads for its version, name and SDK type queries. enterGame replaces this screen with
 * XQActivity.
 */
package com.bratarel.fhly.quick3;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hc.x.AppManager;
import hc.x.pojo.PlatformInfo;
import hc.x.sdk.ui.UpdateActivity;
import hc.x.tools.DBLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 解压进度界面
 */
public class XQUpdateActivity extends UpdateActivity {
	private Timer timer;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					timer.cancel();
					Intent intent = new Intent();
					intent.setClass(XQUpdateActivity.this, XQActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
	};

    static {
        // Runs once when the class is initialized, so the library is loaded before any instance
        // method of this activity runs.
        System.loadLibrary("openal");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		getWindow().getDecorView().setSystemUiVisibility(
				getWindow().getDecorView().getSystemUiVisibility() | flags);
		// Kept after the window setup because requestWindowFeature fails once content exists.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void enterGame() {
		// The base implementation is not called; XQActivity is started and finish() drops this
		// screen so Back skips the progress stage.
		Intent intent = new Intent();
		intent.setClass(this, XQActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void initGame() {
		super.initGame();
		DBLog.e("initGame");
	}

	@Override
	public void initPlatform() {
		// 设置游戏信息
		PlatformInfo platformInfo = new PlatformInfo();
		platformInfo.setName("quick");
		platformInfo.setLogin_url("quick");
		// getSDKTypeJNI hands this 1 to native code, and getSDKNameJNI returns the name set just
		// above.
		platformInfo.setSdkType(1);
		// 设置版本号
		platformInfo.setVersion(getVersionName());
		// 设置游戏ID
		platformInfo.setAppID("YOUR_APP_ID");
		// 设置渠道号
		platformInfo.setCpID("YOUR_CP_ID");
		// 设置服务器ID
		platformInfo.setServerID("YOUR_SERVER_ID");
		platformInfo.setDebug(false);
		platformInfo.setNeedBackKey(false);
		AppManager.getAppManager().setPlatformInfo(platformInfo);

	}

}
