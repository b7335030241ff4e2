/*
 * Dialog for entering a money amount, which it hands to a caller-supplied listener. The views
 * exist only after onCreate, so setAmount works only once the dialog has been created. OK
 * validates the trimmed text before calling the listener. Cancel just dismisses.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

public class BalanceDialog extends Dialog {

    private Button okButton;
    private Button cancelButton;
    private EditText amountEdit;
    private DialogListener listener;

    public BalanceDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into amountEdit, which onCreate assigns, so call this after show().
     */
    public void setAmount(String amount) {
        amountEdit.setText(amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance);
        okButton = (Button) findViewById(R.id.dialog_balance_ok_bt);
        cancelButton = (Button) findViewById(R.id.dialog_balance_canle_bt);
        amountEdit = (EditText) findViewById(R.id.dialog_balance);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty, not as a bad
                // number.
                String amount = amountEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(amount)) {
                    // Text that is non-empty but fails StringUtils.isDouble gets a message from
                    // T.show and no callback. The dialog stays open in both error cases.
                    if (StringUtils.isDouble(amount)) {
                        // The listener receives the trimmed string, not a parsed number, and the
                        // dialog is not dismissed here.
                        listener.onAmountConfirmed(amount);
                    } else {
                        T.show("请输入正确的金额");
                    }
                } else {
                    T.show("请填写购买数量");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DialogListener {
        void onAmountConfirmed(String amount);
    }

}
