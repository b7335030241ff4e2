/*
 * Wraps a Dialog that shows a progress spinner and a message over an activity, with an optional
 * timeout. show and dismiss both check that the activity is not finishing before touching the
 * dialog. startTimeout schedules a one-shot java.util.Timer task that, on the handler's thread,
 * dismisses the dialog and then notifies the timeout listener. dismiss() also clears any pending
 * timer, and the dismiss listener routes every close of the dialog through it.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welribex.bclient.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView messageView;
    private ProgressBar progressBar;
    private Handler handler;

    public LoadingDialog(Activity activity, String message) {
        this.activity = activity;
        // The no-argument Handler binds to the Looper of the constructing thread, so the timeout
        // callback runs on that thread.
        handler = new Handler();
        dialog = new Dialog(activity, R.style.dialog);
        // Outside touches are ignored while the back key can still cancel; setCancelable changes
        // both together.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // However the dialog closes, a pending timeout is cancelled with it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // When this runs after the dialog has closed, isShowing() is already false, so
                // only the timer cleanup happens.
                dismiss();
            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = layoutInflater.inflate(R.layout.layout_loading, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        messageView = (TextView) layout.findViewById(R.id.loading_text);
        progressBar = (ProgressBar) layout.findViewById(R.id.loading_progress);
        // A null message keeps the layout's default text.
        if (null != message) {
            messageView.setText(message);
        }
        dialog.setContentView(layout);
    }

    public LoadingDialog setIndeterminateDrawable(Drawable loadingAnim) {
        progressBar.setIndeterminateDrawable(loadingAnim);
        progressBar.setIndeterminate(true);
        return this;
    }

    public void show() {
        // Does nothing when the activity is finishing or the dialog is already up.
        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    public void showWithTimeout(long loadingTimeOut) {
        show();
        // startTimeout checks isShowing(), so if show() did not display the dialog, no timer
        // starts.
        startTimeout(loadingTimeOut);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelLoadingListener) {
        dialog.setOnCancelListener(onCancelLoadingListener);
    }

    private Timer timer;
    private TimerTask timerTask;
    private OnLoadingTimeout timeoutListener;

    public interface OnLoadingTimeout {
        void onTimeout();
    }

    public void setOnLoadingTimeout(OnLoadingTimeout onLoadingTimeout) {
        timeoutListener = onLoadingTimeout;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
    }

    public LoadingDialog withMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public void dismiss() {
        // Once the activity is finishing the dialog call is skipped, but the timer is still
        // cancelled; both references are nulled so repeated calls are harmless.
        if (!activity.isFinishing() && dialog.isShowing())
            dialog.dismiss();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimeout(long loadingTimeout) {
        if (isShowing()) {
            // A new timeout replaces a pending one, for example a 5000 ms timeout followed by a
            // 10000 ms one leaves only the 10000 ms timer.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // hand the timeout over to the handler's thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("bh_debug","loading 超时!!!!!!!!!!!!");
                            // The dialog is closed before the listener runs, so the listener sees
                            // it already dismissed.
                            dismiss();
                            if (timeoutListener != null) {
                                timeoutListener.onTimeout();
                            }
                        }
                    });
                }
            };
            // Fires once, loadingTimeout milliseconds after scheduling.
            timer.schedule(timerTask, loadingTimeout);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
