/*
 * Holds the YouTube API key string as a constant returned by getApi.
 */
package com.tallavel.videoplayer.Api;

public class YtConfig {
   public final static  String api="YOUR_YOUTUBE_API_KEY";

    public static String getApi() {
        return api;
    }

}
