/*
 * Shows the splash layout for 1500 ms, then opens XQInitActivity and closes itself; onCreate
 * schedules the delayed callback and onSplashStop performs the handoff.
 */
package com.bratarel.fhly.quick3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

public class MySplashActivity extends Activity {
    private LinearLayout ll_splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        ll_splashActivity = findViewById(R.id.ll_splashActivity);

        // Runs on the main looper; after 1500 ms the splash hands off to XQInitActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, 1500);

    }

    public void onSplashStop() {
        Intent i = new Intent(this, XQInitActivity.class);
        startActivity(i);
        // Finishing after starting the next activity drops the splash from the back stack, so
        // pressing Back from XQInitActivity does not return here.
        finish();
    }

}
