/*
 * Builds a new bottom sheet on each tap, showing where the current video comes from and the API's
 * source note. The dialog is kept on the activity so that the sheet's close button can dismiss it.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.activity.VideoActivity;

/**
 * Opens the copyright sheet with the current channel's source and the status's source note.
 */
public class CopyrightClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public CopyrightClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.sheet_layout, null);
        // For type "yt" the source is the YouTube watch address with videoId appended, while other
        // types show sourceUrl as given. currentVideo and its type must be non-null, and
        // apiStatus.config must be present for the next line.
        String source = activity.currentVideo.type.equals("yt")
                ? "https://www.youtube.com/watch?v=" + activity.currentVideo.videoId : activity.currentVideo.sourceUrl;
        ((TextView) sheet.findViewById(R.id.source)).setText("Video Source : " + source);
        ((TextView) sheet.findViewById(R.id.dtlpost)).setText(activity.apiStatus.config.sourceNote);
        // Dismisses the dialog held in the field at the moment close is tapped.
        sheet.findViewById(R.id.close).setOnClickListener(v -> activity.bottomSheetDialog.dismiss());
        activity.bottomSheetDialog.setContentView(sheet);
        activity.bottomSheetDialog.show();
    }
}
