/*
 * Asks the user for a cart item quantity and caps it at a count passed in the arguments. The
 * arguments supply the starting quantity, the cap, and whether the cap is a promotion limit or the
 * stock level; that last flag only changes the label. onCreateView binds the views, fills them and
 * opens the soft keyboard. A text watcher keeps confirm disabled while the typed number is above
 * the cap. Confirm hands the text to the listener registered through setListener and then
 * dismisses.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.KeyboardUtils;

public class CartNumEditDialog extends DialogFragment {
    public static final String KEY_NUM = "key_num";
    public static final String KEY_PROMOTION = "key_promotion";
    public static final String KEY_COUNT = "key_count";
    /**
     * Receives the confirmed quantity; it may stay null, and then confirm only closes the dialog.
     */
    private OnDialogFragmentLister listener;
    @Bind(R.id.num)
    EditText mNum;
    @Bind(R.id.label)
    TextView mLabel;
    @Bind(R.id.count)
    TextView mCount;
    @Bind(R.id.cancel)
    Button mCancel;
    @Bind(R.id.confirm)
    Button mConfirm;

    public void setListener(OnDialogFragmentLister listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Back cancels the dialog but a touch outside it does not, so a stray tap cannot drop the
        // edit.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_cart_num_edit, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Opens the keyboard together with the dialog; onDismiss hides it again.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ButterKnife.bind(this, view);

        // These defaults apply when no arguments were set: quantity 0 and a cap of 0, so any
        // positive entry disables confirm.
        int num = 0;
        int count = 0;
        boolean promotion = false;
        Bundle arguments = getArguments();
        if (null != arguments) {
            num = arguments.getInt(KEY_NUM);
            promotion = arguments.getBoolean(KEY_PROMOTION);
            count = arguments.getInt(KEY_COUNT);
        }

        //监听
        final int maxCount = count;
        // The watcher is added before the initial setText below, so that call already runs
        // onTextChanged and sets the confirm state for the starting quantity.
        mNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0. Example with a cap of 5: typing 7 disables confirm and
                // turns its text black, while 5 or an empty field enables it with white text.
                String spis = TextUtils.isEmpty(s.toString()) ? "0" : s.toString();
                int sp = Integer.parseInt(spis);
                if (sp > maxCount) {
                    mConfirm.setEnabled(false);
                    mConfirm.setTextColor(getResources().getColor(R.color.base_black));
                } else {
                    mConfirm.setEnabled(true);
                    mConfirm.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //控件赋值
        mNum.setText(String.valueOf(num));
        if (promotion) {
            mLabel.setText(getString(R.string.label_promotion_count));
        } else {
            mLabel.setText(getString(R.string.label_repertory_count));
        }
        // Shows the cap beside the label so the user can see the limit the watcher enforces.
        mCount.setText(String.valueOf(count));
        mNum.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard that the soft input mode opened, unless the screen has gone (it is
        // being recreated) and the keyboard with it.
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    // An empty field is reported as the string 0, the same value the watcher
                    // counted it as.
                    listener.onResult(TextUtils.isEmpty(mNum.getText().toString()) ? "0" : mNum.getText().toString());
                }
                dismiss();
                break;
            case R.id.cancel:
                // Cancel closes without calling the listener, so no result is reported.
                dismiss();
                break;
        }
    }

    public interface OnDialogFragmentLister {
        /**
         * As called from onClick, num is never empty; it is not compared with the cap here,
         * because the disabled confirm button already keeps larger values from reaching it.
         */
        void onResult(String num);
    }
}
