/*
 * Observer for the view model's error messages: it hides the progress view and shows the message
 * in a long toast.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Shows why the channel API could not be read.
 */
public class ErrorObserver implements Observer<String> {
    private final MainActivityWithPlayer activity;

    public ErrorObserver(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String message) {
        activity.progressView.setVisibility(View.GONE);
        // The concatenation turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
    }
}
