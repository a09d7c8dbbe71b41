package com.tallavel.videoplayer.activity;

import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Registers a player view with its activity's lifecycle, so it follows the activity's pause and
 * destroy events.
 */
public final class PlayerViewSetup {
    public static void setup(YouTubePlayerView youTubePlayerView) {
        ((LifecycleOwner) youTubePlayerView.getContext()).getLifecycle().addObserver(youTubePlayerView);
    }
}
