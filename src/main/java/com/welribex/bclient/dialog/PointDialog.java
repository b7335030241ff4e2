/*
 * Lets the user pick a purchase quantity in a dialog with minus and plus buttons around an
 * editable number. onCreate inflates the layout and wires every listener, so setCount and
 * setTitleText work only after onCreate has run, since they use views found there. OK hands the
 * entered text to the DialogListener without closing the dialog, and cancel closes it. A text
 * watcher strips leading zeros and sets the value to 99999 when it exceeds Constants.MAX_QUANTITY.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.Constants;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.T;

/**
 *
 * 自定义选择数量Dialog
 */
public class PointDialog extends Dialog{


    /**
     * Lower bound for the minus button: the count is reduced only while it is above this value,
     * which defaults to 1.
     */
    private int maxCount=1;

    public void setCount(int count){
        editText.setText(String.valueOf(count));
    }

    /**
     * Must be set before OK is tapped with a non-empty count, because onConfirm is called on it
     * directly.
     */
    public void setListener(DialogListener listener){
        this.listener=listener;
    }

    private Button okButton;
    private Button cancelButton;
    private DialogListener listener;
    private EditText editText;
    private ImageButton subButton;
    private TextView titleView;
    private ImageButton addButton;
    public PointDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setTitleText(String text){
        titleView.setText(text);
    }

    public void setMaxCount(int count){
        this.maxCount=count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buycount);
        okButton = (Button) findViewById(R.id.dialog_buycount_ok_bt);
        cancelButton = (Button) findViewById(R.id.dialog_buycount_canle_bt);
        subButton = (ImageButton) findViewById(R.id.dialog_buycount_sub_bt);
        addButton = (ImageButton)findViewById(R.id.dialog_buycount_add_bt);
        editText = (EditText) findViewById(R.id.dialog_buycount_buycount_ed);
        titleView = (TextView)findViewById(R.id.dialog_buycount_title);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast instead of confirming; OK never dismisses, so the
                // listener decides when to close.
                if(!TextUtils.isEmpty(editText.getText().toString())){
                    listener.onConfirm(editText.getText().toString());
                }else{
                    T.show("请填写购买数量");
                }

            }
        });

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(editText.getText().toString())){
                    int currentCount = Integer.parseInt(editText.getText().toString());
                    // With maxCount 1, a count of 3 becomes 2, but a count of 1 stays 1.
                    if(currentCount > maxCount) {
                        editText.setText(String.valueOf(currentCount-1));
                    }
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    int currentCount = Integer.parseInt(editText.getText().toString());
                    // Plus has no upper check of its own; the text watcher caps the result.
                    editText.setText(String.valueOf(currentCount+1));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointDialog.this.dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int cont) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    String strings = editText.getText().toString();
                    // Keeps the cursor at the end after each edit, including the rewrites made
                    // below.
                    editText.setSelection(strings.length());
                    if(strings.length()>1) {
                        // Setting the text re-enters this watcher with the trimmed value: "007"
                        // becomes "7", while a lone "0" is left as it is.
                        if(strings.startsWith("0")) {
                            int buyCount = Integer.parseInt(strings);// 去除前面多余的零
                            editText.setText(buyCount+"");
                        }
                    }
                    // Parses the text read before any rewrite above, which has the same numeric
                    // value.
                    int buyCount=Integer.parseInt(strings);
                    if(buyCount>Constants.MAX_QUANTITY){
                        editText.setText("99999");//购买数量大于最大值
                    }
                }
            }
        });
    }

    public interface DialogListener{
        void onConfirm(String count);
    }
}
