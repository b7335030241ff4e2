/*
 * Shows an order's review form. It has three order-wide ratings (package, speed, service) picked
 * with radio groups, and one list row per goods with its own rating, text box and checkbox.
 * onCreate binds the views and installs the order-wide listeners. It then reads the order from the
 * intent and requests its review data, and onEvaluationLoaded turns the response into orderAssess,
 * seeds per-row defaults and only then builds the adapter. Row callbacks and group listeners write
 * into score fields and position-keyed maps, which submitEvaluation reads back to post one bean
 * per goods along with the three order scores. A response with code 200 closes the activity with
 * RESULT_OK.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.bean.OrderAssess;
import com.welribex.bclient.bean.SendEvaluationBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class EvaluationActivity extends BaseActivity {

    @Bind(R.id.title_text_tv)
    TextView title_text_tv;
    @Bind(R.id.ry_evaluation_list)
    RecyclerView mRecyview;
    @Bind(R.id.cb_goodspackage_notgood)
    RadioButton mCbGoodspackageNotgood;
    @Bind(R.id.cb_goodspackage_poor)
    RadioButton mCbGoodspackagePoor;
    @Bind(R.id.cb_goodspackage_normal)
    RadioButton mCbGoodspackageNormal;
    @Bind(R.id.cb_goodspackage_good)
    RadioButton mCbGoodspackageGood;
    @Bind(R.id.cb_goodspackage_great)
    RadioButton mCbGoodspackageGreat;
    @Bind(R.id.radio_group_evaluation_package)
    RadioGroup mRadioGroupEvaluationPackage;
    @Bind(R.id.tv_package_status)
    TextView tvPacakageStatus;
    @Bind(R.id.cb_speed_notgood)
    RadioButton mCbSpeedNotgood;
    @Bind(R.id.cb_speed_poor)
    RadioButton mCbSpeedPoor;
    @Bind(R.id.cb_speed_normal)
    RadioButton mCbSpeedNormal;
    @Bind(R.id.cb_speed_good)
    RadioButton mCbSpeedGood;
    @Bind(R.id.cb_speed_great)
    RadioButton mCbSpeedGreat;
    @Bind(R.id.radio_group_evaluation_speed)
    RadioGroup mRadioGroupEvaluationSpeed;
    @Bind(R.id.tv_speed_evaluation_status)
    TextView tvSpeedEvaluationStatus;
    @Bind(R.id.cb_service_notgood)
    RadioButton mCbServiceNotgood;
    @Bind(R.id.cb_service_poor)
    RadioButton mCbServicePoor;
    @Bind(R.id.cb_service_normal)
    RadioButton mCbServiceNormal;
    @Bind(R.id.cb_service_good)
    RadioButton mCbServiceGood;
    @Bind(R.id.cb_service_great)
    RadioButton mCbServiceGreat;

    @Bind(R.id.radio_group_evaluation_service)
    RadioGroup mRadioGroupEvaluationService;
    @Bind(R.id.tv_service_status)
    TextView tv_service_status;

    /**
     * Read once in loadOrder. Its pkNo identifies the order in both the load request and the
     * submit request.
     */
    private OrdersInfo.DataBean.OrderBean order;
    private List<OrderAssess> orderAssessList;
    private BaseRVAdapter goodsAdapter;
    /**
     * Stays null until the first successful load, which is what submitEvaluation checks before
     * sending anything.
     */
    private OrderAssess orderAssess;

    /**
     * Order-wide ratings from 1 to 5. They start at 5, so a group the user never touches submits
     * 5.
     */
    private int packageScore = 5;
    private int speedScore = 5;
    private int serviceScore = 5;
    /**
     * Scratch value shared by the listeners of every row; only the per-position scoreMap entries
     * are submitted.
     */
    private int goodsScore = 5;
    /**
     * The three maps below are keyed by row position, which equals the index into
     * orderAssess.goodsAssessList that submitEvaluation uses. Every key is seeded when the review
     * loads, so for 3 goods the keys 0, 1 and 2 exist before any row is shown.
     */
    private Map<Integer, String> contentMap = new HashMap<>();
    private Map<Integer, String> anonymousMap = new HashMap<>();
    private Map<Integer, String> scoreMap = new HashMap<>();
    private Map<Integer, SendEvaluationBean> evaluationBeanMap = new HashMap<>();
    /**
     * Rebuilt on each send by clearing it and then appending one bean per goods.
     */
    private List<SendEvaluationBean> evaluationBeans = new ArrayList<>();
    /**
     * Set by onEvaluationLoaded when review data arrives: true only if every received goods entry
     * has a non-empty message. Nothing in this class sets it otherwise.
     */
    public boolean allGoodsCommented;
    /**
     * Becomes true when review data arrives and orderAssess has no isPostAssess value; nothing
     * here sets it back to false.
     */
    public boolean postAssessable;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind. Each group maps its checked
     * button to a score from notgood = 1 up to great = 5. A checked id outside the five cases
     * leaves the score unchanged.
     */
    private void setupListeners() {
        title_text_tv.setText("");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyview.setLayoutManager(linearLayoutManager);

        // Reads the group's current checked id rather than checkedId. For example, checking
        // cb_goodspackage_good sets packageScore to 4.
        mRadioGroupEvaluationPackage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.cb_goodspackage_notgood:
                        tvPacakageStatus.setText("");
                        packageScore = 1;
                        break;
                    case R.id.cb_goodspackage_poor:
                        tvPacakageStatus.setText("");
                        packageScore = 2;
                        break;
                    case R.id.cb_goodspackage_normal:
                        tvPacakageStatus.setText("");
                        packageScore = 3;
                        break;
                    case R.id.cb_goodspackage_good:
                        tvPacakageStatus.setText("");
                        packageScore = 4;
                        break;
                    case R.id.cb_goodspackage_great:
                        tvPacakageStatus.setText("");
                        packageScore = 5;
                        break;

                }
            }
        });


        // Same mapping for the speed group into speedScore.
        mRadioGroupEvaluationSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.cb_speed_notgood:
                        tvSpeedEvaluationStatus.setText("");
                        speedScore = 1;
                        break;
                    case R.id.cb_speed_poor:
                        tvSpeedEvaluationStatus.setText("");
                        speedScore = 2;
                        break;
                    case R.id.cb_speed_normal:
                        tvSpeedEvaluationStatus.setText("");
                        speedScore = 3;
                        break;
                    case R.id.cb_speed_good:
                        tvSpeedEvaluationStatus.setText("");
                        speedScore = 4;
                        break;
                    case R.id.cb_speed_great:
                        tvSpeedEvaluationStatus.setText("");
                        speedScore = 5;
                        break;
                }
            }
        });
        // Same mapping for the service group into serviceScore.
        mRadioGroupEvaluationService.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.cb_service_notgood:
                        tv_service_status.setText("");
                        serviceScore = 1;
                        break;
                    case R.id.cb_service_poor:
                        tv_service_status.setText("");
                        serviceScore = 2;
                        break;
                    case R.id.cb_service_normal:
                        tv_service_status.setText("");
                        serviceScore = 3;
                        break;
                    case R.id.cb_service_good:
                        tv_service_status.setText("");
                        serviceScore = 4;
                        break;
                    case R.id.cb_service_great:
                        tv_service_status.setText("");
                        serviceScore = 5;
                        break;
                }
            }
        });
    }

    /**
     * Called only after orderAssess.goodsAssessList has been set, because the adapter is built
     * over that list. Each convert call binds one goods row and uses its position as the key into
     * scoreMap, anonymousMap and contentMap.
     */
    private void setupAdapter() {
        goodsAdapter = new BaseRVAdapter(this, orderAssess.goodsAssessList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_evaluation_goods;
            }

            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                // Glide drops any earlier load into the same ImageView, so a recycled row does not
                // keep the previous goods' picture.
                Glide.with(EvaluationActivity.this)
                        .load(orderAssess.goodsAssessList.get(position).imageUrl)
                        .into(holder.getImageView(R.id.img_item_evaluation_goods));

                final RadioGroup radioGroup = (RadioGroup) holder.findView(R.id.radio_group_evaluation_goods);
                final RadioButton rb_goods_great = (RadioButton) holder.findView(R.id.cb_goods_great);
                // A recycled row still holds the listener of the goods it showed before, which the
                // check below would fire with that goods' position.
                radioGroup.setOnCheckedChangeListener(null);
                //设置评价初始选中为非常好
                rb_goods_great.setChecked(true);
                // The listener captures this call's position, so a rating lands in that row's
                // scoreMap entry. For example, choosing cb_goods_poor in row 2 stores "2" under
                // key 2. The check above ran with no listener attached, so it left scoreMap
                // untouched.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.cb_goods_notgood:
                                holder.setText2(R.id.tv_service_status, "");
                                goodsScore = 1;
                                scoreMap.put(position, String.valueOf(goodsScore));
                                break;
                            case R.id.cb_goods_poor:
                                holder.setText2(R.id.tv_service_status, "");
                                goodsScore = 2;
                                scoreMap.put(position, String.valueOf(goodsScore));
                                break;
                            case R.id.cb_goods_normal:
                                holder.setText2(R.id.tv_service_status, "");
                                goodsScore = 3;
                                scoreMap.put(position, String.valueOf(goodsScore));
                                break;
                            case R.id.cb_goods_good:
                                holder.setText2(R.id.tv_service_status, "");
                                goodsScore = 4;
                                scoreMap.put(position, String.valueOf(goodsScore));
                                break;
                            case R.id.cb_goods_great:
                                holder.setText2(R.id.tv_service_status, "");
                                goodsScore = 5;
                                scoreMap.put(position, String.valueOf(goodsScore));
                                break;
                        }
                    }
                });
                // Writes this row's anonymousMap entry whenever the box changes, keyed by the
                // captured position.
                CheckBox cb_evaluation_named = (CheckBox) holder.findView(R.id.cb_evaluation_named);
                cb_evaluation_named.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            anonymousMap.put(position, "");
                        } else {
                            anonymousMap.put(position, "");
                        }
                    }
                });
                EditText ed_item_evaluation = (EditText) holder.findView(R.id.ed_item_evaluation);
                // A recycled row drops the watcher of the goods it showed before and shows this
                // goods' text.
                ed_item_evaluation.removeTextChangedListener((TextWatcher) ed_item_evaluation.getTag());
                // contentMap was seeded for every position, so this shows what the user typed
                // earlier for this goods, or the seeded value.
                ed_item_evaluation.setText(contentMap.get(position));
                TextWatcher contentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the whole text after each edit under the position captured for
                        // this bind.
                        contentMap.put(position, s.toString());
                    }
                };
                // Keeping the watcher as the tag is what lets the next bind of this EditText find
                // it and remove it.
                ed_item_evaluation.setTag(contentWatcher);
                ed_item_evaluation.addTextChangedListener(contentWatcher);
            }
        };
        // Replaces any earlier adapter, which happens when onActivityResult triggers a reload.
        mRecyview.setAdapter(goodsAdapter);
    }

    /**
     * Builds one SendEvaluationBean per goods from the position maps and posts them together with
     * the order-wide scores. It only appends to evaluationBeans, so the caller has to clear the
     * list first.
     */
    private void submitEvaluation() {
        // Nothing to send until the review form has loaded with its goods.
        if (orderAssess == null || orderAssess.goodsAssessList == null) {
            return;
        }
        for (int i = 0; i < orderAssess.goodsAssessList.size(); i++) {
            SendEvaluationBean sendEvaluationBean = new SendEvaluationBean();
            // Values come from index i, which matches the adapter's position keys. For a goods the
            // user never touched, the seeded defaults are sent, for example a score of "5".
            sendEvaluationBean.setContent(contentMap.get(i));
            sendEvaluationBean.setAnonymousFlg(anonymousMap.get(i));
            sendEvaluationBean.setScore(scoreMap.get(i));
            sendEvaluationBean.setOrderitempkno(orderAssess.goodsAssessList.get(i).OrderItemId);
            sendEvaluationBean.setStkc(orderAssess.goodsAssessList.get(i).goodsId);
            evaluationBeans.add(sendEvaluationBean);
        }
        // The request carries the order key, the account name, the three order-wide scores as
        // text, and the beans serialized as JSON under items.
        Map<String, String> params = new HashMap<>();
        params.put("orderpkno", String.valueOf(order.pkNo));
        params.put("username", UserBusiness.getAccountNum());
        params.put("pscore", String.valueOf(packageScore));
        params.put("dscore", String.valueOf(speedScore));
        params.put("lscore", String.valueOf(serviceScore));
        params.put("items", JSONUtils.listToJson(evaluationBeans));
        // A result goes to onSubmitResult and any error shows the server-error toast.
        RESTApiImpl.saveReviewNew(params
                , PBUtil.createProgressDialog(this))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onSubmitResult(commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
    }

    /**
     * The order arrives as the Serializable extra "data". Without it no request is made and the
     * list stays empty.
     */
    public void loadOrder() {
        order = (OrdersInfo.DataBean.OrderBean) getIntent().getSerializableExtra("data");
        if (null != order) {
            loadEvaluation();
        }
    }

    /**
     * Only code 200 closes the screen with RESULT_OK. Any other code leaves the form as it is,
     * with no message, so the user can send again.
     */
    void onSubmitResult(CommonResult result) {
        if (result.getCode() == 200) {
            T.show("评论提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Requests review data for order.pkNo under the current account. The response is handled in
     * onEvaluationLoaded, and errors show the server-error toast.
     */
    public void loadEvaluation() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", UserBusiness.getAccountNum());
        params.put("orderpkno", String.valueOf(order.pkNo));
        params.put("orderitempkno", "");
        RESTApiImpl.getReview(params
                , PBUtil.createProgressDialog(this))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onEvaluationLoaded(commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
    }

    /**
     * The order-level review comes from "lreview" when present. Otherwise it is a fresh
     * OrderAssess that carries only the order id. Goods come from "review"; without that key
     * nothing is seeded and no adapter is set, so the list stays empty.
     */
    void onEvaluationLoaded(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("lreview")) {
                    orderAssess = JSONUtils.fromJson(result.getData().getString("lreview"), OrderAssess.class);
                } else {
                    orderAssess = new OrderAssess();
                    orderAssess.OrderId = String.valueOf(order.pkNo);
                }
                List<GoodsAssess> goodsAssesList = null;
                if (result.getData().has("review")) {
                    goodsAssesList = JSONUtils.fromJsonList(result.getData().getString("review"),
                            new TypeToken<List<GoodsAssess>>() {
                            });
                    allGoodsCommented = true;
                    // Stops at the first goods whose message is empty. An empty review array
                    // leaves allGoodsCommented true.
                    for (GoodsAssess goodsAssess : goodsAssesList) {
                        if (TextUtils.isEmpty(goodsAssess.message)) {
                            allGoodsCommented = false;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(orderAssess.isPostAssess)) {
                        postAssessable = true;
                    }
                }
                if (null != orderAssess && null != goodsAssesList) {
                    orderAssess.goodsAssessList = goodsAssesList;
                    // Seeds every position before the adapter exists, so submitEvaluation finds a
                    // value at each index even for rows never shown; 3 goods give keys 0, 1 and 2,
                    // each with score "5". A reload overwrites whatever the user had entered for
                    // these positions.
                    for (int i = 0; i < orderAssess.goodsAssessList.size(); i++) {
                        anonymousMap.put(i, "");
                        contentMap.put(i, "");
                        scoreMap.put(i, "5");
                    }
                    setupAdapter();
                }
            } else {
                T.show(result.getMsg());
            }
        } catch (JSONException e) {
            Observable.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the review data only when the returning activity was started with request code 1
        // and answered with result code 1.
        if (requestCode == 1 && resultCode == 1) {
            loadEvaluation();
        }
    }

    /**
     * Both ids reach this method through the binder's debouncing listeners.
     */
    @OnClick({R.id.imagebtn_left_bt, R.id.tv_evaluation_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebtn_left_bt:
                this.finish();
                break;
            case R.id.tv_evaluation_send:
                // Clearing first keeps the beans of an earlier send, for example one whose request
                // failed, from being posted again, because submitEvaluation only appends.
                evaluationBeans.clear();
                submitEvaluation();
                break;
        }
    }

    /**
     * The order of these steps matters. The layout must be set before ButterKnife.bind can find
     * views, and binding must come before setupListeners, which uses the bound groups. loadOrder
     * goes last because its response builds the adapter on the RecyclerView that setupListeners
     * gave a layout manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        setupListeners();
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only here, so what the user entered is still there after leaving for a while.
        contentMap.clear();
        anonymousMap.clear();
        scoreMap.clear();
    }
}
