/*
 * Acts as the static bridge between the native game code and the Android side: the native methods
 * are implemented in C++, and the public static methods are what native code calls into. Requests
 * that need the UI, such as login, pay, reboot or SDK init, become Messages with a fixed what
 * code. These are posted to the current GameAcitivity's dbHandler, so they run on that handler's
 * thread, and they are dropped when another activity is in front. Queries read the AppManager
 * singleton, system services, SharedPreferences or files and return plain values. mGameActivity,
 * set through setGameActivity, is read within this class only by the notch checks, which fall back
 * to the current activity when it is null.
 */
package hc.x.ndk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import hc.x.AppManager;
import hc.x.db.DBManager;
import hc.x.location.LocationManager;
import hc.x.pojo.PayInfo;
import hc.x.pull.obj.TaskObject;
import hc.x.sdk.ui.ErrorActivity;
import hc.x.sdk.ui.GameAcitivity;
import hc.x.tools.DBLog;
import hc.x.tools.FileTools;
import hc.x.tools.NetTools;
import hc.x.tools.PhoneTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java调用 C++ 接口类
 */
public class DBJNIInterface {
	public static final String TAG = "JNIInterface";

	/**
	 * 获取游戏Activity
	 *
	 * @return 当前Activity为GameAcitivity时返回它，否则返回null
	 */
	public static GameAcitivity getGameAcitivity() {
		// instanceof is false for null, so both a missing current activity and an activity of
		// another type yield null; each caller that posts to dbHandler tests for that first.
		Activity activity = AppManager.getAppManager().getCurActivity();
		if (!(activity instanceof GameAcitivity))
			activity = null;
		return (GameAcitivity) activity;
	}

	// ========================================================
	// Java调用 的C++方法
	// ========================================================
	public static native void dbHideSoftInputHandler();

	public static native void dbShowSoftInputHandler();

	public static native void dbInitSDKFinished();

	public static native String dbGetUserInfo();

	// ========================================================
	// C++ 调用的Java方法
	// ========================================================
	public static Activity mGameActivity = null;

    /**
     * 系统退出插件
     */
    public static void dbGotoExitSDKJNI() {
        // The what codes used here and in the sibling methods are 0 reboot, 1 login, 2 home, 3
        // pay, 4 install, 5 init and 7 exit. They are the only link to dbHandler's handling, so a
        // change on one side needs the same change on the other.
        if (getGameAcitivity() != null) {
            Message msg = new Message();
            msg.what = 7;
            getGameAcitivity().dbHandler.sendMessage(msg);
        }
    }


	/**
	 * 获取系统初始化状态
	 *
	 * @return
	 */
	public static int dbGetInitSDKState() {
		return AppManager.getAppManager().getSDKInitState();
	}

	/**
	 * 初始化插件
	 */
	public static void dbGotoInitSDKJNI() {
		Log.v(TAG, "GotoInitSDKJNI");
		if (getGameAcitivity() != null) {
			Message msg = new Message();
			msg.what = 5;
			getGameAcitivity().dbHandler.sendMessage(msg);
		}
	}

	/**
	 * 平台跳转
	 */
	public static void dbGotoHomeJNI() {
		Log.v(TAG, "GotoHomeJNI");
		if (getGameAcitivity() != null) {
			Message msg = new Message();
			msg.what = 2;
			getGameAcitivity().dbHandler.sendMessage(msg);
		}
	}

	/**
	 * 重启
	 */
	public static void dbRebootJNI() {
		Log.v(TAG, "RebootJNI");
		if (getGameAcitivity() != null) {
			Message msg = new Message();
			msg.what = 0;
			getGameAcitivity().dbHandler.sendMessage(msg);
		}
	}

	/**
	 * 系统登录插件
	 */
	public static void dbGotoLoginJNI() {
		Log.v(TAG, "GotoLoginJNI");
		if (getGameAcitivity() != null) {
			Message msg = new Message();
			msg.what = 1;
			getGameAcitivity().dbHandler.sendMessage(msg);
		}
	}

	/**
	 * 插件支付系统
	 *
	 * @param info
	 */
	public static void dbGotoPayJNI(String info) {
		Log.v(TAG, "GotoPayJNI");
        // PayInfo is built from the raw info string before the activity check, so it is
        // constructed even when the request is then dropped; it reaches the handler as msg.obj.
        PayInfo payInfo = new PayInfo(info);
        if (getGameAcitivity() != null) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = payInfo;
            Log.v(TAG, "GotoInitSDKJNI 2");
            getGameAcitivity().dbHandler.sendMessage(msg);
        }
	}

    /**
     * 安装插件APK
     */
    public static void dbInstallAPKJNI(String path) {
        Log.v(TAG, "InstallAPKJNI");
        if (getGameAcitivity() != null) {
            Message msg = new Message();
            msg.what = 4;
            // The APK path travels to the handler unchanged as msg.obj under code 4.
            msg.obj = path;
            getGameAcitivity().dbHandler.sendMessage(msg);
        }
	}

	/**
	 * 获取登录信息
	 *
	 * @return
	 */
	public static String getLoginMsgJNI() {
		return AppManager.getAppManager().getLoginMsg();
	}

    /**
     * 设置登录信息
     *
     * @param jniInfo
     */
    public static void setLoginMsgJNI(String jniInfo) {
        AppManager.getAppManager().setLoginMsg(jniInfo);
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getPhoneModelJNI() {
        return AppManager.getAppManager().getSettingInfo().getMODEL();
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getAppVersionJNI() {
        // Reads the PlatformInfo registered in XQUpdateActivity.initPlatform, whose version comes
        // from getVersionName().
        return AppManager.getAppManager().getPlatformInfo().getVersion();
    }

	/**
	 * 获取网络类型
	 *
	 * @return
	 */
	public static int getNetTypeJNI() {
		// 1 is what the caller gets when NetTools throws.
		int netType = 1;
		try {
			netType = NetTools.getNetConnectionType(getGameAcitivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}

	public static int getSDKTypeJNI() {
		return AppManager.getAppManager().getPlatformInfo().getSdkType();
	}

	public static int getStorageFreeSizeJNI() {
		return FileTools.getAvailaleSize();
	}

	// 获取手机Mac地址
	public static String getLocalMacAddressJNI() {
		// Same value as getPhoneMAC, so it is never null.
		return getPhoneMAC();
	}

	// 获取SDK插件名字
	public static String getSDKNameJNI() {
		return AppManager.getAppManager().getPlatformInfo().getName();
	}

	// 获取游戏可用内存
	public static float getAvailMemoryJNI() {
		return PhoneTools.getAvailMemory();
	}

	// 获取SD卡路径
	public static String getSDPathJNI() {
		return FileTools.getExternalStorageDirectory();
	}

	// 获取游戏内部文档路径
	public static String getGameDocPathJNI() {
		return AppManager.getAppManager().getSettingInfo().getGameDir();
	}

	// 获取游戏内部资源路径
	public static String getGameResPathJNI() {
		return AppManager.getAppManager().getSettingInfo().getGameResDir();
	}

	// 获取游戏内部so路径
	public static String getGameLibPathJNI() {
		return AppManager.getAppManager().getSettingInfo().getGameLibDir();
	}

	// 调用游戏崩溃功能
	public static void doNativeCrash4JNI() {
		Log.e(TAG, "NativeCrashJNI");

		// Packs the crash reason and the log settings from initSetting into extras for
		// ErrorActivity, which is launched from whatever activity is current.
		Intent intent = new Intent(AppManager.getAppManager().getCurActivity(), ErrorActivity.class);
		intent.putExtra("REPORT_CONTENT", "doNativeCrash4JNI");
		intent.putExtra("UPLOAD_LOG_FILE_URL", AppManager.getAppManager().getSettingInfo().getUpLoadFileUrl());
		intent.putExtra("LOG_FILE_NAME", AppManager.getAppManager().getSettingInfo().getLogFileName());
		intent.putExtra("GAME_DOC_NAME", AppManager.getAppManager().getSettingInfo().getGameDir());
		intent.putExtra("LOG_ZIP_NAME", AppManager.getAppManager().getSettingInfo().getLogZipName());
		intent.putExtra("LOG_DIR_NAME", AppManager.getAppManager().getSettingInfo().getLogDirName());
		AppManager.getAppManager().getCurActivity().startActivity(intent);

	}
	/**
	 * action 动作 parameter 参数
     *
     * @param params
     */
    public static void doAction2SDKJNI(String params) {
        try {
            // Expects an object with string fields action and parameter. If params is not JSON or
            // either field is missing, a JSONException is thrown and only printed, so nothing
            // happens. Example: {"action":"share","parameter":"x"} becomes
            // doActionFromGame("share", "x").
            JSONObject json = new JSONObject(params);
            String action = json.getString("action");
            String paramter = json.getString("parameter");
            // The action web opens parameter as a URI with ACTION_VIEW from the current activity
            // and needs no GameAcitivity; any other action is forwarded only when a GameAcitivity
            // is current.
            if (action.equals("web")) {
                Uri uri = Uri.parse(paramter);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                AppManager.getAppManager().getCurActivity().startActivity(it);
                return;
            } else {
                if (getGameAcitivity() != null) {
                    getGameAcitivity().doActionFromGame(action, paramter);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机IMEI 号, 取不到时改用WiFi MAC地址, 出错时返回"110"
     *
     * @return IMEI 号
     */
    public static String getTelephonyIMEI() {
        // The result is the device ID; if that is null, the Wi-Fi MAC; if any call throws, the
        // literal 110; and a final null becomes an empty string. An empty but non-null device ID
        // does not trigger the Wi-Fi fallback.
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = null;
            Activity activity = AppManager.getAppManager().getCurActivity();
            if (activity != null)
                telephonyManager = (TelephonyManager) activity
                        .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                IMEI = telephonyManager.getDeviceId();
            if (IMEI == null) {
                IMEI = "";
                if (activity != null) {
                    WifiManager wifi_service = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                    if (wifi_service != null) {
                        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                        if (wifiInfo != null) {
                            IMEI = wifiInfo.getMacAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            IMEI = "110";
        }
        if (IMEI == null)
            IMEI = "";
        return IMEI;
    }

    public static String getOSVersion() {
        String osVersion = "unknow";
        try {
            // SDK_INT becomes its decimal text, e.g. 28 gives "28"; the unknow default survives
            // only if this throws.
            osVersion = Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
            DBLog.e("getOSVersion Error");
        }
        return osVersion;
    }

    public static String getCPUAPI() {
        String CPUAPI = "unknow";
        try {
            // CPU_ABI is the primary ABI string; unknow is kept only if reading it throws.
            CPUAPI = Build.CPU_ABI;
        } catch (Exception e) {
        }
        return CPUAPI;
    }

    public static void setPushMsg(String pushs) {
        DBLog.w("setPushMsg:" + pushs);
        try {
            new JSONArray(pushs);
            getGameAcitivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void initPushManager() {
        getGameAcitivity();
    }

    public static void cancelTask2Push(String pushId) {
        DBLog.w("cancelTask2Push:" + pushId);
        GameAcitivity activity = getGameAcitivity();
        if (activity == null) {
            return;
        }
        // 取消推送消息
        DBManager.initDBManager(getGameAcitivity());
        List<TaskObject> ts = null;
        // A lookup failure is swallowed and treated like no matching tasks, so the method then
        // does nothing.
        try {
            ts = DBManager.getDBManager().getTask2TaskTable(pushId);
        } catch (Exception e) {
        }
        if (ts != null) {
            // Every task stored under this pushId is cancelled one at a time.
            for (TaskObject t : ts) {
                DBManager.getDBManager().cancelData2TaskTable(t);
            }
        }
    }

    /**
     * 推送设置, 1 => 打开, 其他 => 关闭
     */
    public static void pushSwitch(int open) {
        GameAcitivity activity = getGameAcitivity();
        if (activity == null) {
            return;
        }
        SharedPreferences settings = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Only exactly 1 enables, so 0, 2 or -1 all store false. commit writes synchronously, and
        // its success flag is ignored.
        editor.putBoolean("SETTINGS_NOTIFICATION_ENABLED", open == 1 ? true : false);
        editor.commit();
    }

    /**
     * 本地推送声音设置, 1 => 打开, 其他 => 关闭
     *
     * @param open
     */
    public static void pushSoundSwitch(int open) {
        GameAcitivity activity = getGameAcitivity();
        if (activity == null) {
            return;
        }
        SharedPreferences settings = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Same rule as pushSwitch, stored under the sound key in the same preferences file.
        editor.putBoolean("SETTINGS_SOUND_ENABLED", open == 1 ? true : false);
        editor.commit();

    }

    /**
     * 设置拉取host 地址
     */
    public static void setPullHost(String pullHost) {
        GameAcitivity activity = getGameAcitivity();
        if (activity == null) {
            return;
        }
        SharedPreferences settings = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the host string unchanged; nothing is stored when no GameAcitivity is current.
        editor.putString("SETTINGS_PULL_HOST", pullHost);
        editor.commit();
    }

    /**
     * 获取地址位置
     */
    public static void getLocationMsg() {
        if (getGameAcitivity() != null) {
            // LocationManager here is the hc.x class, not the Android one, and it is handed the
            // game activity.
            LocationManager.getLocation(getGameAcitivity());
        }
    }

    /**
     * 设置位置信息, 回调给Lua
     *
     * @param locationMsg
     */
    public static void setLocationMsg(String locationMsg) {
        if (getGameAcitivity() != null) {
            // Passes the text to the Lua global DBLocationMsgCallback and ignores its int return;
            // nothing is sent when no GameAcitivity is current.
            Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("DBLocationMsgCallback", locationMsg);
        }
    }

    // 震动
    public static void vibrate(int during_millis) {
        if (getGameAcitivity() != null) {
            final GameAcitivity activity = getGameAcitivity();

            Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // during_millis is the length in milliseconds, widened to the long that the platform
            // call takes.
            vib.vibrate(during_millis);
        }
    }

    public static String getSystemTTFs() {
        StringBuilder ttfs = new StringBuilder();
        try {
            // Each entry becomes its full path followed by a bar, so files a.ttf and b.ttf give
            // /system/fonts/a.ttf|/system/fonts/b.ttf|. If the directory is missing or unreadable,
            // list() returns null and the result is empty.
            String root = File.separatorChar + "system" + File.separatorChar + "fonts";
            File dir = new File(root);
            String[] name = dir.list();
            if (name != null) {
                for (int i = 0; i < name.length; i++) {
                    ttfs.append(root + File.separatorChar + name[i] + "|");
                }
                return ttfs.toString();
            }
        } catch (Exception ignore) {
        }
        return ttfs.toString();
    }

    public static String getPhoneIMEI() {
        // Unlike getTelephonyIMEI, there is no Wi-Fi fallback, and errors give an empty string
        // rather than 110.
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = null;
            Activity activity = AppManager.getAppManager().getCurActivity();
            if (activity != null)
                telephonyManager = (TelephonyManager) activity
                        .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                IMEI = telephonyManager.getDeviceId();
            if (IMEI == null)
                IMEI = "";
        } catch (Exception ex) {
            IMEI = "";
        }
        return IMEI;
    }

    public static String getPhoneMAC() {
        // The result is empty when there is no current activity, a call throws or the MAC is null,
        // so it is never null.
        String MAC = "";
        Activity activity = AppManager.getAppManager().getCurActivity();
        if (activity != null) {
            try {
                    WifiManager wifi_service = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                    if (wifi_service != null) {
                        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                        if (wifiInfo != null) {
                            MAC = wifiInfo.getMacAddress();
                        }
                    }
            } catch (Exception ex) {
            }
        }
        if (MAC == null)
            MAC = "";
        return MAC;
    }

    public static String getPhoneIMSI() {
        String IMSI = "";
        Activity activity = AppManager.getAppManager().getCurActivity();
        if (activity != null) {
            try {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    IMSI = tm.getSubscriberId();
                }
            } catch (Exception ex) {
            }
        }
        // Unlike the IMEI and MAC getters, a null from getSubscriberId is returned as is; the
        // result is empty only when there is no activity or a call throws.
        return IMSI;
    }

    public static int dbGetTotalRAM() {
        FileReader fileReader = null;
        BufferedReader br = null;
        // 500 is returned as the MB count when opening or reading /proc/meminfo raises
        // IOException.
        int initial_memory = 500;
        try {
            String path = "/proc/meminfo";
            String firstLine = null;
            int totalRam = 0;

            fileReader = new FileReader(path);

            br = new BufferedReader(fileReader, 8192);
            // Only the first line is read, which on Linux is the MemTotal entry.
            firstLine = br.readLine();

            // Splitting on whitespace turns "MemTotal:  3891200 kB" into [MemTotal:, 3891200, kB],
            // so index 1 is the size in kB. 3891200 / 1024 gives 3800 MB, and integer division
            // drops any remainder.
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString) {
                // Logs each token using the whole first line as the tag.
                Log.i(firstLine, num + "\t");
            }

            // meminfo 中的值以 kB 为单位，换算为 MB
            totalRam = Integer.valueOf(arrayOfString[1]);
            initial_memory = totalRam / 1024;

            br.close();

            Log.e("dev", "dbGetTotalRAM before");
            Log.e("dev", "dbGetTotalRAM is " + arrayOfString[1]);
            return initial_memory;
        } catch (IOException e) {
            Log.e("dev", "dbGetTotalRAM faile! return default value 500");
            return initial_memory;
        }
    }

    public static int GetIsLiuHaiPing()
    {
        boolean isLiuHaiPing = false;

        Log.e("dev", "GetIsLiuHaiPing test code");
        // Returns 1 or 0 rather than a boolean for the native caller. The manufacturer string is
        // matched ignoring case, each recognized value goes to its own helper, and any other
        // device gets 0.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("HUAWEI"))
        {
            isLiuHaiPing = hasNotchHw();
            if (isLiuHaiPing == true)
                return 1;
            else
                return 0;
        }
        if (manufacturer.equalsIgnoreCase("xiaomi"))
        {
            isLiuHaiPing = hasNotchXiaoMi();
            if (isLiuHaiPing == true)
                return 1;
            else
                return 0;
        }

        if (manufacturer.equalsIgnoreCase("oppo"))
        {
            isLiuHaiPing = hasNotchOPPO();
            if (isLiuHaiPing == true)
                return 1;
            else
                return 0;
        }

        if (manufacturer.equalsIgnoreCase("vivo"))
        {
            isLiuHaiPing = hasNotchVIVO();
            if (isLiuHaiPing == true)
                return 1;
            else
                return 0;
        }

        return 0;
    }

    private static boolean hasNotchVIVO()
    {
        boolean ret = false;
        // Finds the class and its static isFeatureSupport(int) by reflection and passes the flag
        // value as given. Any failure, such as the class being absent, is printed and leaves
        // false.
        try
        {
            // 获取vivo FtFeature 类.
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            // 获取该类的 isFeatureSupport 方法
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);

            // 反射调用该方法。
            ret = (boolean) (get.invoke(ftFeature, 0x00000020));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;

    }
        private static boolean hasNotchOPPO()
    {
        // Prefers the activity given to setGameActivity and falls back to the current one; the
        // answer is whether the package manager reports the named system feature.
        Activity activity = mGameActivity;
        if (mGameActivity == null)
        {
            Log.e("dev", "hasNotchOPPO mGameActivity == null");
            activity = AppManager.getAppManager().getCurActivity();
        }
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    private static boolean hasNotchXiaoMi()
    {
        boolean ret = false;
        try
        {
            // SystemProperties.getInt(key, 0) is reached by reflection. An absent property yields
            // the default 0, so only a value of exactly 1 reports a notch, and any reflection
            // failure leaves false.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = Integer.TYPE;
            Method get = SystemProperties.getMethod("getInt", typeArgs);

            ret = (int) (get.invoke(SystemProperties, "ro.miui.notch", 0)) == 1;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }
        // 华为刘海屏的判断方法
    private static boolean hasNotchHw()
    {
        boolean ret = false;
        Activity activity = mGameActivity;
        if (mGameActivity == null)
        {
            Log.e("dev", "hasNotchHw mGameActivity == null");
            activity = AppManager.getAppManager().getCurActivity();
        }

        try
        {
            // The class is loaded through the activity's class loader and its static no-argument
            // hasNotchInScreen is invoked. Any failure, including the class not existing, is
            // swallowed and leaves false.
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        }
        catch (Exception e)
        {

        }
        return ret;
            }

    public static void  setGameActivity(Activity activity)
    {
        // Stores the reference that hasNotchHw and hasNotchOPPO prefer over the current activity.
        mGameActivity = activity;

    }
}
