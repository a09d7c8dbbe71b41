package listeners;

import android.view.View;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Plays the next channel of the status's list, wrapping from the last to the first.
 */
public class NextClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public NextClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.apiStatus.channels.indexOf(activity.currentVideo);
        Play.channel(activity, (index + 1) % activity.apiStatus.channels.size());
    }
}
