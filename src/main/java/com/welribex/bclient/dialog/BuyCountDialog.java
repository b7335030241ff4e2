/*
 * Lets the user pick a purchase quantity, bounded by a float stock and, for the minus button, by a
 * minimum count. The views exist only after onCreate, which runs when the dialog is first shown,
 * so setCount and setTitle must be called after show. The plus, minus and confirm handlers edit or
 * read the text field. A text watcher keeps both buttons enabled to match the current value and
 * strips leading zeros. Confirm hands the trimmed text to the DialogListener.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.T;

import java.math.BigInteger;

public class BuyCountDialog extends Dialog {
    /**
     * Upper bound; int counts are widened to float before comparing, so 5 against 5.0 counts as
     * equal.
     */
    private float stock;
    private Button okButton, cancelButton;
    private ImageButton addButton, subButton;
    private EditText countEdit;
    private TextView titleText;
    private DialogListener listener;
    private Context context;
    /**
     * Lower bound for the minus button only; typed input and confirm do not check it.
     */
    private int minCount = 0;

    public BuyCountDialog(Context context, float stock) {
        super(context, R.style.dialog);
        this.stock = stock;
        this.context = context;
    }

    public void setCount(int count) {
        countEdit.setText(String.valueOf(count));
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buycount);
        okButton = (Button) findViewById(R.id.dialog_buycount_ok_bt);
        cancelButton = (Button) findViewById(R.id.dialog_buycount_canle_bt);
        subButton = (ImageButton) findViewById(R.id.dialog_buycount_sub_bt);
        addButton = (ImageButton) findViewById(R.id.dialog_buycount_add_bt);
        countEdit = (EditText) findViewById(R.id.dialog_buycount_buycount_ed);

        titleText = (TextView) findViewById(R.id.dialog_buycount_title);
        countEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resetting the text and selecting all lets the next typed digits replace the
                // whole value.
                countEdit.setText(countEdit.getText().toString());
                Selection.selectAll(countEdit.getText());
            }
        });

        // The layout's initial text must parse as an int, or onCreate throws here. Minus starts
        // disabled at 1 or less, and plus starts disabled at or above stock.
        if (Integer.parseInt(countEdit.getText().toString().trim()) <= 1) {
            subButton.setEnabled(false);
        }
        if (Integer.parseInt(countEdit.getText().toString().trim()) >= stock) {
            addButton.setEnabled(false);
        }

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(countEdit.getText().toString())) {
                    try {
                        // With stock 5.0, "6" shows the out-of-stock toast and keeps the dialog
                        // open, while "3" dismisses it and reaches onConfirm("3"). Text that is
                        // not an int, including digits too long for int, shows the same toast.
                        if (Integer.parseInt(countEdit.getText().toString().trim()) > stock) {
                            T.show(App.getInstance().getString(R.string.numoutofstock));
                            return;
                        } else {
                            dismiss();
                        }
                    } catch (NumberFormatException e) {
                        T.show(App.getInstance().getString(R.string.numoutofstock));
                        e.printStackTrace();
                        return;
                    }
                    // A zero count closes the dialog without calling the listener; any other count
                    // requires setDialogListener to have been called.
                    if (!countEdit.getText().toString().equals("0")) {
                        listener.onConfirm(countEdit.getText().toString().trim());
                    }
                } else {
                    T.show("请填写购买数量");
                }
            }
        });

        subButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countstr = countEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(countstr)) {
                    // BigInteger parses digits of any length without overflow.
                    BigInteger count = new BigInteger(countstr);
                    if (count.compareTo(new BigInteger("0")) == 0) {
                        countEdit.setText("0");
                    } else if (count.compareTo(new BigInteger(String.valueOf(minCount))) == 1) {
                        countEdit.setText(count.subtract(new BigInteger("1")).toString());
                    }
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(countEdit.getText().toString())) {
                    int countstr = Integer.parseInt(countEdit.getText().toString());
                    // With stock 5.0, "4" becomes "5", while "5" shows the stock toast with the
                    // float printed as 5.0.
                    if (countstr + 1 <= stock) {
                        countEdit.setText(String.valueOf(countstr + 1));
                    } else {
                        T.show("商品库存量为" + stock);
                    }
                } else {
                    // An empty field starts at 1.
                    countEdit.setText("1");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        /**
         * 输入监听
         */
        countEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Every edit, typed or set by a button, runs this check. Minus is off for empty or
                // zero text, and plus is off once the value reaches stock.
                if (TextUtils.isEmpty(s)) {
                    subButton.setEnabled(false);
                } else {
                    BigInteger value = new BigInteger(s.toString());
                    if (value.doubleValue() == 0) {
                        subButton.setEnabled(false);
                    } else {
                        subButton.setEnabled(true);
                    }
                    if (value.doubleValue() >= stock) {
                        addButton.setEnabled(false);
                    } else {
                        addButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = countEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(str)) {
                    // A caret left at position 0 after an edit is moved to the end of the text.
                    if (countEdit.getSelectionEnd() == 0) {
                        countEdit.setSelection(str.length());
                    }
                    // Leading zeros are removed, so "007" becomes "7". That setText fires the
                    // watcher again, and the second pass stops because the new text has no leading
                    // zero.
                    if (str.length() > 1 && str.startsWith("0")) {
                        BigInteger number = new BigInteger(str);
                        countEdit.setText(number.toString());
                    }
                }
            }
        });
    }

    /**
     * Receives the confirmed count as trimmed text; it is not called for a count of "0".
     */
    public interface DialogListener {
        public void onConfirm(String count);
    }
}
