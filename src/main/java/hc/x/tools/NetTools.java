/*
 * Turns the active network into 0 when there is none or it is not connected, 1 for WiFi and 2 for
 * any other connected type.
 */
package hc.x.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetTools {

    /**
     * 当前网络连接的类型
     *
     * @return 0 无网络, 1 WiFi, 2 移动网络
     */
    public static int getNetConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than WiFi, Ethernet included, is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
