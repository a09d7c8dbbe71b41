package listeners;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Plays the current YouTube channel; posted to the main thread.
 */
public class UiThreadTask implements Runnable {
    private final VideoActivity activity;

    public UiThreadTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playYouTubeVideo();
    }
}
