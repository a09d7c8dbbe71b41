package com.tallavel.videoplayer.activity;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Click handler that closes the dialog it was built with, whichever view is clicked.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final b_2 dialog;

    public DialogDismissListener(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
