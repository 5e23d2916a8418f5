// Stand-in for the channel SDK's exit result notifier (com.quicksdk.notifier).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
