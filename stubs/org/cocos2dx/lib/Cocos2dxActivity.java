// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib): no engine, no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** Without the engine there is no GL thread: the work runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        // Called on the UI thread, this runs at once; the engine instead queues the work to its GL
        // view.
        runOnUiThread(runnable);
    }
}
