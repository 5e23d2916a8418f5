/*
 * Holds the process-wide state that the activities and tools share: one SettingInfo created with
 * the manager, the PlatformInfo, the login message, the SDK init state, the current Activity and
 * the log switch. Every caller reaches it through getAppManager, which creates the single instance
 * on first use.
 */
package hc.x;

import android.app.Activity;

import hc.x.pojo.PlatformInfo;
import hc.x.pojo.SettingInfo;

/**
 * 应用管理: 游戏设置, 平台信息, 登录信息, SDK初始化状态和当前Activity
 */
public class AppManager {
    /**
     * Created lazily by getAppManager and kept in this static for the life of the process.
     */
    private static AppManager appManager;

    private final SettingInfo settingInfo = new SettingInfo();
    private PlatformInfo platformInfo;
    /**
     * Starts empty, so readers see "" rather than null before any login message is stored.
     */
    private String loginMsg = "";
    private int sdkInitState = 0;
    /**
     * Set in onCreate by InitActivity, UpdateActivity and GameAcitivity. SettingInfo.getGameDir
     * and PhoneTools.getAvailMemory dereference it, so one of those activities must have been
     * created before either is called.
     */
    private Activity curActivity;
    private boolean multiTouch;
    /**
     * DBLog writes only while this is true.
     */
    private boolean printLog;

    public static AppManager getAppManager() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public int getSDKInitState() {
        return sdkInitState;
    }

    public void setSDKInitState(int sdkInitState) {
        this.sdkInitState = sdkInitState;
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = curActivity;
    }

    public void setMultiTouch(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }
}
