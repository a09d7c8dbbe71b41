/*
 * Plays one item from the cached API status using one of two players, chosen by the item's type: a
 * YouTube iframe player or the web-based EmbedPlayer. onCreate builds the views and starts the
 * YouTube player manually with its own controls hidden. It then passes this activity to each
 * listener object, picks the item from DataHolder, fills the detail views and starts playback.
 * Switching players pauses or stops the other one once hasPlayed is set, and YouTube playback
 * waits until playerReady is true. Three tabs fill one WebView with the description, a contact
 * table or the source link, and back in landscape restores the portrait layout.
 */
package com.tallavel.videoplayer.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.webPlayer.EmbedPlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import cache.DataHolder;

import embed.StopVideoTask;

import listeners.ControlsSwitchListener;
import listeners.CopyrightClickListener;
import listeners.EmbedPlayerCallback;
import listeners.FullScreenClickListener;
import listeners.NextClickListener;
import listeners.PlayPauseClickListener;
import listeners.PreviousClickListener;
import listeners.UiThreadTask;
import listeners.YouTubeReadyListener;

import model.ApiStatus;
import model.Channel;

import prefs.AppPreferences;

import util.DateUtils;

/**
 * The fields are public, and every listener and task object below is built with this activity as
 * its argument.
 */
public class VideoActivity extends AppCompatActivity {
   public CircleImageView logoView;
   public TextView nameText, dateText, errorText;
   public RelativeLayout toolbarLayout, disableView;
   public LinearLayout playerController, contentLayout;
   public SpinKitView progressPlayer;
   public TabLayout tabLayout;
   public SwitchCompat switchButton;
   public WebView descriptionWebView;
   public EmbedPlayer embedPlayer;
   public AppPreferences settings;
   public FrameLayout playerHeightContainer;
   public YouTubePlayerView youTubePlayerView;
   public YouTubePlayer ytPlayer;
   public ApiStatus apiStatus;
   public Channel currentVideo;
   public static final int DEFAULT_INDEX = 0;
   public int videoIndex;
   /**
    * hasPlayed becomes true only after a video has actually been loaded, and both play methods
    * read it to decide whether the other player must be paused or stopped first.
    */
   public boolean playerReady = false, initPending = false, hasPlayed = false;
   /**
    * Read only when leaving landscape through back, to give the player container its portrait
    * height again.
    */
   public int savedPlayerHeight;
   public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
   public View overlayView;
   public ImageView playPauseImage;

   @Override
   public final void onBackPressed() {
      // Portrait uses the default back behaviour; in landscape, back leaves fullscreen instead, so
      // this is also the path onCreate takes when there is nothing to play.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) super.onBackPressed();
      else {
         toolbarLayout.setVisibility(View.VISIBLE);
         contentLayout.setVisibility(View.VISIBLE);
         playerController.setVisibility(View.VISIBLE);
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         // The container height goes back to the saved value after the window flag is cleared; if
         // savedPlayerHeight was never set, the height becomes 0.
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
         ViewGroup.LayoutParams params = playerHeightContainer.getLayoutParams();
         params.height = savedPlayerHeight;
         playerHeightContainer.setLayoutParams(params);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fullscreen hides the status bar and keep-screen-on stops the display sleeping while a
      // video plays.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getWindow().setNavigationBarColor(Color.BLACK);
      setContentView(R.layout.activity_video);

      toolbarLayout = findViewById(R.id.toolbar);
      contentLayout = findViewById(R.id.contentLay);
      logoView = findViewById(R.id.logo);
      nameText = findViewById(R.id.name);
      dateText = findViewById(R.id.date_tv);
      descriptionWebView = findViewById(R.id.web_content);
      playerController = findViewById(R.id.player_controller);
      playerHeightContainer = findViewById(R.id.player_height);
      youTubePlayerView = findViewById(R.id.youtube_player_view);
      embedPlayer = findViewById(R.id.web_player);
      progressPlayer = findViewById(R.id.progress_player);
      errorText = findViewById(R.id.errortxt);
      disableView = findViewById(R.id.disable_view);
      switchButton = findViewById(R.id.switchBtn);
      playPauseImage = findViewById(R.id.imgPlayPause);

      tabLayout = findViewById(R.id.tabLayout);
      // The order these tabs are added in fixes the positions 0, 1 and 2 that onTabSelected
      // switches on.
      tabLayout.addTab(tabLayout.newTab().setText("About"));
      tabLayout.addTab(tabLayout.newTab().setText("Info"));
      tabLayout.addTab(tabLayout.newTab().setText("Video Source"));

      PlayerViewSetup.setup(youTubePlayerView);

      // Configure player
      IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
      builder.controls(0); // Hide default YouTube controls
      builder.fullscreen(1); // Enable fullscreen button
      builder.autoplay(0); // Disable autoplay
      builder.ivLoadPolicy(1); // Show video annotations
      builder.ccLoadPolicy(1); // Show captions

      IFramePlayerOptions playerOptions = builder.build();

      // Manual initialization requires automatic initialization to be off
      youTubePlayerView.setEnableAutomaticInitialization(false);
      // initialize checks the manual-initialization precondition and fails fast if it still
      // applies.
      youTubePlayerView.initialize(new YouTubeReadyListener(this), true, playerOptions);

      // Add EmbedPlayer listener
      embedPlayer.setListener(new EmbedPlayerCallback(this));

      // Initialize user settings
      settings = new AppPreferences(this);

      // Retrieve the loaded status and the video to play
      ApiStatus cachedStatus = DataHolder.apiStatus;

      // Without a loaded status there is nothing to play, so back handling runs instead; the
      // setup below still runs in either case.
      if ((cachedStatus != null) && cachedStatus.success) {
         apiStatus = cachedStatus;
         // If the intent has no EXTRA_UID, the index is DEFAULT_INDEX, so the first channel is
         // used.
         if (getIntent() != null)
            videoIndex = getIntent().getIntExtra(Intent.EXTRA_UID, DEFAULT_INDEX);

         // A channel already chosen in DataHolder takes precedence over the index; the index is
         // used only when selectedChannel is null.
         currentVideo = (DataHolder.selectedChannel != null) ? DataHolder.selectedChannel : apiStatus.channels.get(videoIndex);
         loadVideoDetails();

         // Only the exact type "yt" uses the YouTube player, loaded from a background thread;
         // every other type goes straight to the embed player on this thread.
         if (currentVideo.type.equals("yt"))
            new Thread(new YouTubeLoadTask(this)).start();
         else playEmbedVideo();
      } else onBackPressed();

      // Initialize control visibility based on settings
      switchButton.setChecked(settings.isSwitchOn());
      updateControlsVisibility();

      // The listener is attached after setChecked, so restoring the saved state does not trigger
      // ControlsSwitchListener.
      switchButton.setOnCheckedChangeListener(new ControlsSwitchListener(this));

      // Fullscreen button listener
      findViewById(R.id.full_screen).setOnClickListener(new FullScreenClickListener(this));
      playPauseImage.setOnClickListener(new PlayPauseClickListener(this));
      findViewById(R.id.imgNext).setOnClickListener(new NextClickListener(this));
      findViewById(R.id.imgPrevious).setOnClickListener(new PreviousClickListener(this));
      findViewById(R.id.copyrightBtn).setOnClickListener(new CopyrightClickListener(this));
   }

   @Override
   public final void onDestroy() {
      // The player view is released before super.onDestroy so its web content stops along with the
      // activity.
      if (youTubePlayerView != null)
         youTubePlayerView.release();
      super.onDestroy();
   }

   public final void updateControlsVisibility() {
      boolean showControls = settings.isSwitchOn();

      if (showControls) playerController.setVisibility(View.VISIBLE);
      else playerController.setVisibility(View.GONE);

      // A new touch listener replaces the old one each call, carrying the current switch value.
      disableView.setOnTouchListener(new ControlsTouchListener(showControls));
   }

   public final void playEmbedVideo() {
      embedPlayer.setVisibility(View.GONE);
      youTubePlayerView.setVisibility(View.GONE);

      // The YouTube player is paused only after a video has already played and the player exists,
      // so the first embed load skips it.
      if (hasPlayed && (ytPlayer != null)) ytPlayer.pause();

      // Both player views stay hidden here; this method does not make the embed view visible
      // again.
      embedPlayer.loadVideo(currentVideo.embedUrl);
      hasPlayed = true;
   }

   public final void playYouTubeVideo() {
      embedPlayer.setVisibility(View.GONE);
      youTubePlayerView.setVisibility(View.GONE);

      // Stopping the embed video is posted to the EmbedPlayer's own handler instead of being
      // called directly.
      if (hasPlayed && (embedPlayer != null)) embedPlayer.handler.post(new StopVideoTask(embedPlayer));

      // Until the ready listener sets playerReady, ytPlayer is not used: the user sees a wait
      // message and hasPlayed stays unchanged.
      if (!playerReady) {
         errorText.setText("player initialization please wait...");
         return;
      }

      // The second argument is the start time in seconds, so each video starts from the beginning
      // and then plays straight away.
      ytPlayer.loadVideo(currentVideo.videoId, 0f);
      ytPlayer.play();
      hasPlayed = true;
   }

   public final void loadVideoDetails() {
      String thumbnailUrl = currentVideo.imageUrl;

      // YouTube items ignore imageUrl and build the thumbnail address from videoId instead.
      if (currentVideo.type.equals("yt"))
         thumbnailUrl = "https://i.ytimg.com/vi/" + currentVideo.videoId + "/0.jpg";

      Glide.with(this).load(thumbnailUrl).into(logoView);
      nameText.setText(currentVideo.name);

      // Below API 26 the date view is not set here, so it keeps whatever text it already has.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
         dateText.setText(DateUtils.formatDate(currentVideo.date));

      descriptionWebView.loadDataWithBaseURL(null, currentVideo.description, "text/html", "UTF-8", null);
      tabLayout.selectTab(tabLayout.getTabAt(0), true);
      // Tab 1 shows the contact table only if contactName has at least one non-space character;
      // for example "  " becomes empty after removing spaces and shows Info Not Available. Tab 2
      // uses contains("yt") rather than equals, then appends the status's sourceNote after two
      // line breaks.
      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               // Tab 0 shows the description, tab 1 the contact table, tab 2 the source link plus
               // the status's source note.
               if (tab.getPosition() == 0)
                  descriptionWebView.loadDataWithBaseURL(null, currentVideo.description, "text/html", "UTF-8", null);
               else if (tab.getPosition() == 1)
                  descriptionWebView.loadDataWithBaseURL(null, ((currentVideo.contactName != null) && !currentVideo.contactName.isEmpty() && !currentVideo.contactName.replaceAll(" ", "").isEmpty()) ? "<!DOCTYPE html>\n" +
                          "<html lang=\"en\">\n" +
                          "<head>\n" +
                          "    <meta charset=\"UTF-8\">\n" +
                          "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                          "    <style>\n" +
                          "      .box{\n" +
                          "        background:white;\n" +
                          "      }\n" +
                          "        table {\n" +
                          "            width: 100%;\n" +
                          "            border-collapse: collapse;\n" +
                          "            font-family: Arial, sans-serif;\n" +
                          "        }\n" +
                          "        th, td {\n" +
                          "            padding: 10px;\n" +
                          "            text-align: left;\n" +
                          "            border: 1px solid #ddd;\n" +
                          "        }\n" +
                          "        th {\n" +
                          "            font-weight: bold;\n" +
                          "        }\n" +
                          "        tr:hover {\n" +
                          "            background-color: #f1f1f1;\n" +
                          "        }\n" +
                          "        .header {\n" +
                          "            text-align: center;\n" +
                          "            font-weight: bold;\n" +
                          "            padding: 12px;\n" +
                          "        }\n" +
                          "    </style>\n" +
                          "</head>\n" +
                          "<body>\n" +
                          "  <div class=\"box\">\n" +
                          "    <table>\n" +
                          "        <tr>\n" +
                          "            <th colspan=\"2\" class=\"header\">FOR ADVERTISING OR NEWS ON " + escapeHtml(currentVideo.name) + "</th>\n" +
                          "        </tr>\n" +
                          "        <tr>\n" +
                          "            <td><strong>Name:</strong></td>\n" +
                          "            <td>" + escapeHtml(currentVideo.contactName) + "</td>\n" +
                          "        </tr>\n" +
                          "        <tr>\n" +
                          "            <td><strong>Office:</strong></td>\n" +
                          "            <td>" + escapeHtml(currentVideo.office) + "</td>\n" +
                          "        </tr>\n" +
                          "        <tr>\n" +
                          "            <td><strong>Phone:</strong></td>\n" +
                          "            <td>" + escapeHtml(currentVideo.phone) + "</td>\n" +
                          "        </tr>\n" +
                          "        <tr>\n" +
                          "            <td><strong>Web:</strong></td>\n" +
                          "            <td>" + escapeHtml(currentVideo.website) + "</td>\n" +
                          "        </tr>\n" +
                          "    </table>\n" +
                          "  </div>\n" +
                          "</body>\n" +
                          "</html>" : "<p>Info Not Available</p>", "text/html", "UTF-8", null);
               else if (tab.getPosition() == 2)
                  descriptionWebView.loadDataWithBaseURL(null, (((currentVideo.type.contains("yt")) ? ("<b>Video Embed Source</b> : " + escapeHtml("https://www.youtube.com/watch?v=" + currentVideo.videoId)) : ("<b>Video Embed Source</b> : " + escapeHtml(currentVideo.sourceUrl))) + " <br><br>" + DataHolder.apiStatus.config.sourceNote), "text/html", "UTF-8", null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
         });
   }

   // Consumes touches on the overlay while the controls are shown
   private static class ControlsTouchListener implements View.OnTouchListener {
      /**
       * Set once in the constructor; it holds the switch state at the time the listener was
       * created.
       */
      private final boolean enabled;

      public ControlsTouchListener(boolean enabled) {
         this.enabled = enabled;
      }

      @Override
      public boolean onTouch(View v, MotionEvent event) {
         // Returning true consumes the touch on disableView; returning false lets it continue
         // through normal dispatch.
         return enabled;
      }
   }

   /**
    * The parameter is an Object passed through String.valueOf, so a null office, phone or website
    * appears as the literal text "null", HTML-encoded like any other value.
    */
   private static String escapeHtml(Object value) {
      return TextUtils.htmlEncode(String.valueOf(value));
   }

   /**
    * runOnUiThread runs the task at once when called on the main thread, and otherwise posts it
    * there.
    */
   public static void postToUiThread(VideoActivity activity) {
      activity.runOnUiThread(new UiThreadTask(activity));
   }
}
