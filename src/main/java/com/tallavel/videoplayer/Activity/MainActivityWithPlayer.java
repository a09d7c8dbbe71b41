/*
 * Shows a grid of channels, filtered by a category spinner, and plays a chosen channel either
 * inline in an embedded YouTube player or in VideoActivity. onCreate looks up the views, starts
 * the player when the network is up, and either reuses a successful DataHolder.apiStatus or asks
 * HomeViewModel to load the status. A grid tap reaches onChannelSelected, which checks the network
 * and a forced update, then records the index into Channels. It calls playSelectedChannel once the
 * player listener's onReady has set playerReady and youTubePlayer. The player state callbacks keep
 * isPlaying, the play/pause icon, the spinner and the error text in step, and onBackPressed undoes
 * full screen and hides the player before it lets the activity close.
 */
package com.tallavel.videoplayer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tallavel.videoplayer.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import adapter.ChannelAdapter;
import base.BaseActivity;
import cache.DataHolder;
import handlers.ApiStatusObserver;
import handlers.CopyrightClickListener;
import handlers.DisableViewTouchListener;
import handlers.ErrorObserver;
import handlers.FullScreenClickListener;
import handlers.NextClickListener;
import handlers.PlayPauseClickListener;
import handlers.PreviousClickListener;
import handlers.RetryClickListener;
import handlers.SwitchChangeListener;
import listener.ChannelClickListener;
import model.ApiStatus;
import model.Channel;
import prefs.AppPreferences;
import utils.AppUtils;
import viewmodel.HomeViewModel;

/**
 * Registers itself with ChannelAdapter as the click listener, so grid taps arrive in
 * onChannelSelected with the tapped position.
 */
public class MainActivityWithPlayer extends BaseActivity implements ChannelClickListener {

    public LinearLayout copyrightBtn, switchContent;
    public ImageView imgPlayPause, imgNext, imgPrevious;
    public SpinKitView progressView, progressPlayer;

    /**
     * Passed as the IFrame autoplay option so a loaded video does not start by itself;
     * playSelectedChannel starts playback with an explicit play().
     */
    public static final int AUTOPLAY_OFF = 0;
    public RecyclerView recyclerView;
    public ChannelAdapter adapter;
    /**
     * The list the grid currently shows, rebuilt by filterChannels; adapter positions index into
     * it, so it must match what the adapter was given.
     */
    public ArrayList<Channel> Channels;
    public Spinner spinner;
    public LinearLayout LayPlayer;
    public LinearLayout laySearch;
    public ImageView star;
    public boolean isYoutubeLayoutEnable = true;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Position of the last selected channel in Channels, also sent to VideoActivity as EXTRA_UID.
     */
    public int selectedIndex;
    public FrameLayout playerHeightContainer;

    public com.google.android.material.bottomsheet.BottomSheetDialog mBottomSheetDialog;
    public RelativeLayout layoutContainer;
    public LinearLayout noNetContainer;
    public AppPreferences prefences;
    /**
     * Null until the player listener's onReady runs, which sets it together with playerReady.
     */
    public YouTubePlayer youTubePlayer;
    public Channel currentChannel;

    /**
     * Set true only by a PLAYING state or an inline load in playSelectedChannel; every other state
     * callback and onError set it false.
     */
    public boolean isPlaying = false;
    public boolean playerReady = false;
    /**
     * Starts at 0, so the first back press in portrait can never exit, because 0 + 3000 is far
     * below the current time.
     */
    public long lastBackPressTime;
    /**
     * Window in milliseconds within which a second back press in portrait closes the activity.
     */
    public int backPressDelay = 3000;

    public ApiStatus apiStatus;

    public RelativeLayout disableView;
    public TextView errorTxt;
    public int playerheight;
    public HomeViewModel homeViewModel;
    public Switch swichbtn;
    public RelativeLayout toolbar;
    public RelativeLayout layMain;
    public LinearLayout playerControler;

    /**
     * Category name used by filterChannels; an empty value or "All Channel" means no filtering.
     */
    public String filterChannel = "";

    @Override
    public final void onBackPressed() {
        // Portrait uses a two-press exit; any other orientation is treated as the player's full
        // screen mode, which is undone instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Example: a press at time 10000 stores 10000; a second press at 12500 gives 13000 >
            // 12500 and exits, while one at 14000 only repeats the reset below.
            if (lastBackPressTime + backPressDelay > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {

                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                );
                toolbar.setVisibility(View.VISIBLE);
                lastBackPressTime = System.currentTimeMillis();
                LayPlayer.setVisibility(View.GONE);
                copyrightBtn.setVisibility(View.GONE);
                laySearch.setVisibility(View.VISIBLE);
                layMain.setVisibility(View.VISIBLE);
                switchContent.setVisibility(View.VISIBLE);
                if (youTubePlayer != null) {
                    // replace the current video before pausing
                    youTubePlayer.loadVideo("hhhshhs", 0);
                    youTubePlayer.pause();
                }
            }

        } else {

            // Restores the portrait layout and sets the player container back to the height kept
            // in playerheight, without closing the activity.
            laySearch.setVisibility(View.VISIBLE);
            layMain.setVisibility(View.VISIBLE);
            playerControler.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            ViewGroup.LayoutParams layoutParams = playerHeightContainer.getLayoutParams();
            layoutParams.height = playerheight;
            playerHeightContainer.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint({"ResourceType", "SourceLockedOrientationActivity"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.purple_500));

        getWindow().setNavigationBarColor(Color.BLACK);

        youTubePlayerView = findViewById(R.id.youtube_player_view);

        layoutContainer = findViewById(R.id.layoutContainer);
        LayPlayer = findViewById(R.id.layPlayer);
        imgPlayPause = findViewById(R.id.imgPlayPause);
        imgNext = findViewById(R.id.imgNext);
        toolbar = findViewById(R.id.toolbar);
        star = findViewById(R.id.star);
        errorTxt = findViewById(R.id.errortxt);
        imgPrevious = findViewById(R.id.imgPrevious);
        recyclerView = findViewById(R.id.recview);
        disableView = findViewById(R.id.disable_view);
        copyrightBtn = findViewById(R.id.copyrightBtn);
        playerControler = findViewById(R.id.player_controller);
        progressView = findViewById(R.id.progress);
        playerHeightContainer = findViewById(R.id.player_height);
        progressPlayer = findViewById(R.id.progress_player);
        spinner = findViewById(R.id.spiner);
        laySearch = findViewById(R.id.laysearch);
        noNetContainer = findViewById(R.id.noNetContainer);
        switchContent = findViewById(R.id.swicecontent);
        swichbtn = findViewById(R.id.switchbtn);
        layMain = findViewById(R.id.mainContainer);

        // Starts the player right away only when the network is up; playerStarted records this so
        // the else branch below does not initialize it a second time.
        boolean playerStarted = AppUtils.isNetworkAvailable(MainActivityWithPlayer.this);
        if (playerStarted) {
            initYouTubePlayer();
        }

        // checkNetworkAndShowState chooses whether layoutContainer or noNetContainer is visible,
        // so it must run after both views are looked up.
        prefences = new AppPreferences(this);
        checkNetworkAndShowState();

        // Channels must exist before filterChannels runs below, because that method clears and
        // refills it.
        Channels = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivityWithPlayer.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ChannelAdapter(MainActivityWithPlayer.this, MainActivityWithPlayer.this);
        recyclerView.setAdapter(adapter);

        String[] categoris = getResources().getStringArray(R.array.categoris);

        spinner.setOnItemSelectedListener(new CategorySelectedListener(this, categoris));

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        homeViewModel.apiStatusData.observe(this, new ApiStatusObserver(this));

        homeViewModel.errorData.observe(this, new ErrorObserver(this));

        // A successful status already held in DataHolder is reused without a new request;
        // otherwise HomeViewModel is asked to load it.
        ApiStatus cachedStatus = DataHolder.apiStatus;
        if (cachedStatus != null && cachedStatus.success) {
            apiStatus = cachedStatus;
            adapter.setChannels(filterChannels(cachedStatus.channels));

        } else {
            homeViewModel.loadApiStatus(this);
            // Reached only when the network was down at the first check, so onCreate initializes
            // the player at most once; with no network and a cached status it is not initialized
            // here at all.
            if (!playerReady && !playerStarted) {
                initYouTubePlayer();
            }
        }

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAppPage(MainActivityWithPlayer.this);
            }
        });

        // The switch is set from stored preferences before its listener is attached, so restoring
        // the state does not fire SwitchChangeListener.
        swichbtn.setChecked(prefences.isSwitchOn());

        swichbtn.setOnCheckedChangeListener(new SwitchChangeListener(this));

        findViewById(R.id.retryBtn).setOnClickListener(new RetryClickListener(this));

        disableView.setOnTouchListener(new DisableViewTouchListener(this));

        findViewById(R.id.full_screen).setOnClickListener(new FullScreenClickListener(this));

        copyrightBtn.setOnClickListener(new CopyrightClickListener(this));

        imgPlayPause.setOnClickListener(new PlayPauseClickListener(this));

        imgNext.setOnClickListener(new NextClickListener(this));

        imgPrevious.setOnClickListener(new PreviousClickListener(this));
    }

    @Override
    public final void onChannelSelected(Channel channel, int postion) {
        // When offline, nothing happens beyond showing the no-network view.
        if (checkNetworkAndShowState()) {
            // Shows the update dialog when the status carries an update whose versionCode differs
            // from 17 and which has forceUpdate set; an exception here, such as one from a null
            // apiStatus, is caught and selection continues.
            try {
                // a forced update blocks playback
                if (apiStatus.appUpdate != null && 17 != apiStatus.appUpdate.versionCode && apiStatus.appUpdate.forceUpdate) {
                    showUpdateDialog();
                    return;
                }
            } catch (Exception e) {
            }

            // The toolbar is hidden for playback; playSelectedChannel shows it again when it hands
            // off to VideoActivity while nothing is playing.
            toolbar.setVisibility(View.GONE);
            selectedIndex = postion;
            // The channel is read from Channels rather than taken from the channel argument, so
            // the position must index the filtered list.
            currentChannel = Channels.get(selectedIndex);

            // Before onReady the tap only shows a wait message, though currentChannel and
            // selectedIndex have already been updated.
            if (playerReady) {
                playSelectedChannel();
            } else {
                errorTxt.setText("player initialization please wait...");
            }
        }
    }

    /**
     * Sets up the embedded player; until its onReady callback fires, playerReady stays false and
     * youTubePlayer stays null, and onChannelSelected relies on both.
     */
    public final void initYouTubePlayer() {
        PlayerViewSetup.setup(youTubePlayerView);

        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality quality) {
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

                // Buffering and unknown states hide the player view behind the progress spinner;
                // only PLAYING shows the view again and switches the icon to pause.
                if (state == PlayerConstants.PlayerState.BUFFERING) {
                    youTubePlayerView.setVisibility(View.GONE);
                    progressPlayer.setVisibility(View.VISIBLE);
                    isPlaying = false;
                    errorTxt.setVisibility(View.GONE);
                    imgPlayPause.setImageResource(R.drawable.play_icon);
                }

                if (state == PlayerConstants.PlayerState.PLAYING) {
                    isPlaying = true;
                    errorTxt.setVisibility(View.GONE);
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    progressPlayer.setVisibility(View.GONE);
                    imgPlayPause.setImageResource(R.drawable.icon_pause);
                }

                if (state == PlayerConstants.PlayerState.UNKNOWN) {
                    isPlaying = false;
                    youTubePlayerView.setVisibility(View.GONE);
                    progressPlayer.setVisibility(View.VISIBLE);
                    imgPlayPause.setImageResource(R.drawable.play_icon);
                }

                // Pausing keeps the video visible and only resets the icon and the flag.
                if (state == PlayerConstants.PlayerState.PAUSED) {
                    imgPlayPause.setImageResource(R.drawable.play_icon);
                    isPlaying = false;
                }

                // ENDED sets the message text but leaves errorTxt's visibility unchanged, so the
                // text shows only if an earlier step made it visible.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    youTubePlayerView.setVisibility(View.GONE);
                    errorTxt.setText("Not available try again later");
                    imgPlayPause.setImageResource(R.drawable.play_icon);
                    isPlaying = false;
                }
            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                // Unlike the state cases, an error also hides the spinner and makes the message
                // visible.
                youTubePlayerView.setVisibility(View.GONE);
                progressPlayer.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("Video not play channel is offline");
                isPlaying = false;
            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // playSelectedChannel needs both of these fields, which is why onChannelSelected
                // checks playerReady before calling it.
                playerReady = true;
                MainActivityWithPlayer.this.youTubePlayer = youTubePlayer;
            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {
            }
        };

        IFramePlayerOptions.Builder playerOptions = new IFramePlayerOptions.Builder();
        // controls 0 hides the IFrame's own controls, leaving control to the activity's views;
        // ivLoadPolicy 1 and ccLoadPolicy 1 show annotations and captions by default.
        playerOptions.controls(0);
        playerOptions.fullscreen(1);
        playerOptions.autoplay(AUTOPLAY_OFF);
        playerOptions.ivLoadPolicy(1);
        playerOptions.ccLoadPolicy(1);
        IFramePlayerOptions newPlayerOptions = playerOptions.build();

        youTubePlayerView.setEnableAutomaticInitialization(false);
        // manual initialization is only allowed while automatic initialization is off
        youTubePlayerView.initialize(listener, true, newPlayerOptions);
    }

    public final void playSelectedChannel() {

        // Pauses whatever is playing before switching channel.
        if (youTubePlayer != null && isPlaying) {
            youTubePlayer.pause();
        }

        // Channels of type "yt" play inline in full screen here and dereference youTubePlayer, so
        // they need a ready player; every other type goes to VideoActivity through
        // DataHolder.selectedChannel, with its index as EXTRA_UID.
        if (currentChannel.type.equals("yt")) {
            copyrightBtn.setVisibility(View.VISIBLE);
            switchContent.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LayPlayer.setVisibility(View.VISIBLE);
            youTubePlayer.loadVideo(currentChannel.videoId, 0);
            youTubePlayer.play();
            isPlaying = true;
        } else {
            // Brings back the toolbar that onChannelSelected hid, unless a video is still playing.
            if (!isPlaying) {
                toolbar.setVisibility(View.VISIBLE);
            }
            DataHolder.selectedChannel = currentChannel;
            Intent intent = new Intent(MainActivityWithPlayer.this, VideoActivity.class);
            intent.putExtra(Intent.EXTRA_UID, selectedIndex);
            startActivity(intent);
        }
    }

    /**
     * Builds a dialog that neither back presses nor outside taps can close; only the close icon
     * dismisses it, while the update button opens the app page and leaves the dialog up.
     */
    public final void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.app_update, null);
        builder.setView(dialogView);

        ImageView closeUpdate = dialogView.findViewById(R.id.closeupdate);
        Button updateBtn = dialogView.findViewById(R.id.update);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAppPage(MainActivityWithPlayer.this);
            }
        });

        closeUpdate.setOnClickListener(new UpdateDialogDismissListener(alertDialog));
    }

    /**
     * Clears and refills Channels, then returns the list the adapter should show. Example:
     * filtering by "News" over three channels, one of which is in News, leaves that one in
     * Channels and returns it; with no filter, Channels receives every item and data itself is
     * returned.
     */
    public final List<Channel> filterChannels(List<Channel> data) {

        Channels.clear();
        if (!filterChannel.isEmpty() && !filterChannel.equals("All Channel")) {

            for (Channel c : data) {
                if (c.category.equals(filterChannel) || filterChannel.equals("All Channel")) {
                    Channels.add(c);
                }
            }
            return Channels;

        } else {
            Channels.addAll(data);
            return data;
        }
    }

    /**
     * Shows either the content or the no-network container and returns the availability, so
     * callers can use it as a gate.
     */
    public final boolean checkNetworkAndShowState() {

        boolean isNetAvailable = AppUtils.isNetworkAvailable(MainActivityWithPlayer.this);

        if (isNetAvailable) {
            layoutContainer.setVisibility(View.VISIBLE);
            noNetContainer.setVisibility(View.GONE);
        } else {
            layoutContainer.setVisibility(View.GONE);
            noNetContainer.setVisibility(View.VISIBLE);
        }
        return isNetAvailable;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the embedded player view when the activity is destroyed.
        youTubePlayerView.release();
    }
}
