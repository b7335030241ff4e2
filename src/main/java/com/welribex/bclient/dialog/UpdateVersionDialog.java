/*
 * Shows a non-cancelable update prompt built from an update bean passed in the fragment arguments,
 * and hands off to the download progress dialog when the user accepts. onCreate must run before
 * onCreateView, because it loads the bean that the view binds. Depending on the force flags, the
 * cancel button is either hidden or wired to notify the dismiss listener. Submit dismisses this
 * dialog and opens UpdateVersionProgressDialog with the bean's URL and the back-key listener. A
 * showing flag, set in show and cleared in onDismiss, keeps two copies from being shown at once.
 */
package com.welribex.bclient.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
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

import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.b2bclient.network.model.UpdateVersionBean;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.UnitUtils;

public class UpdateVersionDialog extends DialogFragment {
    private static final String TAG = "UpdateDialog";
    TextView contentView;
    TextView tipView;
    TextView sizeView;
    TextView versionView;
    TextView cancelView;
    TextView submitView;
    UpdateVersionBean.DataBean updateBean;
    OnMyDismissListener dismissListener;
    OnProgressBackKeyListener progressBackKeyListener;
    private boolean showCancel;
    /**
     * True from a call to show until onDismiss runs, and guards against stacking a second copy.
     */
    private boolean showing = false;

    void onSubmitClick(View view) {
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The back-key listener is kept in a local before the fields are cleared, so it can be
        // handed to the progress dialog; this dialog then holds neither listener.
        OnProgressBackKeyListener backKeyListener = progressBackKeyListener;
        dismissListener = null;
        progressBackKeyListener = null;
        dismiss();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);
        UpdateVersionProgressDialog updateVersionProgressDialog = new UpdateVersionProgressDialog();
        updateVersionProgressDialog.setProgressBackKeyListener(backKeyListener);
        Bundle bundle = new Bundle();
        // The progress dialog reads this "apkUrl" key in its onCreate, so the two key strings must
        // match.
        bundle.putString("apkUrl", updateBean.getUrl());
        updateVersionProgressDialog.setArguments(bundle);
        updateVersionProgressDialog.show(getFragmentManager(), "进度条Dialog");
    }

    public void setDismissListener(OnMyDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setProgressBackKeyListener(OnProgressBackKeyListener progressBackKeyListener) {
        this.progressBackKeyListener = progressBackKeyListener;
    }

    void onCancelClick(View view) {
        // Only the cancel button notifies the dismiss listener; onDismiss does not call it, so a
        // dismissal through submit stays silent.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; only the buttons can.
        setCancelable(false);
        // getArguments must be non-null and hold these keys, otherwise this throws; a missing
        // "showCancle" reads as false.
        updateBean = (UpdateVersionBean.DataBean) getArguments().getSerializable("updateBean");
        showCancel = getArguments().getBoolean("showCancle");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_updateversion, null);
        tipView = (TextView) viewGroup.findViewById(R.id.layout_update_tip);
        versionView = (TextView) viewGroup.findViewById(R.id.layout_update_version);
        sizeView = (TextView) viewGroup.findViewById(R.id.layout_update_size);
        contentView = (TextView) viewGroup.findViewById(R.id.layout_update_content);
        cancelView = (TextView) viewGroup.findViewById(R.id.layout_update_cancle);
        submitView = (TextView) viewGroup.findViewById(R.id.layout_update_submit);
        // 1015 is the version code of this build; a newer forced version hides the cancel button
        if (updateBean.getForceFlg().equals("Y") && updateBean.getVerNum() > 1015) {
            cancelView.setVisibility(View.GONE);

        } else if (!(0 == updateBean.getForceVerNum()) && 1015 < updateBean.getForceVerNum()) {
            cancelView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            cancelView.setOnClickListener(view -> onCancelClick(view));
        }
        submitView.setOnClickListener(view -> onSubmitClick(view));
        bindUpdateInfo(updateBean);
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
        // The window is sized here because it exists once the dialog is created. The transparent
        // background lets the layout's own shape show, and the width is fixed at 300 dp converted
        // to pixels for the device density.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setLayout(UnitUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);

    }

    private void bindUpdateInfo(UpdateVersionBean.DataBean updateInfoBean) {
        if (updateInfoBean != null) {
            // verNum goes through %s, so it appears in its plain string form.
            versionView.setText(String.format("最新版本：%s", updateInfoBean.getVerNum()));
            contentView.setText(updateInfoBean.getVerLog());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the first is still up is ignored.
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }
}
