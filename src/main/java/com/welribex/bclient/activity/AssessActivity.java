/*
 * Shows the review screen for one order: the order arrives as a serialized "data" extra, and its
 * existing reviews are fetched from the server and shown in a RecyclerView. Each fetch goes
 * through requestAssess, then handleAssessResult, then setupAdapter, which builds a fresh
 * AssessAdapter and attaches its callbacks through setAdapterListener. Those callbacks post the
 * three overall scores or a single item review, or open SingleAssessActivity for one item. A
 * successful item review, or a return from the single-item screen with result 1, triggers
 * requestAssess again, so the list is rebuilt from server data. The postAssessed and allReviewed
 * fields carry state between a fetch and the adapter it builds.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.AssessAdapter;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.bean.OrderAssess;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class AssessActivity extends BaseActivity {
    @Bind(R.id.ac_assess_recyview_rv)
    RecyclerView mRecyview;
    private AssessAdapter assessAdapter;
    /**
     * True once the three overall scores are saved or the server reports them as posted; it is
     * passed to the adapter only when the adapter is built.
     */
    public boolean postAssessed;
    /**
     * True when every fetched item review has a non-empty message, or after an item review is
     * saved; it is read only when the adapter is built.
     */
    public boolean allReviewed;
    private OrderAssess orderAssess;
    OrdersInfo.DataBean.OrderBean order;
    private List<OrderAssess> orderAssessList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews so that mRecyview already has its layout manager when the first
        // fetch builds the adapter.
        readOrderFromIntent();
    }

    private void initViews() {
        initTitleBar(true, "发表评价", false);
        LinearLayoutManager layoutManagerV = new LinearLayoutManager(AssessActivity.this);
        mRecyview.setLayoutManager(layoutManagerV);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

    }

    private void setAdapterListener() {
        // order is always non-null here, because an adapter is only built after requestAssess,
        // which runs only when the intent carried an order.
        assessAdapter.setAssessOnClick(new AssessAdapter.AssessOnClick() {
            @Override
            public void onPostAllAssess(String pscore, String dscore, String lscore, final Button postAllAssess, final RatingBar preRatingBar, final RatingBar deRatingBar, final RatingBar lgRatingBar) {


                Map<String, String> params = new HashMap<>();
                params.put("username", UserBusiness.getAccountNum());
                params.put("orderpkno", String.valueOf(order.pkNo));
                params.put("pscore", pscore);
                params.put("dscore", dscore);
                params.put("lscore", lscore);


                RESTApiImpl.saveLogisticsReview(params, PBUtil.createProgressDialog(AssessActivity.this)).subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onScoreSubmitted(postAllAssess, preRatingBar, deRatingBar, lgRatingBar, commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
            }

            // Locks the ratings once the overall score has been saved
            void onScoreSubmitted(Button postAllAssess, RatingBar preRatingBar, RatingBar deRatingBar, RatingBar lgRatingBar, CommonResult commonResult) {
                if (commonResult.getCode() == 200) {
                    T.show2("评价成功");
                    postAllAssess.setVisibility(View.GONE);
                    preRatingBar.setIsIndicator(true);
                    deRatingBar.setIsIndicator(true);
                    lgRatingBar.setIsIndicator(true);
                    postAssessed = true;
                    // Result code 1 is set on the activity's own result so that the screen that
                    // opened it can tell a score was saved.
                    setResult(1);
                } else {
                    T.show(commonResult.getMsg());
                }
            }

            @Override
            public void onSubmitAssess(String stkc, String content, String score, final Button button) {

                Map<String, String> params = new HashMap<>();
                params.put("username", UserBusiness.getAccountNum());
                params.put("orderitempkno", "");
                params.put("orderpkno", String.valueOf(order.pkNo));
                params.put("stkc", stkc);
                params.put("content", content);
                params.put("score", score);

                RESTApiImpl.saveReview(params, PBUtil.createProgressDialog(AssessActivity.this)).subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onReviewSubmitted(commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
            }

            void onReviewSubmitted(CommonResult commonResult) {
                if (commonResult.getCode() == 200) {
                    T.show2("评价成功");
                    allReviewed = true;
                    // The list is fetched again rather than patched locally, so the adapter is
                    // rebuilt from server data with the new allReviewed flag.
                    requestAssess();
                } else {
                    T.show(commonResult.getMsg());
                }
            }

            @Override
            public void onItemClick(GoodsAssess goodsAssess) {

                Intent intent = new Intent(AssessActivity.this, SingleAssessActivity.class);
                intent.putExtra("data", goodsAssess);
                // Request code 1 is the code that onActivityResult checks before it reloads.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void setupAdapter() {
        // The two flags are passed by value, so each later change to them takes effect only
        // through a new adapter built here.
        assessAdapter = new AssessAdapter(orderAssess.goodsAssessList, AssessActivity.this, postAssessed, allReviewed, orderAssess.greetNum, orderAssess.sendSpeedNum, orderAssess.postManNum);
        mRecyview.setAdapter(assessAdapter);
        // The listener is registered again on each new adapter, because the previous adapter and
        // its callbacks are replaced on every fetch.
        setAdapterListener();
    }

    public void readOrderFromIntent() {
        order = (OrdersInfo.DataBean.OrderBean) getIntent().getSerializableExtra("data");
        if (order != null) {
            requestAssess();
        }
    }

    void onBackClick(View v) {
        finish();
    }


    void handleAssessResult(CommonResult commonResult) {
        try {
            if (commonResult.getCode() == 200) {
                // If there is no "lreview" entry, an empty OrderAssess keyed by the order number
                // is created so that the item list can still be shown.
                if (commonResult.getData().has("lreview")) {
                    orderAssess =JSONUtils.fromJson(commonResult.getData().getString("lreview"), OrderAssess.class);
                }else{
                    orderAssess = new OrderAssess();
                    orderAssess.OrderId = String.valueOf(order.pkNo);
                }
                List<GoodsAssess> goodsAssessList = null;
                if (commonResult.getData().has("review")) {
                     goodsAssessList = JSONUtils.fromJsonList(commonResult.getData().getString("review"), new TypeToken<List<GoodsAssess>>(){});
                    // All goods count as reviewed only when each has a message
                    boolean allReviewed = true;
                    for (GoodsAssess goodsAssess : goodsAssessList) {
                        if (TextUtils.isEmpty(goodsAssess.message)) {
                            allReviewed = false;
                            break;
                        }
                    }
                    // If the response has no "review" entry, this block is skipped and both flags
                    // keep their previous values.
                    this.allReviewed = allReviewed;
                    if (orderAssess.isPostAssess.equals("Y")) {
                        postAssessed = true;
                    }
                }

                // Without a "review" entry goodsAssessList stays null, so no adapter is built and
                // the current list, if any, stays on screen.
                if (orderAssess != null&&goodsAssessList!=null) {
                    orderAssess.goodsAssessList = goodsAssessList;
                    setupAdapter();
                }
            } else {
                T.show(commonResult.getMsg());
            }
        } catch (JSONException e) {
            Observable.error(e);
        }
    }

    public void requestAssess() {
        Map<String, String> params = new HashMap<>();
        // The three request keys hold the account, the order number and an empty item number.
        params.put("userName", UserBusiness.getAccountNum());
        params.put("orderpkno", String.valueOf(order.pkNo));
        params.put("orderitempkno", "");
        RESTApiImpl.getReview(params, PBUtil.createProgressDialog(AssessActivity.this)).subscribe(new Action1<CommonResult>() {
            @Override
            public void call(CommonResult commonResult) {
                handleAssessResult(commonResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(R.string.error_server);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only for the single-item request and only when that screen returned
        // result code 1; any other result leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            requestAssess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result is set to RESULT_OK when the activity is destroyed, after the earlier
        // setResult(1) call.
        setResult(Activity.RESULT_OK);

    }
}
