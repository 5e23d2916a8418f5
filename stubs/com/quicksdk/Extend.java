// Stand-in for the channel SDK's extras (com.quicksdk): no extras configured, no extra functions.
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        return "";
    }

    public int getChannelType() {
        return 0;
    }

    public boolean isFunctionSupported(int functionId) {
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        callBack.onFailed();
    }
}
