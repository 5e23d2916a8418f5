// Stand-in for the channel SDK's pay result notifier (com.quicksdk.notifier).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String code, String msg);

    void onCancel(String cpOrderID);
}
