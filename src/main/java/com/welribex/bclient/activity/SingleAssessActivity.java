/*
 * Shows one purchased item for review. If the item passed in has no message yet, the user writes a
 * comment, picks a star rating and submits. If it already has a message, the screen becomes
 * read-only. initView reads the "data" extra, finds the views by id, and fills or locks them. The
 * submit handler builds the review request from the item's ids. A successful reply sets result
 * code 1 and closes the screen.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.bean.OrderAssess;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe: 单商品评价
 */

public class SingleAssessActivity extends BaseActivity {

    EditText messageEdit;
    RatingBar ratingBar;
    private Button submitButton;
    private ImageView picImage;
    private OrderAssess orderAssess;
    GoodsAssess goodsAssess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleassess);
        initView();
    }

    private void initView() {
        initTitleBar(true, "评价", false);
        // If the extra is missing, goodsAssess is null and the block below is skipped, leaving no
        // image, no prefilled content and no submit handler.
        goodsAssess = (GoodsAssess) getIntent().getSerializableExtra("data");
        messageEdit = (EditText) findViewById(R.id.ac_singleassee_message_ed);
        picImage = (ImageView) findViewById(R.id.ac_singleasses_pic_iv);
        ratingBar = (RatingBar) findViewById(R.id.ac_singleassess_star_rt);
        submitButton = (Button) findViewById(R.id.ac_singleassess_button);
        leftButton.setOnClickListener(view -> onBackClick(view));

        if (goodsAssess != null) {
            GlideHelper.buildImageRequest(this, goodsAssess.imageUrl).into(picImage);
            // An empty message means the item has not been reviewed, so the form stays editable.
            if (TextUtils.isEmpty(goodsAssess.message)) {
                titleText.setText("发表评论");
            } else {
                titleText.setText("查看评论");
                messageEdit.setEnabled(false);
                messageEdit.setText(goodsAssess.message);
                // score is parsed as a whole number, so "4" shows four stars; the bar is then made
                // indicator-only so the user cannot change it.
                ratingBar.setRating(Integer.parseInt(goodsAssess.score));
                ratingBar.setIsIndicator(true);
                // The button is hidden, so the click listener set below never fires in view mode.
                submitButton.setVisibility(View.GONE);
            }
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = messageEdit.getText().toString();
                    // Only empty text is rejected; the rating is sent as it is, even when it is
                    // zero.
                    if (TextUtils.isEmpty(message)) {
                        T.show2("请输入评论内容");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("username", UserBusiness.getAccountNum());
                    params.put("orderitempkno", goodsAssess.OrderItemId);
                    params.put("orderpkno", goodsAssess.OrderId);
                    params.put("stkc", goodsAssess.goodsId);
                    params.put("content", message);
                    // getRating returns a float, so four stars is sent as "4.0", while view mode
                    // parses score with Integer.parseInt.
                    params.put("score", String.valueOf(ratingBar.getRating()));
                    RESTApiImpl.saveReview(params, PBUtil.createProgressDialog(SingleAssessActivity.this))
                            .subscribe(commonResult -> {
                                        handleAssessResult(commonResult);
                                    },
                                    error -> {
                                        T.show(R.string.error_server);
                                    });
                }

                // Declared on the anonymous listener; setResult and finish resolve to the
                // enclosing activity.
                void handleAssessResult(CommonResult commonResult) {
                    if (commonResult.getCode() == 200) {
                        T.show2("评价成功");
                        // Result code 1 lets the caller tell a saved review from a plain back
                        // press, which finishes with the default cancelled result.
                        setResult(1);
                        finish();
                    } else
                        T.show(commonResult.getMsg());
                }
            });
        }
    }


    void onBackClick(View view) {
        finish();
    }
}
