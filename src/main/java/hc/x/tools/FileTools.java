/*
 * Reports the external storage path and its free space in whole megabytes.
 */
package hc.x.tools;

import android.os.Environment;
import android.os.StatFs;

/**
 * 文件工具
 */
public class FileTools {

    /** 外部存储的路径 */
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 外部存储的可用空间, 单位MB */
    public static int getAvailaleSize() {
        StatFs stat = new StatFs(getExternalStorageDirectory());
        // Integer division truncates: 2,097,152 available bytes give 2, and anything under 1 MB
        // gives 0.
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }
}
