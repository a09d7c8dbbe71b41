/*
 * Click listener that dismisses the AlertDialog it was built with; showUpdateDialog attaches it to
 * the update dialog's close icon.
 */
package com.tallavel.videoplayer.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class UpdateDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public UpdateDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
