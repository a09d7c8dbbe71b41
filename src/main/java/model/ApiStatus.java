package model;

import java.util.List;

/**
 * The channel API's answer: whether it succeeded, the channels, the app update it
 * announces and the note shown under a video's source.
 */
public class ApiStatus {
    public boolean success;
    public List<Channel> channels;
    public AppUpdate appUpdate;
    public Config config;

    public static class AppUpdate {
        public int versionCode;
        public boolean forceUpdate;
    }

    public static class Config {
        public String sourceNote;
    }
}
