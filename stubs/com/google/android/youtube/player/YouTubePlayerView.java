/*
 * Stand-in for the YouTube Android Player API, whose player service lives in the YouTube app
 * and cannot run here. initialize reports success on the main thread after it returns; the
 * player plays nothing and reports play and pause to its PlaybackEventListener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        main.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private final class Player implements YouTubePlayer {
        private PlaybackEventListener listener;

        @Override
        public void loadVideo(String videoId) {
        }

        @Override
        public void play() {
            main.post(() -> {
                if (listener != null) listener.onPlaying();
            });
        }

        @Override
        public void pause() {
            main.post(() -> {
                if (listener != null) listener.onPaused();
            });
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }
    }
}
