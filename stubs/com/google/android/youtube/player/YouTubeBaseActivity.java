/*
 * Stand-in for the YouTube Android Player API, whose player service lives in the YouTube app
 * and cannot run here: the activity that hosts a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
