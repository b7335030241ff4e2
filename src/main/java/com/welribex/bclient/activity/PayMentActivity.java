/*
 * Lets the user choose between paying online and paying on delivery, and returns that choice to
 * the caller. initViews preselects a radio from the info extra. onClick keeps the two radios
 * exclusive and records the matching id, and tapping the choose image sends that id back.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.welribex.bclient.R;

public class PayMentActivity extends BaseActivity implements View.OnClickListener {


    private ImageView chooseImage;
    private RadioButton onlineRadio, offlineRadio;
    /**
     * Holds one of two fixed payment ids. It is set in initViews and onClick and returned under
     * the data extra.
     */
    private String selectedPayId = "";
    private String payInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentmodel);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        offlineRadio.setOnClickListener(this);
        onlineRadio.setOnClickListener(this);

        chooseImage.setOnClickListener(this);
    }

    private void initViews() {
        offlineRadio = (RadioButton) findViewById(R.id.radio_pay_offline);
        onlineRadio = (RadioButton) findViewById(R.id.radio_pay_online);
        chooseImage = (ImageView) findViewById(R.id.choose);
        payInfo = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(payInfo)) {
            // Only the exact 货到付款 text selects the offline option; any other non-empty info
            // selects online. A missing or empty extra leaves both radios and the id untouched.
            if (payInfo.equals("货到付款")) {
                onlineRadio.setChecked(false);
                offlineRadio.setChecked(true);
                selectedPayId = "4028b8814617694e0146176978250000";
            } else {
                onlineRadio.setChecked(true);
                offlineRadio.setChecked(false);
                selectedPayId = "4028b88146176a290146176a8ebc0000";
            }
        }

    }

    @Override
    public void onClick(View v) {

        // The radios are unchecked by hand in the cases below, so choosing one clears the other.
        switch (v.getId()) {
            case R.id.radio_pay_offline:
                selectedPayId = "4028b8814617694e0146176978250000";
                onlineRadio.setChecked(false);
                break;
            case R.id.radio_pay_online:
                selectedPayId = "4028b88146176a290146176a8ebc0000";
                offlineRadio.setChecked(false);
                break;
            case R.id.choose:
                // Returns the current id under the data extra with result code 5 and closes. If no
                // option was ever set, the field's initial value is sent.
                Intent intent = new Intent();
                intent.putExtra("data", selectedPayId);
                setResult(5, intent);
                finish();
            default:
                break;
        }
    }

}
