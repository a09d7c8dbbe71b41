/*
 * Click handler that builds a new bottom sheet on each tap and fills it with the YouTube watch
 * address for the playing channel's video id and the channel's name. The dialog is stored on the
 * activity so that the sheet's close button can dismiss it.
 */
package handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tallavel.videoplayer.R;
import com.tallavel.videoplayer.activity.MainActivityWithPlayer;

/**
 * Opens the copyright sheet with the source of the channel that plays.
 */
public class CopyrightClickListener implements View.OnClickListener {
    private final MainActivityWithPlayer activity;

    public CopyrightClickListener(MainActivityWithPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap replaces the previously stored dialog. currentChannel must already be set,
        // since its fields are read below.
        activity.mBottomSheetDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.sheet_layout, null);
        ((TextView) sheet.findViewById(R.id.source)).setText("Video Source : https://www.youtube.com/watch?v=" + activity.currentChannel.videoId);
        ((TextView) sheet.findViewById(R.id.dtlpost)).setText(activity.currentChannel.name);
        // Reads the field when close is tapped, which is the dialog created on this click unless a
        // later tap replaced it.
        sheet.findViewById(R.id.close).setOnClickListener(v -> activity.mBottomSheetDialog.dismiss());
        activity.mBottomSheetDialog.setContentView(sheet);
        activity.mBottomSheetDialog.show();
    }
}
