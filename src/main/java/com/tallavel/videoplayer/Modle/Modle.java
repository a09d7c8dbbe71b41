package com.tallavel.videoplayer.Modle;

/**
 * One video of a database node: its title, its YouTube video id and its detail text.
 */
public class Modle {
    String title, video_url, dtl;

    public Modle() {
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDtl() {
        return dtl;
    }
}
