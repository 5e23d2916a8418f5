/*
 * Second step at startup. It registers as the current Activity, then calls initPlatform, initGame
 * and enterGame in that order, so the platform is set and the resource directory exists before the
 * game is entered.
 */
package hc.x.sdk.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import hc.x.AppManager;

import java.io.File;

/**
 * 更新界面: 设置平台信息, 准备游戏资源目录, 然后进入游戏
 */
public abstract class UpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().setCurActivity(this);
        initPlatform();
        initGame();
        enterGame();
    }

    public abstract void initPlatform();

    public void initGame() {
        // mkdirs also creates missing parents and does nothing when the directory already exists.
        new File(AppManager.getAppManager().getSettingInfo().getGameResDir()).mkdirs();
    }

    public abstract void enterGame();

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package lookup fails.
            return "";
        }
    }
}
