/*
 * Connects an EvaluationActivity's fields and click handling to the views found in the source that
 * the ButterKnife finder searches. bind looks up each view by resource id, casts it to the type of
 * the field it fills and stores it. It then gives the back button and the send button debouncing
 * click listeners that both forward to the activity's onClick. unbind nulls every field that bind
 * assigned. bind needs the layout to be in place already, because a missing id makes the lookup
 * fail.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * 评价
 */
public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field takes the same two steps. findRequiredView fails, naming the quoted description,
     * when the id is absent from the layout. castView converts the found View to the field's
     * declared type and fails if the widget class does not match. The one local view is reused for
     * every lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list comes first, then for each rating (package, speed, service) its five buttons,
        // its group and its status text. The activity's listeners read the checked id from each
        // group, not from the buttons.
        view = finder.findRequiredView(source, R.id.ry_evaluation_list, "field 'mRecyview'");
        target.mRecyview = finder.castView(view, R.id.ry_evaluation_list, "field 'mRecyview'");
        view = finder.findRequiredView(source, R.id.cb_goodspackage_notgood, "field 'mCbGoodspackageNotgood'");
        target.mCbGoodspackageNotgood = finder.castView(view, R.id.cb_goodspackage_notgood, "field 'mCbGoodspackageNotgood'");
        view = finder.findRequiredView(source, R.id.cb_goodspackage_poor, "field 'mCbGoodspackagePoor'");
        target.mCbGoodspackagePoor = finder.castView(view, R.id.cb_goodspackage_poor, "field 'mCbGoodspackagePoor'");
        view = finder.findRequiredView(source, R.id.cb_goodspackage_normal, "field 'mCbGoodspackageNormal'");
        target.mCbGoodspackageNormal = finder.castView(view, R.id.cb_goodspackage_normal, "field 'mCbGoodspackageNormal'");
        view = finder.findRequiredView(source, R.id.cb_goodspackage_good, "field 'mCbGoodspackageGood'");
        target.mCbGoodspackageGood = finder.castView(view, R.id.cb_goodspackage_good, "field 'mCbGoodspackageGood'");
        view = finder.findRequiredView(source, R.id.cb_goodspackage_great, "field 'mCbGoodspackageGreat'");
        target.mCbGoodspackageGreat = finder.castView(view, R.id.cb_goodspackage_great, "field 'mCbGoodspackageGreat'");
        // The group is bound separately from its buttons because the activity sets its change
        // listener on the group.
        view = finder.findRequiredView(source, R.id.radio_group_evaluation_package, "field 'mRadioGroupEvaluationPackage'");
        target.mRadioGroupEvaluationPackage = finder.castView(view, R.id.radio_group_evaluation_package, "field 'mRadioGroupEvaluationPackage'");
        view = finder.findRequiredView(source, R.id.tv_package_status, "field 'tvPacakageStatus'");
        target.tvPacakageStatus = finder.castView(view, R.id.tv_package_status, "field 'tvPacakageStatus'");
        view = finder.findRequiredView(source, R.id.cb_speed_notgood, "field 'mCbSpeedNotgood'");
        target.mCbSpeedNotgood = finder.castView(view, R.id.cb_speed_notgood, "field 'mCbSpeedNotgood'");
        view = finder.findRequiredView(source, R.id.cb_speed_poor, "field 'mCbSpeedPoor'");
        target.mCbSpeedPoor = finder.castView(view, R.id.cb_speed_poor, "field 'mCbSpeedPoor'");
        view = finder.findRequiredView(source, R.id.cb_speed_normal, "field 'mCbSpeedNormal'");
        target.mCbSpeedNormal = finder.castView(view, R.id.cb_speed_normal, "field 'mCbSpeedNormal'");
        view = finder.findRequiredView(source, R.id.cb_speed_good, "field 'mCbSpeedGood'");
        target.mCbSpeedGood = finder.castView(view, R.id.cb_speed_good, "field 'mCbSpeedGood'");
        view = finder.findRequiredView(source, R.id.cb_speed_great, "field 'mCbSpeedGreat'");
        target.mCbSpeedGreat = finder.castView(view, R.id.cb_speed_great, "field 'mCbSpeedGreat'");
        view = finder.findRequiredView(source, R.id.radio_group_evaluation_speed, "field 'mRadioGroupEvaluationSpeed'");
        target.mRadioGroupEvaluationSpeed = finder.castView(view, R.id.radio_group_evaluation_speed, "field 'mRadioGroupEvaluationSpeed'");
        view = finder.findRequiredView(source, R.id.tv_speed_evaluation_status, "field 'tvSpeedEvaluationStatus'");
        target.tvSpeedEvaluationStatus = finder.castView(view, R.id.tv_speed_evaluation_status, "field 'tvSpeedEvaluationStatus'");
        view = finder.findRequiredView(source, R.id.cb_service_notgood, "field 'mCbServiceNotgood'");
        target.mCbServiceNotgood = finder.castView(view, R.id.cb_service_notgood, "field 'mCbServiceNotgood'");
        view = finder.findRequiredView(source, R.id.cb_service_poor, "field 'mCbServicePoor'");
        target.mCbServicePoor = finder.castView(view, R.id.cb_service_poor, "field 'mCbServicePoor'");
        view = finder.findRequiredView(source, R.id.cb_service_normal, "field 'mCbServiceNormal'");
        target.mCbServiceNormal = finder.castView(view, R.id.cb_service_normal, "field 'mCbServiceNormal'");
        view = finder.findRequiredView(source, R.id.cb_service_good, "field 'mCbServiceGood'");
        target.mCbServiceGood = finder.castView(view, R.id.cb_service_good, "field 'mCbServiceGood'");
        view = finder.findRequiredView(source, R.id.cb_service_great, "field 'mCbServiceGreat'");
        target.mCbServiceGreat = finder.castView(view, R.id.cb_service_great, "field 'mCbServiceGreat'");
        view = finder.findRequiredView(source, R.id.radio_group_evaluation_service, "field 'mRadioGroupEvaluationService'");
        target.mRadioGroupEvaluationService = finder.castView(view, R.id.radio_group_evaluation_service, "field 'mRadioGroupEvaluationService'");
        view = finder.findRequiredView(source, R.id.tv_service_status, "field 'tv_service_status'");
        target.tv_service_status = finder.castView(view, R.id.tv_service_status, "field 'tv_service_status'");
        view = finder.findRequiredView(source, R.id.title_text_tv, "field 'title_text_tv'");
        target.title_text_tv = finder.castView(view, R.id.title_text_tv, "field 'title_text_tv'");
        // Views bound only for a click get no field. Their description names the method, so a
        // missing id reports which handler lost its view. DebouncingOnClickListener ignores clicks
        // that follow too closely, so a quick double tap on back or send does not reach onClick
        // twice.
        view = finder.findRequiredView(source, R.id.imagebtn_left_bt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Send shares the same onClick as back, and the activity tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.tv_evaluation_send, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled here, so the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mRecyview = null;
        target.mCbGoodspackageNotgood = null;
        target.mCbGoodspackagePoor = null;
        target.mCbGoodspackageNormal = null;
        target.mCbGoodspackageGood = null;
        target.mCbGoodspackageGreat = null;
        target.mRadioGroupEvaluationPackage = null;
        target.tvPacakageStatus = null;
        target.mCbSpeedNotgood = null;
        target.mCbSpeedPoor = null;
        target.mCbSpeedNormal = null;
        target.mCbSpeedGood = null;
        target.mCbSpeedGreat = null;
        target.mRadioGroupEvaluationSpeed = null;
        target.tvSpeedEvaluationStatus = null;
        target.mCbServiceNotgood = null;
        target.mCbServicePoor = null;
        target.mCbServiceNormal = null;
        target.mCbServiceGood = null;
        target.mCbServiceGreat = null;
        target.mRadioGroupEvaluationService = null;
        target.tv_service_status = null;
        target.title_text_tv = null;
    }
}
