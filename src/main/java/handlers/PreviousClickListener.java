package handlers;

import android.view.View;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Selects the previous channel of the shown list; at the first one it stays.
 */
public class PreviousClickListener implements View.OnClickListener {
    private final MainActivityWithPlayer activity;

    public PreviousClickListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedIndex > 0) {
            int previous = activity.selectedIndex - 1;
            activity.onChannelSelected(activity.Channels.get(previous), previous);
        }
    }
}
