/*
 * Robolectric tests that walk the first app flow: the splash screen, the slide intro,
 * MainActivity's grid filled from a database read from the JSON file named by the
 * "firebase.database.file" system property, the embedded YouTube player and PlayerView. The main
 * looper is paused, so the static helpers (idle, start, follow, tap) run it for fixed spans before
 * each assertion. That lets posted work and database listeners finish first. The web-view helpers
 * (webView, bridge, send, urls) stand in for the player page, and MainActivityWithPlayerTest and
 * VideoActivityTest reuse them. Each test first resets the database file and MainActivity's static
 * fields.
 */
package com.tallavel.videoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tallavel.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstVersionTest {

    @Before
    public void sampleData() {
        // Tests that repoint the property, such as the spinner test and the node-change test, rely
        // on this running before every test so the next one reads the sample again.
        System.setProperty("firebase.database.file", "stubs/sample-database.json");
        // These are static, so they are cleared here to give each test a start where no item has
        // been played.
        MainActivity.dtl_post = null;
        MainActivity.link = null;
    }

    public static void idle() {
        // Advances the paused looper's clock by 100 ms and runs only tasks due in that window.
        // Longer delays, such as the splash screen's 3-second wait, need their own idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup() takes the activity through create, start and resume, then the idle lets its first
     * asynchronous loads land before the caller asserts.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity from the exact recorded intent, so extras carry over. If nothing was
     * started, next is null and the test fails with a NullPointerException.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /**
     * Scrolling and idling first is needed because findViewHolderForAdapterPosition returns null
     * for rows not yet laid out. The click goes to the layItem child, which is the view holding
     * the item's listener.
     */
    static void tap(MainActivity main, int position) {
        main.recview.scrollToPosition(position);
        idle();
        main.recview.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layItem).performClick();
        idle();
    }

    /**
     * Reads only attached child views, so it lists the visible rows in layout order, not every
     * adapter item. The adapter count is therefore asserted separately where all items matter.
     */
    public static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void launchReachesTheGridThroughSplashAndSlides() {
        // The splash screen starts nothing at once. Only after 3 s of looper time does it finish
        // and hand over to SlideActivity.
        SplashActivty splash = start(SplashActivty.class, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        SlideActivity slides = follow(splash, SlideActivity.class);
        SlideActivity.viewPager.setCurrentItem(2);
        idle();
        // Takes the last attached pager child as page 2, the page that carries the start button.
        View last = SlideActivity.viewPager.getChildAt(SlideActivity.viewPager.getChildCount() - 1);
        last.findViewById(R.id.start).performClick();
        assertTrue(slides.isFinishing());
        MainActivity main = follow(slides, MainActivity.class);
        // Six adapter items come from the sample database, more than the four titles the grid test
        // names, so some nodes contribute several items.
        assertEquals(6, main.recview.getAdapter().getItemCount());
        assertTrue(titles(main.recview).contains("Quran Recitation"));
    }

    @Test
    public void slidesMoveByArrowsAndAreSkippedOnALaterLaunch() {
        SlideActivity slides = start(SlideActivity.class, null);
        ViewPager pager = SlideActivity.viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("Welcome", ((TextView) first.findViewById(R.id.title)).getText());
        // The next arrow both moves the pager to page 1 and writes "open" into the "fastopen"
        // preferences, yet it starts no activity.
        first.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(slides.getSharedPreferences("fastopen", Context.MODE_PRIVATE).contains("open"));
        assertNull(shadowOf(slides).getNextStartedActivity());
        // With "open" now stored, a second SlideActivity finishes immediately and starts
        // MainActivity, which is how later launches skip the slides.
        SlideActivity again = start(SlideActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slidePagesSetTheirDotsAndArrows() {
        start(SlideActivity.class, null);
        ViewPager pager = SlideActivity.viewPager;
        pager.setCurrentItem(1);
        idle();
        View page = null;
        // Pager children are not guaranteed to be in position order, so the page for position 1 is
        // found by its "App feature" title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ("App feature".contentEquals(((TextView) child.findViewById(R.id.title)).getText())) page = child;
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.preview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.start).getVisibility());
        // The dot's drawable is checked by the resource it was created from, here the unchecked
        // dot.
        assertEquals(R.drawable.uncheckdot, shadowOf(((android.widget.ImageView) page.findViewById(R.id.dot4)).getDrawable()).getCreatedFromResId());
        // The preview arrow on page 1 steps back to page 0.
        page.findViewById(R.id.preview).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void gridShowsAllFourNodesInThreeColumns() {
        MainActivity main = main();
        assertEquals(6, main.recview.getAdapter().getItemCount());
        // The grid is a GridLayoutManager with 3 spans. The progress view is hidden once loading
        // ends, and index reads 2 after the initial load.
        assertEquals(3, ((GridLayoutManager) main.recview.getLayoutManager()).getSpanCount());
        assertTrue(titles(main.recview).containsAll(List.of("City News Live", "Classic Movies", "Top Songs", "Quran Recitation")));
        assertNotNull(((android.widget.ImageView) main.recview.getChildAt(0).findViewById(R.id.imgThumb)).getDrawable());
        assertEquals(View.GONE, main.prog.getVisibility());
        assertEquals(2, main.index);
    }

    @Test
    public void spinnerReloadsOneNodeAndShowsDatabaseErrors() {
        MainActivity main = main();
        // Selecting spinner position 3 reloads a single node, which holds the two items "Top
        // Songs" and "Folk Music".
        main.spiner.setSelection(3);
        idle();
        assertEquals(List.of("Top Songs", "Folk Music"), titles(main.recview));
        // The property is read again on each reload. A nonexistent file makes the next query fail,
        // the toast carries the file name, and the grid is emptied.
        System.setProperty("firebase.database.file", "missing.json");
        main.spiner.setSelection(2);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.json"));
        assertEquals(0, main.recview.getAdapter().getItemCount());
    }

    static Map<String, String> channel(String title) {
        // Builds one database child in the sample's shape, e.g. "Film A" becomes title "Film A",
        // video_url "FilmA", dtl "Film A".
        return Map.of("title", title, "video_url", title.replace(" ", ""), "dtl", title);
    }

    @Test
    public void nodeChangesReplaceTheirItemsUntilTheCategoryChangesOrTheScreenCloses() throws Exception {
        // Works on a temporary copy so the setValue writes below never change the shared sample
        // file.
        Path db = Files.createTempFile("database", ".json");
        Files.copy(Paths.get("stubs/sample-database.json"), db, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("firebase.database.file", db.toString());
        // The controller is kept so the test can destroy the activity later and check that
        // listeners stop.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        tap(main, 5);
        DatabaseReference songs = FirebaseDatabase.getInstance().getReference("Song Channel");
        // Clearing the song node while one of its items is playing drops its two items and leaves
        // 4 of the 6.
        songs.setValue(Map.of());
        idle();
        assertEquals(4, main.modles.size());
        // After the list shrank, previous lands on PLAYING_NOW 3.
        main.imgPrevious.performClick();
        assertEquals(3, main.PLAYING_NOW);
        // A new child in the watched node is appended, giving 5 items with "New Songs" at index 4.
        songs.setValue(Map.of("s1", channel("New Songs")));
        idle();
        assertEquals(5, main.modles.size());
        assertEquals("New Songs", main.modles.get(4).getTitle());

        main.spiner.setSelection(2);
        idle();
        DatabaseReference movies = FirebaseDatabase.getInstance().getReference("Movie Channel");
        // After switching category, only the movie node's change shows up; the concurrent song
        // change must not replace the grid.
        movies.setValue(Map.of("m1", channel("Film A"), "m2", channel("Film B")));
        songs.setValue(Map.of("s1", channel("Old Songs")));
        idle();
        assertEquals(List.of("Film A", "Film B"), titles(main.recview));

        controller.destroy();
        // After destroy, node changes no longer touch modles, which keeps its 2 movie items.
        movies.setValue(Map.of("m1", channel("Film C")));
        idle();
        assertEquals(2, main.modles.size());
        Files.delete(db);
    }

    @Test
    public void nextAndPreviousStartOverInANewCategory() {
        MainActivity main = main();
        tap(main, 5);
        main.spiner.setSelection(3);
        // runOneTask runs just the first queued task, so the list is already cleared but the new
        // category has not loaded. That leaves modles empty when next is pressed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, main.modles.size());
        main.imgNext.performClick();
        // The idle lets the reload land, giving the 2 items of the new category; previous at the
        // first item shows the toast, and next then moves to position 1.
        idle();
        assertEquals(2, main.modles.size());
        main.imgPrevious.performClick();
        assertEquals("Playing the first video", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
        main.imgNext.performClick();
        assertEquals(1, main.PLAYING_NOW);
    }

    @Test
    public void tapOpensPlayerViewBeforeTheEmbeddedPlayerIsReady() {
        MainActivity main = main();
        // Reports an initialization failure to the activity's YouTube callback. After that, a tap
        // opens PlayerView with the item's video_url as the "link" extra instead of playing in
        // place.
        main.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        tap(main, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerView.class.getName(), intent.getComponent().getClassName());
        assertEquals("weatherNow1", intent.getStringExtra("link"));
    }

    @Test
    public void tapPlaysInTheEmbeddedPlayerAndTriesAnAd() {
        MainActivity main = main();
        // Clicks the row itself, not layItem. index is still 0 right after the click and becomes 2
        // only after the looper runs, so the change is posted.
        main.recview.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(0, main.index);
        idle();
        assertEquals(2, main.index);
        assertTrue(main.playingVideo);
        assertEquals(View.VISIBLE, main.layPlayer.getVisibility());
        assertEquals("weatherNow1", MainActivity.link);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Resetting index to 0 shows that a later tap sets it to 1.
        main.index = 0;
        tap(main, 2);
        assertEquals(1, main.index);
    }

    @Test
    public void playerViewGoesFullScreenAndPlaysTheLinkWhenReady() throws Exception {
        PlayerView player = start(PlayerView.class, new Intent().putExtra("link", "abc123"));
        // PlayerView requests landscape and sets FLAG_FULLSCREEN on its window.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View view = player.findViewById(R.id.youtube_player_view);
        Object bridge = bridge(player, view);
        // Invoked without send's idle, so urls() can step through the queue and catch the
        // loadVideo call before anything later replaces it.
        bridge.getClass().getMethod("sendReady").invoke(bridge);
        List<String> urls = urls(webView(view));
        assertTrue(urls.toString(), urls.contains("javascript:loadVideo('abc123',0.0)"));
        assertEquals(View.GONE, player.prog.getVisibility());
        // Error code "150" is turned into a toast naming the library's error constant.
        send(bridge, "sendError", "150");
        assertEquals("VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search through the view tree that returns the first WebView found, or null if
     * there is none.
     */
    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Plays the page's part: the network comes up, the library loads its page and the IFrame API reports ready. */
    public static Object bridge(Activity activity, View player) throws Exception {
        // Calls onAvailable on every registered network callback, which lets the player library go
        // on to load its page before the bridge is looked up.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        idle();
        // The bridge is the object the library registered on its WebView under the JavaScript name
        // "YouTubePlayerBridge", and it is reached here through the shadow.
        Object bridge = shadowOf(webView(player)).getJavascriptInterface("YouTubePlayerBridge");
        send(bridge, "sendYouTubeIFrameAPIReady");
        return bridge;
    }

    /** Calls one of the bridge's send methods as the page would, then runs the main thread. */
    public static void send(Object bridge, String method, String... args) throws Exception {
        // Builds a signature of as many String parameters as there are arguments, e.g. send(b,
        // "sendError", "150") looks up sendError(String), and no arguments find a no-arg method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        idle();
    }

    /** Runs the main thread task by task and returns each URL the web view loaded on the way. */
    public static List<String> urls(WebView web) {
        List<String> urls = new ArrayList<>();
        // getLastLoadedUrl keeps only the latest URL, so the URL is read after every single task.
        // Only back-to-back repeats are collapsed, and a URL that comes back after another one is
        // listed again.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && (urls.isEmpty() || !urls.get(urls.size() - 1).equals(url))) urls.add(url);
        }
        return urls;
    }

    @Test
    public void playPauseFollowsThePlaybackTagAndNextPreviousStepTheList() {
        MainActivity main = main();
        // Playback state is kept in the play/pause image's tag, which flips between "PLAYING" and
        // "PAUSED" on each click once the looper has run.
        tap(main, 0);
        assertEquals("PLAYING", main.imgPlayPause.getTag());
        main.imgPlayPause.performClick();
        idle();
        assertEquals("PAUSED", main.imgPlayPause.getTag());
        main.imgPlayPause.performClick();
        idle();
        assertEquals("PLAYING", main.imgPlayPause.getTag());
        main.imgPrevious.performClick();
        assertEquals("Playing the first video", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
        // From the last item (position 5), next gives PLAYING_NOW 0, a further next gives 1 and
        // previous returns to 0.
        tap(main, 5);
        main.imgNext.performClick();
        assertEquals(0, main.PLAYING_NOW);
        main.imgNext.performClick();
        assertEquals(1, main.PLAYING_NOW);
        main.imgPrevious.performClick();
        assertEquals(0, main.PLAYING_NOW);
    }

    @Test
    public void copyrightButtonsOpenTheSheetWithTheSourceOnlyAfterPlaying() {
        MainActivity main = main();
        // Before anything has played, each of the four buttons opens a sheet with the source row
        // hidden, and its close button dismisses it.
        for (int id : new int[] {R.id.copyright, R.id.copy, R.id.cc, R.id.copyright2}) {
            main.findViewById(id).performClick();
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.source).getVisibility());
            ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        tap(main, 0);
        main.findViewById(R.id.copyright2).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // After item 0 plays, the sheet shows a watch URL built from the item's video id and the
        // item's dtl text.
        assertEquals("Video Source : https://www.youtube.com/watch?v=cityNews001", ((TextView) sheet.findViewById(R.id.source)).getText());
        assertEquals("24 hour city news", ((TextView) sheet.findViewById(R.id.dtlpost)).getText());
    }

    @Test
    public void starOpensTheStorePage() {
        MainActivity main = main();
        main.star.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The star button fires ACTION_VIEW at a store URI that ends in the app's package id.
        assertTrue(intent.getDataString().endsWith("id=com.tallavel.videoplayer"));
    }

    @Test
    public void backPausesThenExitsInPortraitAndLeavesLandscape() {
        MainActivity main = main();
        tap(main, 0);
        // In portrait the first back pauses playback and hides the player without finishing, and
        // only the second back finishes.
        main.onBackPressed();
        idle();
        assertEquals("PAUSED", main.imgPlayPause.getTag());
        assertEquals(View.GONE, main.layPlayer.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity other = main();
        // The qualifier makes the activity see a landscape configuration, and the requested
        // orientation is set separately since qualifiers do not change it. Two backs then return
        // to portrait without finishing.
        RuntimeEnvironment.setQualifiers("+land");
        other.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        other.onBackPressed();
        other.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, other.getRequestedOrientation());
        assertFalse(other.isFinishing());
    }

    @Test
    public void offlineStartShowsTheBannerUntilClosed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network before launch, the nonet banner is visible until its close button
        // hides it.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main();
        View banner = main.findViewById(R.id.nonet);
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
