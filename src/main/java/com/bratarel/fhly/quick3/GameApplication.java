/*
 * Application subclass whose startup defers entirely to QuickSdkApplication's own initialization.
 */
package com.bratarel.fhly.quick3;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
