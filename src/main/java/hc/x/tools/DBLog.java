/*
 * Writes at error or warning level under the DBLog tag, but only while AppManager's print-log flag
 * is set; otherwise messages are dropped.
 */
package hc.x.tools;

import android.util.Log;

import hc.x.AppManager;

/**
 * 日志, 只在打开打印日志时输出
 */
public class DBLog {
    public static final String TAG = "DBLog";

    public static void e(String msg) {
        if (AppManager.getAppManager().isPrintLog()) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (AppManager.getAppManager().isPrintLog()) {
            Log.w(TAG, msg);
        }
    }
}
