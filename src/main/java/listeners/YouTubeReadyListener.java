/*
 * Player listener for VideoActivity. onReady stores the player, marks it ready and starts the
 * current channel if it is a YouTube one. onStateChange keeps the tag and icon in step with
 * whether the state is PLAYING, and swaps the view, spinner and error text for some states.
 * onError hides the player and shows an offline message.
 */
package listeners;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Keeps the ready player, plays the channel that waited for it, and mirrors the player's states
 * into the player view, the spinner, the play/pause icon and the error text.
 */
public class YouTubeReadyListener extends AbstractYouTubePlayerListener {
    private final VideoActivity activity;

    public YouTubeReadyListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        activity.ytPlayer = youTubePlayer;
        activity.playerReady = true;
        // A null currentVideo means no channel has been chosen yet. Non-"yt" channels are skipped
        // because they play in the embed player.
        if (activity.currentVideo != null && activity.currentVideo.type.equals("yt")) {
            activity.playYouTubeVideo();
        }
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        // Every state except PLAYING sets the tag to "PAUSED", including BUFFERING and ENDED, so
        // the next tap calls play.
        boolean playing = state == PlayerConstants.PlayerState.PLAYING;
        activity.playPauseImage.setTag(playing ? "PLAYING" : "PAUSED");
        activity.playPauseImage.setImageResource(playing ? R.drawable.icon_pause : R.drawable.play_icon);
        if (playing) {
            activity.errorText.setVisibility(View.GONE);
            activity.progressPlayer.setVisibility(View.GONE);
            activity.youTubePlayerView.setVisibility(View.VISIBLE);
        } else if (state == PlayerConstants.PlayerState.BUFFERING || state == PlayerConstants.PlayerState.UNKNOWN) {
            activity.youTubePlayerView.setVisibility(View.GONE);
            activity.progressPlayer.setVisibility(View.VISIBLE);
        } else if (state == PlayerConstants.PlayerState.ENDED) {
            activity.youTubePlayerView.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorText.setText("Not available try again later");
        }
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        // Every player error gets the same message, and the spinner is hidden so that only the
        // text remains.
        activity.youTubePlayerView.setVisibility(View.GONE);
        activity.progressPlayer.setVisibility(View.GONE);
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText("Video not play channel is offline");
    }
}
