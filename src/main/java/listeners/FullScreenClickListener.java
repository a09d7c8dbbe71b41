/*
 * Enters full screen. It saves the player container's height in savedPlayerHeight, hides the
 * toolbar, the content and the controls, forces landscape, lets the window extend past its limits
 * and stretches the container to match its parent.
 */
package listeners;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Turns to landscape with the player filling the screen; the portrait player height is kept for
 * the way back.
 */
public class FullScreenClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public FullScreenClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewGroup.LayoutParams params = activity.playerHeightContainer.getLayoutParams();
        // Must be read before the height is overwritten below, because params is the same object
        // that is set back on the view.
        activity.savedPlayerHeight = params.height;
        activity.toolbarLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.playerController.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // MATCH_PARENT is -1, so saving the height after this line would store -1 instead of the
        // portrait height.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.playerHeightContainer.setLayoutParams(params);
    }
}
