/*
 * Shows an update prompt as a non-cancelable DialogFragment built from an UpdateBean and a
 * cancel-button switch passed in its arguments. When the force flag is "Y", the tip stays visible
 * and the cancel button, if shown, sends the user to the home screen and ends the process;
 * otherwise the tip is hidden and cancel notifies the dismiss listener and closes. Confirming
 * replaces this dialog with an UpdateProgressDialog that receives the download url and the
 * back-key listener. A flag set in show() and cleared in onDismiss() keeps repeated show() calls
 * from adding the dialog twice.
 */
package com.welribex.app.update.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welribex.app.update.R;
import com.welribex.app.update.bean.UpdateInfo;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.util.SizeUtils;
import com.welribex.app.update.util.UnitUtils;

public class UpdateDialog extends DialogFragment {
    private static final String TAG = "UpdateDialog";

    /**
     * Read from arguments in onCreate; it must be present, because onCreateView dereferences it
     * before bindUpdate's null check.
     */
    UpdateInfo.UpdateBean updateBean;
    OnMyDismissListener dismissListener;
    OnProgressBackKeyListener progressBackKeyListener;


    private boolean showCancel;


    TextView tipView, cancelView, versionView, sizeView, contentView, submitView;

    /**
     * Reset in onDismiss so the same instance can be shown again after closing.
     */
    private boolean showing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside cannot close the dialog, so it leaves only through its own
        // buttons.
        setCancelable(false);
        updateBean = (UpdateInfo.UpdateBean) getArguments().getSerializable("updateBean");
        // The argument key is spelled "showCancle"; callers must use that exact key, and a missing
        // key reads as false, which hides the cancel button.
        showCancel = getArguments().getBoolean("showCancle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_update, null);
        tipView = (TextView) viewGroup.findViewById(R.id.layout_update_tip);
        versionView = (TextView) viewGroup.findViewById(R.id.layout_update_version);
        sizeView = (TextView) viewGroup.findViewById(R.id.layout_update_size);
        contentView = (TextView) viewGroup.findViewById(R.id.layout_update_content);
        cancelView = (TextView) viewGroup.findViewById(R.id.layout_update_cancle);
        submitView = (TextView) viewGroup.findViewById(R.id.layout_update_submit);
        /**
         * force_flg，强制更新标志，Y强制更新
         */
        if (updateBean.getForce_flg().equals("Y")) {
            // Forced update: the cancel button, when shown, exits the app instead of just closing
            // the dialog.
            if (showCancel)
                cancelView.setOnClickListener(view -> onExitClick(view));
            else
                cancelView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            if (showCancel)
                cancelView.setOnClickListener(view -> onCancelClick(view));
            else
                cancelView.setVisibility(View.GONE);
        }

        submitView.setOnClickListener(view -> onSubmitClick(view));
        bindUpdate(updateBean);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applied on every resume: transparent window background, width of 300 dp converted to
        // pixels by UnitUtils, height wrapping the content, centered on screen.
        window.setLayout(UnitUtils.dpToPx(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    private void bindUpdate(UpdateInfo.UpdateBean updateBean) {
        // Version, size and change log are filled only when a bean is present; SizeUtils.formatMb
        // turns the file size into the text after the size label.
        if (updateBean != null) {
            versionView.setText(String.format("最新版本：%s", updateBean.getVersion_name()));
            sizeView.setText(String.format("新版本大小：%s", SizeUtils.formatMb(updateBean.getFile_size())));
            contentView.setText(updateBean.getVer_log());
        }
    }

    void onSubmitClick(View view) {
        showProgressDialog();
    }


    private void showProgressDialog() {
        // The listener is captured before the fields are cleared, so the progress dialog still
        // gets it while this dialog drops its own references.
        OnProgressBackKeyListener backKeyListener = progressBackKeyListener;
        dismissListener = null;
        progressBackKeyListener = null;
        dismiss();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.remove(UpdateDialog.this);
        fragmentTransaction.addToBackStack(null);
        // The progress dialog receives only the download url, as "apkUrl", plus the back-key
        // listener set on it directly.
        UpdateProgressDialog progressDialog = new UpdateProgressDialog();
        progressDialog.setBackKeyListener(backKeyListener);
        Bundle args = new Bundle();
        args.putString("apkUrl", updateBean.getUrl());
        progressDialog.setArguments(args);
        progressDialog.show(getFragmentManager(), "进度条Dialog");
    }

    public void setDismissListener(OnMyDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setProgressBackKeyListener(OnProgressBackKeyListener progressBackKeyListener) {
        this.progressBackKeyListener = progressBackKeyListener;
    }

    /**
     * 点击退出按钮
     *
     * @param view
     */
    void onExitClick(View view) {
        // Listeners are cleared first, then the home screen is launched as a new task so the user
        // lands on the launcher before System.exit(0) ends the process.
        dismissListener = null;
        progressBackKeyListener = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * 点击取消按钮
     *
     * @param view
     */
    void onCancelClick(View view) {
        // The listener runs before dismiss(), and only on this optional-update cancel path; the
        // submit and exit paths clear it without calling it.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }
}
