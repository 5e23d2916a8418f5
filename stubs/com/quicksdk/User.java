// Stand-in for the channel SDK's account service (com.quicksdk): local guest accounts, no server.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "User";
    private static final User instance = new User();
    private UserInfo user;
    private int guests;

    public static User getInstance() {
        return instance;
    }

    /** Signs in a new guest; while a user is still signed in, that is an account switch. */
    public void login(Activity activity) {
        boolean switching = user != null;
        guests++;
        user = new UserInfo();
        user.setUID("guest" + guests);
        user.setUserName("guest" + guests);
        user.setToken(UUID.randomUUID().toString());
        if (switching) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        } else {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
        }
    }

    public void logout(Activity activity) {
        user = null;
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i(TAG, "setGameRoleInfo isCreate=" + isCreate + " server=" + role.getServerID()
                + " role=" + role.getGameRoleID() + " name=" + role.getGameRoleName()
                + " created=" + role.getRoleCreateTime());
    }
}
