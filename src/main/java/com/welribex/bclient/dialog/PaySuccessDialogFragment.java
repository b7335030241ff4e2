/*
 * Shows a payment-success dialog that displays a number given to the constructor and offers routes
 * to the coupon screen. onCreateView inflates and binds the layout, then writes the number with
 * "0" as the fallback. Two coupon views open CouponActivity and dismiss, and a close icon only
 * dismisses. onStart sets the window to three quarters of the screen width, and onDestroyView
 * releases the bound view.
 */
package com.welribex.bclient.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.CouponActivity;
import com.welribex.bclient.activity.base.BaseDialogFragment;
import com.welribex.bclient.utils.StringUtils;

@SuppressLint("ValidFragment")
public class PaySuccessDialogFragment extends BaseDialogFragment {
    public PaySuccessDialogFragment() {
    }

    /**
     * Java runs the field initialiser below before this body, so the passed number overrides the
     * empty default.
     */
    public PaySuccessDialogFragment(String number) {
        this.number = number;
    }
    private String number = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Asks for the soft keyboard to be shown when the dialog window gains focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View view = inflater.inflate(R.layout.dialogfragment_paysuccess, container, false);
        ButterKnife.bind(this, view);
        tvDialogfragmentNumber.setText(StringUtils.defaultIfEmpty(number,"0"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 75% of the display width, truncated to an int: 720 px gives 540 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    @Bind(R.id.tv_dialogfragment_number)
    TextView tvDialogfragmentNumber;

    @OnClick(R.id.ll_dialogfragment_coupon)
    public void onViewClicked() {
        // Both coupon views lead to the same screen; the dialog closes after the activity is
        // started.
        startActivity(new Intent(getActivity(),CouponActivity.class));
        dismiss();
    }

    @OnClick(R.id.img_dialogfragment_coupon_close)
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.rl_dialogfragment_coupon)
    public void onCouponClicked() {
        startActivity(new Intent(getActivity(),CouponActivity.class));
        dismiss();
    }
}
