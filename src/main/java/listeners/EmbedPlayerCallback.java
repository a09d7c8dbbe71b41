/*
 * Listener for EmbedPlayer that switches the video area between the spinner, the page and the
 * error text. A loaded page is treated as playing, so the icon shows pause.
 */
package listeners;

import android.view.View;

import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.activity.VideoActivity;
import com.tallavel.videoplayer.webPlayer.EmbedPlayer;

/**
 * Shows the embed player once its page has loaded, or the error when it failed.
 */
public class EmbedPlayerCallback implements EmbedPlayer.Listener {
    private final VideoActivity activity;

    public EmbedPlayerCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.progressPlayer.setVisibility(View.GONE);
        activity.errorText.setVisibility(View.GONE);
        activity.embedPlayer.setVisibility(View.VISIBLE);
        // PlayPauseClickListener reads this tag to choose between pause and resume, so the tag
        // must change together with the icon.
        activity.playPauseImage.setTag("PLAYING");
        activity.playPauseImage.setImageResource(R.drawable.icon_pause);
    }

    @Override
    public void onError(String description) {
        activity.progressPlayer.setVisibility(View.GONE);
        activity.embedPlayer.setVisibility(View.GONE);
        activity.errorText.setVisibility(View.VISIBLE);
        // Shows the WebView's error description as given.
        activity.errorText.setText(description);
    }
}
