/*
 * Toggles playback of whichever player the current channel uses, deciding whether it is playing
 * from the play/pause image's tag.
 */
package listeners;

import android.view.View;

import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Pauses the current player while it plays, and plays it otherwise.
 */
public class PlayPauseClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public PlayPauseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean playing = "PLAYING".equals(activity.playPauseImage.getTag());
        if (activity.currentVideo.type.equals("yt")) {
            // The YouTube player is null until it is ready. The icon is not touched in this
            // branch; YouTubeReadyListener.onStateChange sets it when the player changes state.
            if (activity.ytPlayer == null) return;
            if (playing) activity.ytPlayer.pause();
            else activity.ytPlayer.play();
        } else {
            // EmbedPlayer reports no play states, so this branch flips the tag and the icon
            // itself, for example PLAYING becomes PAUSED with the play icon.
            if (playing) activity.embedPlayer.onPause();
            else activity.embedPlayer.onResume();
            activity.playPauseImage.setTag(playing ? "PAUSED" : "PLAYING");
            activity.playPauseImage.setImageResource(playing ? R.drawable.play_icon : R.drawable.icon_pause);
        }
    }
}
