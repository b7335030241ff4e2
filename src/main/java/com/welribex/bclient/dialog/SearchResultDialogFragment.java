/*
 * Asks for a purchase count for one result item, showing its stock and starting from a given
 * count. Stock, position and initial count travel in the fragment arguments, so onCreate restores
 * them whether the instance came from the three-value constructor or was recreated. onCreateView
 * binds the layout, fills the stock and count views, focuses the count field and adds a watcher
 * that disables OK while the count exceeds the stock. OK reports the count and position to the
 * listener and dismisses, cancel only dismisses, and dismissal hides the keyboard.
 */
package com.welribex.bclient.dialog;

import android.content.DialogInterface;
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
import com.welribex.bclient.activity.base.BaseDialogFragment;
import com.welribex.bclient.utils.KeyboardUtils;

public class SearchResultDialogFragment extends BaseDialogFragment {
    private int stock;
    /**
     * Index handed back unchanged in onConfirm, for the caller to match the count to its item.
     */
    private int position;
    private int initialCount;

    public SearchResultDialogFragment(int stock, int position, int initialCount) {
        this.stock = stock;
        this.position = position;
        this.initialCount = initialCount;
        Bundle args = new Bundle();
        args.putInt("stock", stock);
        args.putInt("position", position);
        args.putInt("initialCount", initialCount);
        setArguments(args);
    }

    /**
     * The framework uses this constructor on recreation; onCreate takes stock, position and
     * initialCount back from the arguments.
     */
    public SearchResultDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the three-value constructor set them, so an
        // instance built with the empty constructor needs arguments set before onCreate.
        stock = getArguments().getInt("stock");
        position = getArguments().getInt("position");
        initialCount = getArguments().getInt("initialCount");
    }

    private void getDialogStyle() {
        // Disable the confirm button while the entered count exceeds the stock
        mDialogBuycountSearchresultEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field counts as 0. With stock 5, typing 6 disables OK and gives it
                // base_black text, and any value of 5 or less re-enables it with white text.
                int resultCnt = Integer.parseInt(!TextUtils.isEmpty(s.toString()) ? s.toString() : "0");
                if (resultCnt > stock) {
                    mDialogBuycountOkBt.setEnabled(false);
                    mDialogBuycountOkBt.setTextColor(getResources().getColor(R.color.base_black));
                } else {
                    mDialogBuycountOkBt.setEnabled(true);
                    mDialogBuycountOkBt.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({R.id.dialog_buycount_canle_bt, R.id.dialog_buycount_ok_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_buycount_canle_bt:
                isLightThemeEnabled();
                break;
            case R.id.dialog_buycount_ok_bt:
                // An empty field is sent as "0". Without a listener the count is dropped, but the
                // dialog still closes.
                if (null != listener)
                    listener.onConfirm(TextUtils.isEmpty(mDialogBuycountSearchresultEd.getText().toString()) ? "0" : mDialogBuycountSearchresultEd.getText().toString(), position);
                isLightThemeEnabled();
                break;
        }
    }


    /**
     * Only dismisses; both buttons close the dialog through it.
     */
    private void isLightThemeEnabled() {
        dismiss();
    }


    private MyDialogFragment_Listener listener;
    @Bind(R.id.dialog_buycount_searchresult_ed)
    EditText mDialogBuycountSearchresultEd;
    @Bind(R.id.tv_search_result_stock)
    TextView mTvSearchResultStock;
    @Bind(R.id.dialog_buycount_canle_bt)
    Button mDialogBuycountCanleBt;
    @Bind(R.id.dialog_buycount_ok_bt)
    Button mDialogBuycountOkBt;

    public void setListener(MyDialogFragment_Listener listener) {
        this.listener = listener;
    }


    public interface MyDialogFragment_Listener {
        void onConfirm(String buyCount, int position);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_search_result, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Asks for the keyboard to show when the window gains focus; onDismiss hides it again.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ButterKnife.bind(this, rootView);
        mTvSearchResultStock.setText(String.valueOf(stock));
        // Set before the watcher is added below, so this initial value is not checked against the
        // stock until the field is edited.
        mDialogBuycountSearchresultEd.setText(String.valueOf(initialCount));
        // Focus on the count field gives the visible keyboard a target.
        mDialogBuycountSearchresultEd.requestFocus();
        getDialogStyle();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard that SOFT_INPUT_STATE_VISIBLE brought up, unless the screen has gone
        // (it is being recreated) and the keyboard with it.
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }
}
