/*
 * Reports free RAM in whole megabytes, read through the ActivityManager of AppManager's current
 * Activity.
 */
package hc.x.tools;

import android.app.ActivityManager;
import android.content.Context;

import hc.x.AppManager;

/**
 * 手机工具
 */
public class PhoneTools {

    /** 手机的可用内存, 单位MB */
    public static long getAvailMemory() {
        ActivityManager am = (ActivityManager) AppManager.getAppManager().getCurActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // For example, 314,572,800 bytes divided by 1,048,576 gives 300; any remainder is dropped.
        return memoryInfo.availMem / (1024 * 1024);
    }
}
