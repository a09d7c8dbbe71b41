package listeners;

import android.view.View;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Plays the previous channel of the status's list; at the first one it stays.
 */
public class PreviousClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public PreviousClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.apiStatus.channels.indexOf(activity.currentVideo);
        if (index > 0) Play.channel(activity, index - 1);
    }
}
