package handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

import cache.DataHolder;
import model.ApiStatus;

/**
 * Keeps the loaded status where MainActivityWithPlayer and VideoActivity read it, and shows its
 * channels through the grid's filter.
 */
public class ApiStatusObserver implements Observer<ApiStatus> {
    private final MainActivityWithPlayer activity;

    public ApiStatusObserver(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ApiStatus status) {
        activity.progressView.setVisibility(View.GONE);
        DataHolder.apiStatus = status;
        activity.apiStatus = status;
        if (status != null && status.success) {
            activity.adapter.setChannels(activity.filterChannels(status.channels));
        }
    }
}
