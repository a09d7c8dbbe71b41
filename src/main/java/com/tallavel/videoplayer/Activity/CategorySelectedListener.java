/*
 * Spinner listener that maps the chosen index to a category name and stores it on the activity as
 * the filter. When a successful status is already loaded, it refilters that status's channels into
 * the adapter.
 */
package com.tallavel.videoplayer.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen category as the grid's filter and shows the loaded channels through it.
 */
public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    private final MainActivityWithPlayer activity;
    private final String[] categories;

    public CategorySelectedListener(MainActivityWithPlayer activity, String[] categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes categories, so the array must match the spinner's entries in count and
        // order.
        activity.filterChannel = categories[position];
        // Before the status arrives only the filter is stored; ApiStatusObserver applies it when
        // the status comes in.
        if (activity.apiStatus != null && activity.apiStatus.success) {
            activity.adapter.setChannels(activity.filterChannels(activity.apiStatus.channels));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
