/*
 * First step at startup. It registers as the current Activity and lets the subclass fill the
 * settings, passing whether the manifest marks the app debuggable. It then creates the game doc
 * directory and calls enterUpdateActivity, which does nothing unless overridden.
 */
package hc.x.sdk.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import hc.x.AppManager;

import java.io.File;

/**
 * 初始化界面: 设置游戏配置, 建立游戏文档目录, 然后进入更新界面
 */
public abstract class InitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().setCurActivity(this);
        initSetting((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Must come after initSetting, since getGameDir needs the doc name that initSetting sets.
        new File(AppManager.getAppManager().getSettingInfo().getGameDir()).mkdirs();
        enterUpdateActivity();
    }

    public abstract void initSetting(boolean isDebug);

    public void enterUpdateActivity() {
    }
}
