// Stand-in for the channel SDK's billing (com.quicksdk): it takes no money and answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final String TAG = "Payment";
    private static final Payment instance = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    /** Only a test's own call sets this; nothing in the app or its start does. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(TAG, "pay cpOrderID=" + order.getCpOrderID() + " amount=" + order.getAmount()
                + " goods=" + order.getGoodsName() + " goodsID=" + order.getGoodsID()
                + " extras=" + order.getExtrasParams());
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(),
                    order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no billing here");
        }
    }
}
