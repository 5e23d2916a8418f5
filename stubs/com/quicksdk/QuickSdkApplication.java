// Stand-in for the channel SDK's Application class (com.quicksdk), which no registry serves.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
