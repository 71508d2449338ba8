/*
 * Holds a single ProgressDialog for the whole process, tied to the activity that owns it.
 * showProgress ignores null or finishing activities, reuses the dialog for the same owner and
 * replaces it for a different one. dismissIfOwner lets an activity close only the dialog it owns.
 */
package com.garrilix.feed.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class LoadingDialogUtil {

    private static ProgressDialog progressDialog;

    public static void show(Activity activity) {
        showProgress(activity, "加载中", false, null);
    }

    /**
     * Uses cancel, so the OnCancelListener runs if the dialog was showing. The reference is always
     * cleared, so a dialog the user already cancelled does not keep its activity.
     */
    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
    }

    /**
     * Compares by reference, so another activity's dialog is left untouched.
     */
    public static void dismissIfOwner(Activity activity) {
        if (progressDialog != null && progressDialog.getOwnerActivity() == activity) {
            dismiss();
        }
    }

    public static void showProgress(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (activity == null) return;
        if (activity.isFinishing()) return;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.setCancelable(cancelable);
        } else if (!activity.equals(progressDialog.getOwnerActivity())) {
            dismiss();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setOnCancelListener(onCancelListener);
        } else {
            // Same owner: the dialog is kept and only its message, cancelable flag and cancel
            // listener change.
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(onCancelListener);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
