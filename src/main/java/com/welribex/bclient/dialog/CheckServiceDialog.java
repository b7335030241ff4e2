/*
 * Lists a vendor's customer service staff in a fixed-width, centred dialog. onCreate reads the
 * vendor name and the list of service entries from the arguments. onCreateView puts the name in
 * the header and adds one row per entry, with a job label, the staff name and an online marker.
 * onResume sets up the window and the back-key handling. A showing flag, set in show and cleared
 * in onDismiss, stops the dialog from being added again while it is already up.
 */
package com.welribex.bclient.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.update.bean.UpdateInfo;
import com.welribex.app.update.util.UnitUtils;
import com.welribex.b2bclient.network.model.CustomService;
import com.welribex.bclient.R;

import java.util.HashMap;
import java.util.List;

public class CheckServiceDialog extends DialogFragment {

    private static final String TAG = "CheckServiceDialog";
    @Bind(R.id.service_list)
    LinearLayout mList;
    @Bind(R.id.service_work_time_normal)
    TextView mWorkTimeNormal;
    @Bind(R.id.service_work_time_special)
    TextView mWorkTimeSpecial;
    @Bind(R.id.service_name)
    TextView mServiceName;

    private String vendorUserName;
    private List<CustomService.DataBean.ResultListBean> services;
    /**
     * True from the first accepted show call until dismissal; show ignores further calls while it
     * is set.
     */
    private boolean showing = false;
    private void handleUpdateInfo(UpdateInfo.UpdateBean info) {

    }
    /**
     * Acts only when the back key is released, dismissing and returning true; the key press and
     * every other key return false and are left to others.
     */
    boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
        }
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the system from cancelling the dialog, so back is handled by handleKey through the
        // key listener set in onResume.
        setCancelable(false);
        // Needs arguments that carry the vendor name and a serializable list under customServices;
        // the loop in onCreateView walks that list.
        vendorUserName = getArguments().getString("vendorUserName");
        services = (List<CustomService.DataBean.ResultListBean>) getArguments().getSerializable("customServices");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_check_service, null);
        ButterKnife.bind(this, view);
        mServiceName.setText(vendorUserName);
        HashMap<String, String> params = new HashMap<>();
        params.put("vendorUserName", vendorUserName);
        // Adds one row per entry in list order; an empty list adds no rows.
        for (CustomService.DataBean.ResultListBean s : services) {
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_check_service, null);
            TextView job = (TextView) item.findViewById(R.id.service_job);
            // Types 1, 2 and 3 each get their own bracketed job label, and any other value falls
            // back to the generic one.
            switch (s.getTYPE()) {
                case 1:
                    job.setText(String.format("【%s】", "售前"));
                    break;
                case 2:
                    job.setText(String.format("【%s】", "售中"));
                    break;
                case 3:
                    job.setText(String.format("【%s】", "售后"));
                    break;
                default:
                    job.setText(String.format("【%s】", "客服"));
            }

            ((TextView) item.findViewById(R.id.service_name)).setText(s.getSERVICE_NAME());
            Button submit = (Button) item.findViewById(R.id.service_submit);
            // The selected state of the button mirrors the entry's online status.
            if (s.isOnlineStatus()) {
                submit.setSelected(true);
            } else {
                submit.setSelected(false);
            }
            mList.addView(item);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the superclass call so that a later show, once the dialog is gone, is
        // accepted again.
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the
        // back-key listener never runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is fixed at 300 dp converted to pixels, and height follows the content; this is
        // set again on every resume.
        window.setLayout(UnitUtils.dp2px(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

}
