package handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Saves the controls switch and shows or hides the player controls with it.
 */
public class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivityWithPlayer activity;

    public SwitchChangeListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.prefences.setSwitchOn(isChecked);
        activity.playerControler.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
