/*
 * Tests VideoActivity, reached the way a user gets there: the grid loads from the local API, the
 * player reports ready, and the "Classic Movies" item is tapped, with the recorded intent passed
 * on. The channel's description, contacts and source are rendered into a WebView, and page() reads
 * them back from the last loadDataWithBaseURL call. Embed channels load into embedPlayer, YouTube
 * channels into the YouTube player view, and stepping between them switches players.
 */
package com.tallavel.videoplayer.activity;

import static com.tallavel.videoplayer.Activity.FirstVersionTest.bridge;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.idle;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.send;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.urls;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallavel.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cache.DataHolder;

import static com.tallavel.videoplayer.activity.MainActivityWithPlayerTest.open;
import static com.tallavel.videoplayer.activity.MainActivityWithPlayerTest.tap;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * An instance is needed because serveSampleStatus and stop are instance methods and the server
     * is an instance field, while the served file path is static and shared.
     */
    final MainActivityWithPlayerTest api = new MainActivityWithPlayerTest();

    @Before
    public void serveSampleStatus() throws Exception {
        api.serveSampleStatus();
    }

    @After
    public void stop() throws Exception {
        api.stop();
    }


    /** Opens the grid from the API and, once its player is ready, taps its embed channel, "Classic Movies". */
    static VideoActivity video() throws Exception {
        MainActivityWithPlayer main = open();
        // The player is made ready before the tap, since a tap before then only shows the wait
        // message and starts nothing.
        MainActivityWithPlayerTest.ready(main);
        tap(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static String page(VideoActivity activity) {
        // Returns the HTML of the most recent loadDataWithBaseURL call on the description view, so
        // each tab switch replaces what is checked.
        return shadowOf(activity.descriptionWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheChannelOrGoesBackWithoutAStatus() throws Exception {
        VideoActivity activity = video();
        assertEquals("Classic Movies", activity.nameText.getText().toString());
        assertEquals("20 July 2024", activity.dateText.getText().toString());
        assertEquals("<p>Old films around the clock</p>", page(activity));
        assertFalse(activity.isFinishing());
        // VideoActivity reads the status from DataHolder, so clearing it makes a new instance
        // finish at once.
        DataHolder.apiStatus = null;
        assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void tabsShowDescriptionContactsAndSource() throws Exception {
        VideoActivity activity = video();
        // Tab 1 renders the contacts as an HTML table, and tab 2 renders the embed source followed
        // by the fixed notice.
        activity.tabLayout.getTabAt(1).select();
        assertTrue(page(activity).contains("<td>Bo Chan</td>"));
        activity.tabLayout.getTabAt(2).select();
        assertEquals("<b>Video Embed Source</b> : https://example.com/movies/live <br><br>"
                + "Streams belong to their channels; this app only links to them.", page(activity));
        // Previous moves from Classic Movies (index 2) to Top Songs. That channel has no contacts,
        // so tab 1 shows the fallback text and tab 2 shows its watch URL.
        activity.findViewById(R.id.imgPrevious).performClick();
        activity.tabLayout.getTabAt(1).select();
        assertEquals("<p>Info Not Available</p>", page(activity));
        activity.tabLayout.getTabAt(2).select();
        assertTrue(page(activity).startsWith("<b>Video Embed Source</b> : https://www.youtube.com/watch?v=topSongs001"));
        activity.tabLayout.getTabAt(0).select();
        assertEquals("<p>Music videos all day</p>", page(activity));
    }

    @Test
    public void embedAndYouTubeChannelsPlayInTheirPlayers() throws Exception {
        VideoActivity activity = video();
        assertEquals("http://127.0.0.1:8089/embed/movies", shadowOf(activity.embedPlayer).getLastLoadedUrl());
        // The embed view stays hidden until its WebViewClient reports the page finished, which the
        // test calls directly.
        assertEquals(View.GONE, activity.embedPlayer.getVisibility());
        shadowOf(activity.embedPlayer).getWebViewClient().onPageFinished(activity.embedPlayer, "http://127.0.0.1:8089/embed/movies");
        assertEquals(View.VISIBLE, activity.embedPlayer.getVisibility());

        // Next from the last channel wraps to City News Live, blanks the embed view and waits for
        // the YouTube player.
        activity.findViewById(R.id.imgNext).performClick();
        idle();
        assertEquals("City News Live", activity.nameText.getText().toString());
        assertEquals("player initialization please wait...", activity.errorText.getText().toString());
        assertEquals("about:blank", shadowOf(activity.embedPlayer).getLastLoadedUrl());
        Object bridge = bridge(activity, activity.youTubePlayerView);
        // Invoked without idling so urls() can step through the queue and catch loadVideo.
        bridge.getClass().getMethod("sendReady").invoke(bridge);
        assertTrue(urls(webView(activity.youTubePlayerView)).contains("javascript:loadVideo('cityNews001',0.0)"));
        send(bridge, "sendStateChange", "PLAYING");
        assertEquals(View.VISIBLE, activity.youTubePlayerView.getVisibility());

        // Previous on the first channel stays on City News Live rather than wrapping.
        activity.findViewById(R.id.imgPrevious).performClick();
        assertEquals("City News Live", activity.nameText.getText().toString());
        activity.findViewById(R.id.imgNext).performClick();
        idle();
        // Two nexts reach Classic Movies again, which pauses the YouTube player and reloads the
        // embed URL.
        activity.findViewById(R.id.imgNext).performClick();
        assertTrue(urls(webView(activity.youTubePlayerView)).contains("javascript:pauseVideo()"));
        assertEquals("http://127.0.0.1:8089/embed/movies", shadowOf(activity.embedPlayer).getLastLoadedUrl());
    }

    @Test
    public void controlsSwitchIsSavedAndGuardsTheTouches() throws Exception {
        VideoActivity activity = video();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.switchButton.isChecked());
        assertTrue(activity.disableView.dispatchTouchEvent(touch));
        activity.switchButton.setChecked(false);
        assertEquals(View.GONE, activity.playerController.getVisibility());
        assertFalse(activity.disableView.dispatchTouchEvent(touch));
        // Built without an intent, yet it does not finish because DataHolder still holds the
        // status from video(). It starts with the saved unchecked switch and hidden controls.
        VideoActivity again = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertFalse(again.switchButton.isChecked());
        assertEquals(View.GONE, again.playerController.getVisibility());
    }

    @Test
    public void controlsFullScreenAndCopyrightSheet() throws Exception {
        VideoActivity activity = video();
        // The page is first reported finished so the embed player is visible, and the play/pause
        // tag then toggles between "PAUSED" and "PLAYING".
        shadowOf(activity.embedPlayer).getWebViewClient().onPageFinished(activity.embedPlayer, "http://127.0.0.1:8089/embed/movies");
        activity.playPauseImage.performClick();
        assertEquals("PAUSED", activity.playPauseImage.getTag());
        activity.playPauseImage.performClick();
        assertEquals("PLAYING", activity.playPauseImage.getTag());

        // Full screen requests landscape and hides the toolbar. Back in a landscape configuration
        // returns to portrait, shows the content and restores savedPlayerHeight, which must be
        // positive.
        activity.findViewById(R.id.full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.toolbarLayout.getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertTrue(activity.savedPlayerHeight > 0);
        assertEquals(activity.savedPlayerHeight, activity.playerHeightContainer.getLayoutParams().height);

        // For an embed channel the sheet's source is the channel's embed page URL.
        activity.findViewById(R.id.copyrightBtn).performClick();
        assertEquals("Video Source : https://example.com/movies/live",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.source)).getText().toString());
    }
}
