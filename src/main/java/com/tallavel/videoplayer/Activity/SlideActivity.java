/*
 * Shows the onboarding slides in a portrait ViewPager backed by SlideViewPagerAdapter. If a flag
 * in the "fastopen" preferences shows the app has run before, it goes straight to MainActivity
 * with a fade instead.
 */
package com.tallavel.videoplayer.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tallavel.videoplayer.Adapter.SlideViewPagerAdapter;
import com.tallavel.videoplayer.R;

public class SlideActivity extends AppCompatActivity {

    /**
     * Static so the slide pages' arrow buttons can page it; it is assigned here before the adapter
     * is attached.
     */
    public static ViewPager viewPager;
    SlideViewPagerAdapter slideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);

        viewPager=findViewById(R.id.viewpager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        slideAdapter=new SlideViewPagerAdapter(this);
        viewPager.setAdapter(slideAdapter);

        //skip the slides if the app was opened before
        SharedPreferences sharedPreferences=getSharedPreferences("fastopen",MODE_PRIVATE);

        if (sharedPreferences.contains("open")){

            Intent intent=new Intent(SlideActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.animate_fade_enter,R.anim.animate_fade_exit);
            // finish() does not end this method, so the flag below is still written on this path
            // too.
            finish();
        }

        //mark this app if opened already

        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("open","1");
        // commit() writes synchronously, so the flag is stored before onCreate returns.
        editor.commit();



    }
}
