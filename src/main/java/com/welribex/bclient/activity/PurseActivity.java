/*
 * Shows the account's wallet, with the balance and points fetched once in onCreate, and opens the
 * balance, point, coupon and gift card screens. loadPurse sends the username and passes a code-200
 * reply to showPurse; any other code or a request error only shows a toast and leaves the texts as
 * the layout has them. Point details open PointAndBalanceActivity with the type under
 * EXTRA_BALANCE_POINT_KEY, which that screen reads back.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

public class PurseActivity extends BaseActivity {
    /**
     * The same key is used here to write the type and by PointAndBalanceActivity to read it.
     */
    public final static String EXTRA_BALANCE_POINT_KEY = "balancePointKey";
    @Bind(R.id.ac_purse_tv1)
    TextView vBalance;//余额
    @Bind(R.id.ac_purse_tv2)
    TextView vPoint;//积分
    @Bind(R.id.ac_purse_gift)
    RelativeLayout mGift;//禮品卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        ButterKnife.bind(this);
        initTitle();
        loadPurse();
    }

    private void initTitle() {
        initTitleBar(true, "我的钱包", false);
    }

    private void showPurse(double purserAmount, int points) {
        // Two decimals with a yen/yuan sign: 12.5 shows as "￥12.50"; points show as a plain
        // integer.
        vBalance.setText(String.format("￥%1$.2f", purserAmount));
        vPoint.setText(points + "");
    }

    private void openPointActivity(String pointKey, String type) {
        Intent intent = new Intent();
        intent.setClass(this, PointAndBalanceActivity.class);
        // The only caller passes EXTRA_BALANCE_POINT_KEY with TYPE_POINT.
        intent.putExtra(pointKey, type);
        startActivity(intent);
    }

    @OnClick({R.id.title_left_bt, R.id.ac_purse_balance, R.id.ac_purse_coupon, R.id.ac_purse_point, R.id.ac_purse_gift})
    public void onClick(View view) {
        // The intent declared in the balance case stays in scope for the whole switch, so the
        // coupon and gift cases reuse it after assigning a new Intent. Balance opens
        // BalanceActivity, not PointAndBalanceActivity.
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.ac_purse_balance:
                Intent intent = new Intent();
                intent.setClass(PurseActivity.this, BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.ac_purse_point:
                openPointActivity(EXTRA_BALANCE_POINT_KEY, PointAndBalanceActivity.TYPE_POINT);
                break;
            case R.id.ac_purse_coupon:
                intent = new Intent();
                intent.setClass(PurseActivity.this, CouponActivity.class);
                startActivity(intent);
                break;
            case R.id.ac_purse_gift:
                intent  = new Intent();
                intent.setClass(PurseActivity.this,GiftCheckActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void loadPurse() {
        Map<String, String> content = new HashMap<>();
        content.put("username", UserBusiness.getAccountNum());
        // A failed request only shows the server error message; nothing retries it.
        RESTApiImpl.getSubAccount(content, PBUtil.createProgressDialog(PurseActivity.this))
                .subscribe(result -> onPurseInfo(result), throwable -> T.show(R.string.error_server));
    }

    void onPurseInfo(PurseInfo info) {
        int code = info.getCode();
        if (code == 200) {
            PurseInfo.Purse purse = info.getPurse();
            showPurse(purse.purserAmount, purse.points);
        } else {
            T.show(info.getMsg());
        }
    }
}
