package com.tallavel.videoplayer.activity;

/**
 * Started on a worker thread for a YouTube channel; hands the play back to the main thread.
 */
public final class YouTubeLoadTask implements Runnable {
    private final VideoActivity activity;

    public YouTubeLoadTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoActivity.postToUiThread(activity);
    }
}
