/*
 * Shows a grid of video entries read from Firebase Realtime Database nodes and plays the chosen
 * one, either in the embedded YouTube player or, while that player is not ready, in the separate
 * PlayerView activity. onCreate binds the views, checks the network, starts the ad SDK and calls
 * AddVideo, which merges four nodes into the shared modles list behind MyChannelAdapter; choosing
 * a spinner category detaches those listeners and shows one node instead. Item taps come back
 * through clickitem into playVideo, which also counts plays to show a full-page ad every third
 * one. Playback events set the play/pause button's tag, which that button's click handler reads.
 * All value listeners are recorded so they can be detached on a category change and in onDestroy.
 */
package com.tallavel.videoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tallavel.videoplayer.Adapter.ClickMyItem;
import com.tallavel.videoplayer.Adapter.MyChannelAdapter;
import com.tallavel.videoplayer.Api.YtConfig;
import com.tallavel.videoplayer.Modle.Modle;
import com.tallavel.videoplayer.R;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the player initialization callbacks so the embedded player can be stored once ready,
 * and ClickMyItem so the adapter can report taps on grid items.
 */
public class MainActivity extends YouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener, ClickMyItem{
    RecyclerView recview ;

    YouTubePlayerView youTubePlayerView ;
    LinearLayout layPlayer ;
    ImageView imgPlayPause,imgNext,imgPrevious,copyright2 ;
    RelativeLayout toolbar,logolay ;

    RelativeLayout _rootLay ;
    /**
     * Null until onInitializationSuccess and again after onInitializationFailure. playVideo uses
     * null to send playback to PlayerView, and the play/pause and back handlers test it before
     * calling the player.
     */
    YouTubePlayer myYoutubePlayer ;
    LinearLayout laysearch,copy ;

    RelativeLayout layoutContainer ;
    MyChannelAdapter channelAdapter ;
    /**
     * Backs channelAdapter and is read by next and previous. A category choice replaces it with a
     * new list and a new adapter, so the grid, the adapter and the playback index always refer to
     * the same list.
     */
    ArrayList<Modle> modles ;
    ScrollView scrollView ;
    SpinKitView prog ;
    Spinner spiner ;
    ImageView star,copyright,cc ;
    DatabaseReference reference;
    /**
     * Each value listener that is attached, with its reference, so that removeListeners can detach it.
     */
    HashMap<ValueEventListener, DatabaseReference> listeners = new HashMap<>();

    MyPlaybackEventListener myPlaybackEventListener ;
    /**
     * Static, so the last tapped video id and details outlive this activity instance. dtl_post
     * stays null until the first item tap, which decides which bottom sheet the info icons open.
     */
    public static String link,dtl_post ;
    BottomSheetDialog sheetDialog ;
    /**
     * Position in modles of the current video. clickitem sets it, next and previous move it, and a
     * category change resets it to 0.
     */
    int PLAYING_NOW=0;
    boolean playingVideo=false;
    /**
     * Ad counter for the embedded player: index counts plays up to Total, and a play that finds
     * index equal to Total requests an ad and restarts the count.
     */
    int Total=2,index=0;
    /**
     * Starts at 0, so the first back press can never count as the second press of a pair.
     */
    public long lastBackPressTime ;
    int backPressDelay =3000 ;
    private ImageView close;
    private CardView nonet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Forces the light theme for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //lock orientation portrait


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.purple_500));

        layoutContainer=findViewById(R.id.layoutContainer);
        _rootLay=findViewById(R.id._rootLay);
        // youtube player...
        youTubePlayerView=findViewById(R.id.youTubePlayerView);
        layPlayer=findViewById(R.id.layPlayer);
        copyright2=findViewById(R.id.copyright2);
        imgPlayPause=findViewById(R.id.imgPlayPause);
        imgNext=findViewById(R.id.imgNext);
        toolbar=findViewById(R.id.toolbar);
        star=findViewById(R.id.star);
        imgPrevious=findViewById(R.id.imgPrevious);

        recview=findViewById(R.id.recview);
        copy=findViewById(R.id.copy);
        logolay=findViewById(R.id.logolay);
        copyright=findViewById(R.id.copyright);
        cc=findViewById(R.id.cc);
        prog=findViewById(R.id.prog);
        spiner=findViewById(R.id.spiner);
        laysearch=findViewById(R.id.laysearch);
        scrollView=findViewById(R.id.scrollView);
        close=findViewById(R.id.close);
        nonet=findViewById(R.id.nonet);
        // Must run after nonet and close are bound above, because it shows the one and sets a
        // listener on the other.
        check_network();
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playStoreActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tallavel.videoplayer"));
                startActivity(playStoreActivity);
            }
        });
        // The SDK is started before AddVideo, whose first delivery from the mychannel node loads a
        // full-page ad.
        StartAppSDK.init(MainActivity.this, getString(R.string.adsid), false);
        AddVideo();

        // Positions 1 to 4 each select one database node; position 0 matches no branch, so the
        // combined list from AddVideo stays when the spinner reports its first selection.
        String[] categoryNames = getResources().getStringArray(R.array.categoris);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spiner.setAdapter(adapter);
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                if (i==1){
                    // The callbacks write through the modles field, which is about to be replaced;
                    // detaching the old listeners first keeps them, AddVideo's included, from
                    // writing into the new list or loading more ads.
                    removeListeners();
                    prog.setVisibility(View.VISIBLE);

                        recview.setHasFixedSize(true);
                        GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
                        recview.setLayoutManager(layoutManager);
                        // A fresh list and adapter for the new category; PLAYING_NOW goes back to
                        // 0 so next and previous start from its first item.
                        modles = new ArrayList<>();
                        PLAYING_NOW=0;
                        channelAdapter = new MyChannelAdapter(MainActivity.this, modles, MainActivity.this);
                        recview.setAdapter(channelAdapter);

                        listen(FirebaseDatabase.getInstance().getReference("mychannel"), new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // Unlike AddVideo, one node owns this list, so each delivery
                                // clears it and refills it with the node's current children in
                                // order.
                                modles.clear();
                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                    Modle modle = dataSnapshot.getValue(Modle.class);
                                    modles.add(modle);
                                }
                                channelAdapter.notifyDataSetChanged();
                                prog.setVisibility(View.GONE);

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // On a cancelled read only the error is shown; the progress view
                                // stays visible because only onDataChange hides it.
                                Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });
                }

                // Same steps as position 1, for the Movie Channel node.
                if (i==2){
                    removeListeners();
                    prog.setVisibility(View.VISIBLE);

                    recview.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
                    recview.setLayoutManager(layoutManager);
                    modles = new ArrayList<>();
                    PLAYING_NOW=0;
                    channelAdapter = new MyChannelAdapter(MainActivity.this, modles, MainActivity.this);
                    recview.setAdapter(channelAdapter);

                    listen(FirebaseDatabase.getInstance().getReference("Movie Channel"), new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            modles.clear();
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                Modle modle = dataSnapshot.getValue(Modle.class);
                                modles.add(modle);
                            }
                            channelAdapter.notifyDataSetChanged();
                            prog.setVisibility(View.GONE);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }


                // Same steps as position 1, for the Song Channel node.
                if (i==3){
                    removeListeners();
                    prog.setVisibility(View.VISIBLE);

                    recview.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
                    recview.setLayoutManager(layoutManager);
                    modles = new ArrayList<>();
                    PLAYING_NOW=0;
                    channelAdapter = new MyChannelAdapter(MainActivity.this, modles, MainActivity.this);
                    recview.setAdapter(channelAdapter);

                    listen(FirebaseDatabase.getInstance().getReference("Song Channel"), new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            modles.clear();
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                Modle modle = dataSnapshot.getValue(Modle.class);
                                modles.add(modle);
                            }
                            channelAdapter.notifyDataSetChanged();
                            prog.setVisibility(View.GONE);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                // Same steps as position 1, for the Islamic Channel node.
                if (i==4){
                    removeListeners();
                    prog.setVisibility(View.VISIBLE);

                    recview.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
                    recview.setLayoutManager(layoutManager);
                    modles = new ArrayList<>();
                    PLAYING_NOW=0;
                    channelAdapter = new MyChannelAdapter(MainActivity.this, modles, MainActivity.this);
                    recview.setAdapter(channelAdapter);

                    listen(FirebaseDatabase.getInstance().getReference("Islamic Channel"), new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            modles.clear();
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                Modle modle = dataSnapshot.getValue(Modle.class);
                                modles.add(modle);
                            }
                            channelAdapter.notifyDataSetChanged();
                            prog.setVisibility(View.GONE);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Starts the player asynchronously; the result arrives in onInitializationSuccess or
        // onInitializationFailure, and until then taps open PlayerView.
        youTubePlayerView.initialize(YtConfig.getApi(),  this);

        // Playback pause, stop, play event listener...
        myPlaybackEventListener=new MyPlaybackEventListener();

        // bottomsheet...
        copyright2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any item has been tapped there are no details, so a sheet without the
                // source line is shown.
                if (dtl_post==null){
                    notplaybottmsheet();
                }
                else {

                    bottomShet() ;
                }
            }
        });
        // bottomsheet...
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dtl_post==null){
                    notplaybottmsheet();
                }
                else {

                    bottomShet() ;
                }
            }
        });
        // bottomsheet...
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dtl_post==null){
                    notplaybottmsheet();
                }
                else {

                    bottomShet() ;
                }
            }
        });
        // bottomsheet...
        cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dtl_post==null){
                    notplaybottmsheet();
                }
                else {

                    bottomShet() ;
                }
            }
        });

        // play and pause...
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag comes from MyPlaybackEventListener; before any playback event it is null
                // and the tap is ignored, and a "BUFFERING" tag matches neither branch, so taps
                // while buffering also do nothing.
                if(view!=null && view.getTag()!=null){
                    String temp=view.getTag().toString();
                    if(temp.contains("PLAYING")){
                        if(myYoutubePlayer!=null){
                            myYoutubePlayer.pause();
                        }else{
                            Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
                        }
                    }else if(temp.contains("PAUSED")){
                        if(myYoutubePlayer!=null){
                            myYoutubePlayer.play();
                        }else{
                            Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        // next...
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNextVideos();
            }
        });

        // previous...
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playPreviousVideos();
            }
        });

    }

    /*=================================================*/
    //play lists...
    private void AddVideo() {
        // The progress view stays visible until the mychannel node first delivers; the other three
        // nodes never hide it.
        prog.setVisibility(View.VISIBLE);

        GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
        recview.setLayoutManager(layoutManager);
        // Kept in a field, unlike the other three references, which live only in this method.
        reference =  FirebaseDatabase.getInstance().getReference("mychannel");
        DatabaseReference reference1 =  FirebaseDatabase.getInstance().getReference("Movie Channel");
        DatabaseReference reference2 =  FirebaseDatabase.getInstance().getReference("Song Channel");
        DatabaseReference reference3 =  FirebaseDatabase.getInstance().getReference("Islamic Channel");

        recview.setHasFixedSize(true);
        modles = new ArrayList<>();
        channelAdapter = new MyChannelAdapter(this, modles, this);
        recview.setAdapter(channelAdapter);

        // All four nodes add into the one shared list, in whatever order their callbacks arrive.
        // Each listener keeps its node's items in added, which its next delivery replaces.
        // Only this node hides the progress view, and only it has its reference kept in a field.
        listen(reference, new ValueEventListener() {
            final ArrayList<Modle> added = new ArrayList<>();
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Drops this node's previous items before adding its fresh ones, so a repeated
                // delivery does not duplicate them. Example: a node that delivered 3 items and now
                // delivers 4 loses the 3 and appends the 4 at the end, behind the other nodes'
                // items.
                modles.removeAll(added);
                added.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Modle modle = dataSnapshot.getValue(Modle.class);
                    added.add(modle);
                    modles.add(modle);
                }
                channelAdapter.notifyDataSetChanged();
                prog.setVisibility(View.GONE);
                // A new full-page ad is requested on every delivery from this node, not only the
                // first.
                final StartAppAd appAd = new StartAppAd(MainActivity.this);
                appAd.loadAd(StartAppAd.AdMode.FULLPAGE, new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        appAd.showAd();
                        toast("Back Button Click to play Channel ");

                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // Setting index to Total makes the next play in the embedded player try
                        // another ad.
                        index=2;
                    }
                });


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        listen(reference1, new ValueEventListener() {
            final ArrayList<Modle> added = new ArrayList<>();
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                modles.removeAll(added);
                added.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Modle modle = dataSnapshot.getValue(Modle.class);
                    added.add(modle);
                    modles.add(modle);
                }
                channelAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        listen(reference2, new ValueEventListener() {
            final ArrayList<Modle> added = new ArrayList<>();
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                modles.removeAll(added);
                added.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Modle modle = dataSnapshot.getValue(Modle.class);
                    added.add(modle);
                    modles.add(modle);
                }
                channelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        listen(reference3, new ValueEventListener() {
            final ArrayList<Modle> added = new ArrayList<>();
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                modles.removeAll(added);
                added.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Modle modle = dataSnapshot.getValue(Modle.class);
                    added.add(modle);
                    modles.add(modle);
                }
                channelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Attaches listener to reference and keeps the pair, so that removeListeners can detach it.
     */
    private void listen(DatabaseReference reference, ValueEventListener listener) {
        // addValueEventListener returns the listener it was given, so the listener itself is the
        // key; each caller passes a new anonymous listener, so no entry replaces another.
        listeners.put(reference.addValueEventListener(listener), reference);
    }

    /**
     * Detaches every attached listener, so that no node fills the grid or loads an ad any more.
     */
    private void removeListeners() {
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : listeners.entrySet()) {
            // Each listener is removed from the reference it was attached to, which is why the
            // pairs are stored.
            entry.getValue().removeEventListener(entry.getKey());
        }
        // Cleared so a later call does not try to detach the same listeners again.
        listeners.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the database would keep calling listeners that touch this activity's views
        // after it is destroyed.
        removeListeners();
    }
    @Override
    public void clickitem(int position, String s, String dtl) {
        // Hides the toolbar before playVideo; when the player is not ready, playVideo shows it
        // again.
        toolbar.setVisibility(View.GONE);
        PLAYING_NOW=position;
        playVideo(s);
        // Stored after playback starts; the info icons read these statics to fill the bottom
        // sheet.
        dtl_post=dtl;
        link=s ;


    }
    private void playVideo(String url) {
        // With no embedded player, playback goes to PlayerView with the video id in the "link"
        // extra, and the ad counter is not advanced.
        if(myYoutubePlayer==null) {
            logolay.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            Intent i = new Intent(MainActivity.this, PlayerView.class);
            // NEW_TASK is set on the intent even though it is started from an activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("link", url);
            startActivity(i);
        }else{
            logolay.setVisibility(View.VISIBLE);
            logolay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.middle_to_top));
            layPlayer.setVisibility(View.VISIBLE);
            layPlayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.middle_to_top));
            // loadVideo takes the id from the item, and play is called right after it.
            myYoutubePlayer.loadVideo(url);
            myYoutubePlayer.play();
            playingVideo=true;
            // With Total 2: the first play moves index 0 to 1, the second 1 to 2, and the third
            // finds 2 equal to 2, requests an ad and resets to 0, so every third play requests an
            // ad.
            if(Total==index){
                final StartAppAd appAd2 = new StartAppAd(this);
                appAd2.loadAd(StartAppAd.AdMode.FULLPAGE, new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        toast("Back Button Click to play Channel ");
                        appAd2.showAd();
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // A failed load arrives after the reset below, so index becomes 2 again
                        // and the next play retries the ad.
                        index=2;
                    }
                });
                // Reset right away, before the ad result arrives.
                index=0;
            }else
            {
                index++;
            }
        }
    }
    private void playNextVideos() {
        // Until the new category's items arrive there is nothing to play.
        if(modles.isEmpty()){
            return;
        }
        // Wraps to the start. With 5 items, PLAYING_NOW 4 becomes 0; the >= test also sends an
        // index left past the end of a shrunken list back to 0.
        if(PLAYING_NOW>=modles.size()-1){
            PLAYING_NOW=0;

        }else{
            PLAYING_NOW=PLAYING_NOW+1;

        }
        playVideo(modles.get(PLAYING_NOW).getVideo_url());
    }
    private void playPreviousVideos() {
        // Previous does not wrap. At index 0 it only shows a toast.
        // A node that lost items may leave PLAYING_NOW past the end of the list.
        if(PLAYING_NOW>0 && !modles.isEmpty()){
            // Clamps before stepping back. With PLAYING_NOW 7 and 5 items, min(7, 5) - 1 gives 4,
            // the last item; with PLAYING_NOW 3, min(3, 5) - 1 gives 2.
            PLAYING_NOW=Math.min(PLAYING_NOW,modles.size())-1;
            playVideo(modles.get(PLAYING_NOW).getVideo_url());
        }else{
            toast("Playing the first video");
        }
    }




    /*
     * youtube player...
     * */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Once stored, playVideo stops opening PlayerView and plays here, and the listener starts
        // keeping the play/pause button's icon and tag current.
        this.myYoutubePlayer=youTubePlayer;
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        myYoutubePlayer.setPlaybackEventListener(myPlaybackEventListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Keeps playback routed to PlayerView when the embedded player cannot start.
        this.myYoutubePlayer=null;

    }

    @Override
    public void onBackPressed() {
        // second press within the interval finishes the activity
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            // Two presses within backPressDelay ms finish the activity. First press at t=10000:
            // 3000+0 > 10000 is false, so it pauses and records 10000. A second press at t=12500:
            // 13000 > 12500, so the activity exits.
            if(backPressDelay+lastBackPressTime>System.currentTimeMillis()){
                super.onBackPressed();
                return;
            }
            else {
                // On the first press of a pair playback pauses and the toolbar returns instead of
                // the activity closing.
                if(myYoutubePlayer!=null)
                    myYoutubePlayer.pause();
                toolbar.setVisibility(View.VISIBLE);
            }
            // Recorded only on a press that did not exit, which starts the window for the second
            // press.
            lastBackPressTime = System.currentTimeMillis();

            // Collapses the player panel and the logo bar after a first press.
            layPlayer.setVisibility(View.GONE);
            logolay.setVisibility(View.GONE);

        }else {

            //for landscape screen on back press
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The landscape branch never updates lastBackPressTime, so a press here never counts
            // toward the double-press exit.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }




    }



    /*==========
     * youtube Player event...
     * */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onBuffering(boolean b) {
            // Events may come before the view is bound, so each update checks it first.
            if(imgPlayPause!=null) {
                imgPlayPause.setImageResource(R.drawable.icon_pause);
                // This tag matches neither branch of the play/pause click handler.
                imgPlayPause.setTag("BUFFERING");
            }
        }

        @Override
        public void onPaused() {
            if(imgPlayPause!=null) {
                imgPlayPause.setImageResource(R.drawable.icon_play);
                imgPlayPause.setTag("PAUSED");
            }
        }

        @Override
        public void onPlaying() {
            if(imgPlayPause!=null) {
                imgPlayPause.setImageResource(R.drawable.icon_pause);
                imgPlayPause.setTag("PLAYING");
            }
        }

        @Override
        public void onSeekTo(int i) {

        }

        @Override
        public void onStopped() {
            if(imgPlayPause!=null) {
                // Only the icon changes here; the tag keeps its last value, so a tap after a stop
                // acts on whatever state was recorded before.
                imgPlayPause.setImageResource(R.drawable.icon_play);
            }

        }
    }
    public void bottomShet(){
        // A new dialog is built on every tap and replaces the one in sheetDialog, which the close
        // button dismisses.
        sheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        View sheet = LayoutInflater.from(this).inflate(R.layout.sheet_layout, findViewById(R.id.shet));
        ImageView close =sheet.findViewById(R.id.close);
        TextView source = sheet.findViewById(R.id.source);
        TextView dtlpost = sheet.findViewById(R.id.dtlpost);
        sheetDialog.setContentView(sheet);
        sheetDialog.setCancelable(true);
        sheetDialog.show();
        // The stored video id is appended to the YouTube watch address to show the source.
        source.setText("Video Source : https://www.youtube.com/watch?v="+link );
        dtlpost.setText(dtl_post);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
    }

    public void notplaybottmsheet(){
        sheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        View sheet = LayoutInflater.from(this).inflate(R.layout.sheet_layout, findViewById(R.id.shet));
        ImageView close =sheet.findViewById(R.id.close);
        TextView source = sheet.findViewById(R.id.source);
        TextView dtlpost = sheet.findViewById(R.id.dtlpost);
        sheetDialog.setContentView(sheet);
        sheetDialog.setCancelable(true);
        sheetDialog.show();
        // Without the source line the sheet gets a minimum height of 400 pixels, with dtlpost left
        // empty.
        dtlpost.setMinHeight(400);
        source.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
    }
    public void toast(String txt)
    {
        // Inflated without a parent because the toast owns the view.
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(""+txt);
        Toast toast = new Toast(getApplicationContext());
        // Centred vertically with no offset, so it shows mid-screen rather than at the default
        // position.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
    public void check_network() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checked only once, from onCreate; a later change of connection does not show or hide the
        // card.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()){
            nonet.setVisibility(View.VISIBLE);
            nonet.setAnimation(AnimationUtils.loadAnimation(this, R.anim.middle_to_top));


        }
        // The close button is wired whether or not the card was shown, and only hides it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nonet.setVisibility(View.GONE);
            }
        });
    }
}
