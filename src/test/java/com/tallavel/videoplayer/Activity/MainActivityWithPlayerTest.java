/*
 * Tests MainActivityWithPlayer against a local HTTP server that serves a temporary copy of the
 * sample API file on port 8089, which edit() rewrites to vary the response. The status is fetched
 * off the main thread, so waitFor mixes real sleeps with looper idling until a condition holds.
 * open(), ready() and tap() build the states the tests need, and VideoActivityTest reuses them
 * together with this class's setup and teardown.
 */
package com.tallavel.videoplayer.activity;

import static com.tallavel.videoplayer.Activity.FirstVersionTest.bridge;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.idle;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.send;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.titles;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.urls;
import static com.tallavel.videoplayer.Activity.FirstVersionTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tallavel.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import cache.DataHolder;
import model.Channel;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWithPlayerTest {
    /**
     * Static because the static edit() writes to it. VideoActivityTest also sets it through its
     * own instance of this class.
     */
    static Path status;
    HttpServer server;

    @Before
    public void serveSampleStatus() throws Exception {
        // REPLACE_EXISTING is needed because createTempFile already made the file, and a plain
        // copy would throw FileAlreadyExistsException.
        status = Files.createTempFile("status", ".json");
        Files.copy(Paths.get("stubs/sample-api.json"), status, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = ApiServer.start(status, 8089);
        // DataHolder's fields are static, so they are cleared to stop a status or channel from an
        // earlier test reaching this one.
        DataHolder.apiStatus = null;
        DataHolder.selectedChannel = null;
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        // deleteIfExists because apiFailureShowsItsMessage has already deleted the file.
        Files.deleteIfExists(status);
    }

    /** Changes one field of the served status, e.g. edit("appUpdate", "forceUpdate", true). */
    static void edit(String object, String field, Object value) throws Exception {
        // Parses the whole file, replaces one field of the named nested object and writes it back.
        // The server reads the file per request, as the 404 after deletion shows, so edits must
        // come before open().
        JsonObject json = JsonParser.parseString(Files.readString(status)).getAsJsonObject();
        json.getAsJsonObject(object).add(field, new com.google.gson.Gson().toJsonTree(value));
        Files.writeString(status, json.toString());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times 20 ms, about 5 s of real time, and advances the looper by 100 ms
        // each round so posted results are delivered. The final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivityWithPlayer open() throws Exception {
        MainActivityWithPlayer activity = Robolectric.buildActivity(MainActivityWithPlayer.class).setup().get();
        // apiStatus is set only once the response has been parsed, so returning earlier would
        // leave the grid empty.
        waitFor(() -> activity.apiStatus != null);
        return activity;
    }

    /** Opens the screen and lets the player report ready through the library's bridge. */
    public static Object ready(MainActivityWithPlayer activity) throws Exception {
        Object bridge = bridge(activity, activity.youTubePlayerView);
        send(bridge, "sendReady");
        // playerReady only turns true after the bridge reports ready, so callers can play inline
        // from here on.
        assertTrue(activity.playerReady);
        return bridge;
    }

    static void tap(MainActivityWithPlayer activity, int position) {
        // Unlike FirstVersionTest.tap this does not scroll, which works because all three API
        // items are laid out.
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layItem).performClick();
        idle();
    }

    @Test
    public void gridFillsFromTheApiAndFiltersByCategory() throws Exception {
        MainActivityWithPlayer activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one network callback is registered. The titles follow the API order, and the
        // activity shares the same status object with DataHolder.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        assertEquals(List.of("City News Live", "Top Songs", "Classic Movies"), titles(activity.recyclerView));
        assertSame(activity.apiStatus, DataHolder.apiStatus);
        assertEquals(View.GONE, activity.progressView.getVisibility());
        // Position 3 filters the grid to the one song channel, and position 0 brings back all
        // three.
        activity.spinner.setSelection(3);
        idle();
        assertEquals(List.of("Top Songs"), titles(activity.recyclerView));
        activity.spinner.setSelection(0);
        idle();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void apiFailureShowsItsMessage() throws Exception {
        Files.delete(status);
        MainActivityWithPlayer activity = Robolectric.buildActivity(MainActivityWithPlayer.class).setup().get();
        // The fetch is asynchronous, so the test waits for the toast. The error text carries the
        // HTTP status, and the grid stays empty.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server answered 404", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapPlaysYouTubeInlineOrOpensVideoActivity() throws Exception {
        MainActivityWithPlayer activity = open();
        tap(activity, 0);
        // A tap before the player is ready only shows the wait message and keeps the player
        // hidden.
        assertEquals("player initialization please wait...", activity.errorTxt.getText().toString());
        assertEquals(View.GONE, activity.LayPlayer.getVisibility());
        ready(activity);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(urls(webView(activity.youTubePlayerView)).contains("javascript:loadVideo('cityNews001',0.0)"));
        assertEquals(View.VISIBLE, activity.LayPlayer.getVisibility());
        assertEquals(View.VISIBLE, activity.copyrightBtn.getVisibility());
        assertEquals(View.GONE, activity.switchContent.getVisibility());
        tap(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Item 2 opens VideoActivity with its position as EXTRA_UID and leaves the chosen channel
        // in DataHolder.selectedChannel for that screen to read.
        assertEquals(2, intent.getIntExtra(Intent.EXTRA_UID, -1));
        assertEquals("Classic Movies", DataHolder.selectedChannel.name);
    }

    @Test
    public void forcedUpdateShowsTheDialogInsteadOfPlaying() throws Exception {
        // Forcing an update with versionCode 18 makes a tap show the update dialog instead of
        // opening VideoActivity.
        edit("appUpdate", "forceUpdate", true);
        edit("appUpdate", "versionCode", 18);
        MainActivityWithPlayer activity = open();
        tap(activity, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The update button fires ACTION_VIEW but leaves the dialog showing; only closeupdate
        // dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeupdate).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineShowsTheNoNetworkViewUntilRetryFindsIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is saved first so it can be restored later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivityWithPlayer activity = open();
        assertEquals(View.VISIBLE, activity.noNetContainer.getVisibility());
        // While offline, selecting a channel starts nothing.
        activity.onChannelSelected(activity.apiStatus.channels.get(2), 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        // apiStatus is cleared so the waitFor below can only pass through a fresh fetch started by
        // retry.
        activity.apiStatus = null;
        activity.findViewById(R.id.retryBtn).performClick();
        assertEquals(View.VISIBLE, activity.layoutContainer.getVisibility());
        waitFor(() -> activity.apiStatus != null);
    }

    @Test
    public void controlsSwitchIsSavedAndRestored() throws Exception {
        MainActivityWithPlayer activity = open();
        assertTrue(activity.swichbtn.isChecked());
        // A single ACTION_DOWN at (1, 1) is dispatched to test whether disableView swallows
        // touches.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // While the switch is checked, disableView consumes touches. Unchecking hides the controls
        // and lets touches through, and a newly opened activity comes up unchecked, so the choice
        // is saved.
        assertTrue(activity.disableView.dispatchTouchEvent(touch));
        activity.swichbtn.setChecked(false);
        assertEquals(View.GONE, activity.playerControler.getVisibility());
        assertFalse(activity.disableView.dispatchTouchEvent(touch));
        assertFalse(open().swichbtn.isChecked());
    }

    @Test
    public void playerEventsAndControlsActOnTheFilteredList() throws Exception {
        MainActivityWithPlayer activity = open();
        Object bridge = ready(activity);
        WebView web = webView(activity.youTubePlayerView);
        tap(activity, 0);
        // Each state string comes in through the bridge as the page would send it. BUFFERING shows
        // the progress view, and PLAYING sets isPlaying, hides the progress view and shows the
        // pause icon.
        send(bridge, "sendStateChange", "BUFFERING");
        assertEquals(View.VISIBLE, activity.progressPlayer.getVisibility());
        send(bridge, "sendStateChange", "PLAYING");
        assertTrue(activity.isPlaying);
        assertEquals(View.GONE, activity.progressPlayer.getVisibility());
        assertEquals(R.drawable.icon_pause, shadowOf(activity.imgPlayPause.getDrawable()).getCreatedFromResId());
        activity.imgPlayPause.performClick();
        // Clicking while playing makes the player run pauseVideo in the page.
        assertTrue(urls(web).contains("javascript:pauseVideo()"));
        send(bridge, "sendStateChange", "ENDED");
        // ENDED and error "150" each put their own message into errorTxt.
        assertEquals("Not available try again later", activity.errorTxt.getText().toString());
        send(bridge, "sendError", "150");
        assertEquals("Video not play channel is offline", activity.errorTxt.getText().toString());

        // With filter 1, next after the first item reloads cityNews001 and leaves selectedIndex at
        // 0, which the test takes as staying inside the filtered list.
        activity.spinner.setSelection(1);
        idle();
        tap(activity, 0);
        activity.imgNext.performClick();
        assertTrue(urls(web).contains("javascript:loadVideo('cityNews001',0.0)"));
        assertEquals(0, activity.selectedIndex);

        activity.findViewById(R.id.full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // With a landscape configuration, back leaves full screen, restores the container to the
        // saved playerheight (which must be positive) and shows layMain again.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onBackPressed();
        assertEquals(activity.playerheight, activity.playerHeightContainer.getLayoutParams().height);
        assertTrue(activity.playerheight > 0);
        assertEquals(View.VISIBLE, activity.layMain.getVisibility());

        activity.copyrightBtn.performClick();
        assertEquals("Video Source : https://www.youtube.com/watch?v=cityNews001",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.source)).getText().toString());
    }

    @Test
    public void backStopsPlaybackThenExits() throws Exception {
        MainActivityWithPlayer activity = open();
        ready(activity);
        tap(activity, 0);
        // The first back pauses the video, hides the player and shows the main layout, and only
        // the second back finishes.
        activity.onBackPressed();
        assertTrue(urls(webView(activity.youTubePlayerView)).contains("javascript:pauseVideo()"));
        assertEquals(View.GONE, activity.LayPlayer.getVisibility());
        assertEquals(View.VISIBLE, activity.layMain.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
