/*
 * Plays one YouTube video full-screen in landscape, taking the video id from the "link" intent
 * extra. Two listeners are attached to the same player view. When the player is ready, the first
 * loads the video from zero seconds, starts it and swaps the progress bar for the player, and the
 * second loads and shows a StartApp ad. Player errors appear as a short toast of the error value.
 * The player view is registered as a lifecycle observer so it follows this activity's lifecycle.
 */
package com.tallavel.videoplayer.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavel.videoplayer.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.startapp.sdk.adsbase.StartAppAd;

import org.jetbrains.annotations.NotNull;

public class PlayerView extends AppCompatActivity {
    String video_id;
    ProgressBar prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        prog = findViewById(R.id.prog);

        // Read once here and passed unchanged to loadVideo when the player reports ready.
        video_id = getIntent().getStringExtra("link");


        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the player view as an observer ties it to this activity's lifecycle events,
        // so onCreate does not drive it by hand.
        getLifecycle().addObserver(youTubePlayerView);

        // the progress bar stays until the player is ready
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
                // Concatenating with an empty string turns the error enum into the toast text.
                Toast.makeText(PlayerView.this.getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                // A start time of 0 plays from the beginning, and play() follows at once.
                youTubePlayer.loadVideo(video_id, 0);
                youTubePlayer.play();
                youTubePlayerView.setVisibility(View.VISIBLE);
                prog.setVisibility(View.GONE);

            }

        });

        // This second listener gets the same player callbacks as the first, so its onReady also
        // fires once the player is ready and requests the ad then.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
           @Override
           public void onPlaybackQualityChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackQuality playbackQuality) {
               super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
           }

            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);

                StartAppAd startAppAd=new StartAppAd(PlayerView.this);
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                startAppAd.showAd();

            }
        });

    }
}
