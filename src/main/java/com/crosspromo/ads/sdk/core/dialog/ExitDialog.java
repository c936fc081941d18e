package com.crosspromo.ads.sdk.core.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** Asks whether to leave: Yes finishes the activity, No closes the dialog. */
public class ExitDialog {
    private final Activity activity;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> activity.finish())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
