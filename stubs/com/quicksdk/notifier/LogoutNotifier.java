// Stand-in for the channel SDK's logout result notifier (com.quicksdk.notifier).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
