package handlers;

import android.view.View;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Selects the next channel of the shown list, wrapping from the last to the first.
 */
public class NextClickListener implements View.OnClickListener {
    private final MainActivityWithPlayer activity;

    public NextClickListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.Channels.isEmpty()) return;
        int next = (activity.selectedIndex + 1) % activity.Channels.size();
        activity.onChannelSelected(activity.Channels.get(next), next);
    }
}
