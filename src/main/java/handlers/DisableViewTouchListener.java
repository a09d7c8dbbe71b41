package handlers;

import android.view.MotionEvent;
import android.view.View;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Consumes touches on the overlay over the player while the app's controls are switched on.
 */
public class DisableViewTouchListener implements View.OnTouchListener {
    private final MainActivityWithPlayer activity;

    public DisableViewTouchListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.prefences.isSwitchOn();
    }
}
