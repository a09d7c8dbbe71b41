package embed;

import com.tallavel.videoplayer.webPlayer.EmbedPlayer;

/**
 * Stops what the embed player plays by leaving its page.
 */
public class StopVideoTask implements Runnable {
    private final EmbedPlayer player;

    public StopVideoTask(EmbedPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.loadUrl("about:blank");
    }
}
