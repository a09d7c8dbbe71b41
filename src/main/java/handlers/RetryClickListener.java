package handlers;

import android.view.View;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Checks the network again and, when it is back, loads the channels.
 */
public class RetryClickListener implements View.OnClickListener {
    private final MainActivityWithPlayer activity;

    public RetryClickListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkNetworkAndShowState()) {
            activity.progressView.setVisibility(View.VISIBLE);
            activity.homeViewModel.loadApiStatus(activity);
        }
    }
}
