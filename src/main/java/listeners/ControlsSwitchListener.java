package listeners;

import android.widget.CompoundButton;

import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Saves the controls switch and applies it to the controls and the touch guard.
 */
public class ControlsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final VideoActivity activity;

    public ControlsSwitchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.settings.setSwitchOn(isChecked);
        activity.updateControlsVisibility();
    }
}
