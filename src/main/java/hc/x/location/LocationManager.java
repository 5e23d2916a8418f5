/*
 * Reads the last known location, trying the network provider first and then GPS, and passes
 * latitude and longitude as a JSON string to DBJNIInterface.setLocationMsg. When neither provider
 * has a fix nothing is sent. A missing location permission or a JSON error is only logged.
 */
package hc.x.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import hc.x.ndk.api.DBJNIInterface;
import hc.x.tools.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理位置: 把最后已知的位置回调给游戏
 */
public class LocationManager {

    public static void getLocation(Activity activity) {
        android.location.LocationManager lm = (android.location.LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            // Uses only cached fixes and asks for no updates, so the call returns at once but the
            // data may be old.
            Location location = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            DBJNIInterface.setLocationMsg(json.toString());
        } catch (SecurityException | JSONException e) {
            DBLog.e("getLocation: " + e);
        }
    }
}
