// Stand-in for the channel SDK's init result notifier (com.quicksdk.notifier).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
