/*
 * Shows a portrait splash screen and turns off the StartApp SDK's own splash ad. After a three
 * second delay it opens SlideActivity with a fade and finishes itself.
 */
package com.tallavel.videoplayer.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavel.videoplayer.R;
import com.startapp.sdk.adsbase.StartAppAd;

public class SplashActivty extends AppCompatActivity {

    /**
     * A Handler built without a Looper uses the creating thread's looper, so the delayed runnable
     * runs on the main thread.
     */
    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activty);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StartAppAd.disableSplash();
        // The runnable is posted with a 3000 ms delay, so the splash stays visible for about three
        // seconds before SlideActivity opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent=new Intent(SplashActivty.this,SlideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.animate_fade_enter,R.anim.animate_fade_exit);
                finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen early cancels the pending move to the slides.
        handler.removeCallbacksAndMessages(null);
    }
}
