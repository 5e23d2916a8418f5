// Stand-in for the channel SDK's callback type (com.quicksdk).
package com.quicksdk;

public abstract class BaseCallBack {
    public abstract void onSuccess(Object... args);

    public abstract void onFailed(Object... args);
}
