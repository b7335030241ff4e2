/*
 * Lists the gifts handed to the screen as a serializable extra in a vertical RecyclerView, with
 * the back button closing the activity.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.GiftPaymentAdapter;
import com.welribex.bclient.bean.ConfirmOrderInfo;

import java.util.List;

public class GiftPaymentActivity extends BaseActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private GiftPaymentAdapter adapter;
    private List<ConfirmOrderInfo.GiftInfo> gifts;

    @OnClick(R.id.title_left_bt)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_payment);
        ButterKnife.bind(this);
        titleTextTv.setText("赠品发放");

        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter and layout manager are set before the data arrives, so when there is no
        // extra the list shows empty rather than having no adapter.
        adapter = new GiftPaymentAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);

        // The extra is read under the key "GIFT_LIST" and cast without a check.
        // getSerializableExtra returns null when the key is absent, which the null check covers.
        gifts = (List<ConfirmOrderInfo.GiftInfo>) getIntent().getSerializableExtra("GIFT_LIST");
        if (gifts != null)
            adapter.addGifts(gifts);
    }
}
