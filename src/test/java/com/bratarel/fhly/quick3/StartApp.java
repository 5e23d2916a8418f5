/*
 * Boots the app under Robolectric the way a device would, then calls the game's SDK init. launch()
 * follows the launcher intent and builds each activity through its full lifecycle. It then lets
 * the paused main looper run 1.5 s of posted work and takes the next activity that one started. It
 * repeats this until an XQActivity is running. The test then calls the init entry, idles the
 * looper once more and prints the resulting state.
 */
package com.bratarel.fhly.quick3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import hc.x.ndk.api.DBJNIInterface;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in its host, Robolectric: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Does the host's part: starts the launcher activity, then each activity that the running one asks for. */
    public static XQActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (!(activity instanceof XQActivity)) {
            // If the running activity started no other activity within the idle window, intent is
            // null here and this throws NullPointerException; a class missing from the test
            // classpath gives ClassNotFoundException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start " + type.getSimpleName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Moves the looper clock 1500 ms, so posted and delayed work due by then, such as the
            // success callback that Sdk.init posts, runs before the next start is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // Pops the oldest intent that the shadow application recorded, or null if there is
            // none.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return (XQActivity) activity;
    }

    @Test
    public void start() throws ClassNotFoundException {
        launch();
        DBJNIInterface.dbGotoInitSDKJNI();
        // Runs only tasks that are already due, without moving the clock, so work the call posted
        // has run before the state is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: dbGetInitSDKState() = " + DBJNIInterface.dbGetInitSDKState()
                + ", getGameDocPathJNI() = " + DBJNIInterface.getGameDocPathJNI());
    }
}
