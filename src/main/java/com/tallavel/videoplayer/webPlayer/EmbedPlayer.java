/*
 * WebView that loads a channel's embed page with JavaScript on and media allowed to start without
 * a tap. It reports page completion or failure of the main frame to a single listener. Callers set
 * the listener and then call loadVideo. Loading about:blank stops playback without firing onReady.
 */
package com.tallavel.videoplayer.webPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a channel's embed page and tells its listener when the page has loaded or failed.
 */
public class EmbedPlayer extends WebView {
    /** Runs work on the main thread, where the page must be driven. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public interface Listener {
        void onReady();

        void onError(String description);
    }

    public EmbedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Without this the embedded video would wait for a user gesture before it could play.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // about:blank is loaded to stop playback, as StopVideoTask does, so finishing it
                // must not be reported as ready.
                if (listener != null && !"about:blank".equals(url)) listener.onReady();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the page itself are reported; failed sub-resources such as
                // images or scripts are ignored.
                if (listener != null && request.isForMainFrame()) listener.onError(String.valueOf(error.getDescription()));
            }
        });
    }

    /**
     * Null is allowed; both callbacks then do nothing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadVideo(String embedUrl) {
        loadUrl(embedUrl);
    }
}
