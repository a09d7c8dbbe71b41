/*
 * Toggles the YouTube player according to the activity's isPlaying flag; taps before the player
 * exists do nothing.
 */
package handlers;

import android.view.View;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Pauses the player while it plays, and plays it otherwise.
 */
public class PlayPauseClickListener implements View.OnClickListener {
    private final MainActivityWithPlayer activity;

    public PlayPauseClickListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.youTubePlayer == null) return;
        // The flag is only read here; neither it nor any icon is changed by this handler.
        if (activity.isPlaying) activity.youTubePlayer.pause();
        else activity.youTubePlayer.play();
    }
}
