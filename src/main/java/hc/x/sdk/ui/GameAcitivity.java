/*
 * Base class for the Cocos2dx game screen. onCreate registers the activity as AppManager's current
 * Activity and with DBJNIInterface. dbHandler then carries out requests on the main looper, chosen
 * by message code: restart, login, home, pay, APK install, SDK init and SDK exit. Subclasses
 * supply the platform steps as abstract methods. Codes that have no case are ignored.
 */
package hc.x.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hc.x.AppManager;
import hc.x.ndk.api.DBJNIInterface;
import hc.x.pojo.PayInfo;
import hc.x.tools.DBLog;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * 游戏界面: 执行游戏经DBJNIInterface发来的消息
 */
public abstract class GameAcitivity extends Cocos2dxActivity {

    /**
     * Bound to the main looper, so messages sent from any thread run on the UI thread, in the
     * order they were sent.
     */
    public Handler dbHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 重启
                    // Restarts the app's launcher activity in a new task that clears the old one,
                    // then finishes this screen.
                    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(launch);
                    finish();
                    break;
                case 1:
                    gotoLogin();
                    break;
                case 2:
                    gotoHome();
                    break;
                case 3:
                    // msg.obj must be a PayInfo for code 3 and a file path String for code 4; any
                    // other type throws ClassCastException.
                    gotoPay((PayInfo) msg.obj);
                    break;
                case 4: // 安装APK
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Uri.fromFile gives a file: URI for the path. The package-archive MIME type
                    // routes it to the installer.
                    install.setDataAndType(Uri.fromFile(new File((String) msg.obj)), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                    break;
                case 5:
                    initSDK();
                    break;
                // Code 6 has no case, so it falls through and is ignored like any unknown code.
                case 7:
                    exitSDK();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().setCurActivity(this);
        DBJNIInterface.setGameActivity(this);
    }

    public abstract void gotoLogin();

    public abstract void gotoHome();

    public abstract void createSid(JSONObject loginMsg);

    public abstract void gotoPay(PayInfo payInfo);

    public abstract void initSDK();

    public abstract void exitSDK();

    /**
     * Does nothing by default; subclasses override it to handle game actions.
     */
    public void doActionFromGame(String action, String parameter) {
    }

    /** 登录日志 */
    public void doHttpLoginLog(String info) {
        // Goes through DBLog, so it prints only while the print-log flag is on.
        DBLog.e("doHttpLoginLog:" + info);
    }
}
