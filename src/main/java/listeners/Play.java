package listeners;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Makes a channel of the status's list the current one and plays it in its player.
 */
final class Play {
    static void channel(VideoActivity activity, int index) {
        activity.videoIndex = index;
        activity.currentVideo = activity.apiStatus.channels.get(index);
        activity.loadVideoDetails();
        if (activity.currentVideo.type.equals("yt")) activity.playYouTubeVideo();
        else activity.playEmbedVideo();
    }
}
