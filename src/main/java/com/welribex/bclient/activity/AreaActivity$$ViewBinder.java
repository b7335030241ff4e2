/*
 * Connects AreaActivity to its layout. bind fills the province, city and district lists and the
 * close button, and sends close taps to onClick; unbind clears all four fields.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AreaActivity$$ViewBinder<T extends AreaActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.province_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.province_list, "field 'province_list'"),
                R.id.province_list, "field 'province_list'");
        target.city_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.city_list, "field 'city_list'"),
                R.id.city_list, "field 'city_list'");
        target.country_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.country_list, "field 'country_list'"),
                R.id.country_list, "field 'country_list'");
        // The close button is both stored and clicked, so one required lookup feeds the field and
        // the listener. A missing id fails here, at bind time.
        View view = (View) finder.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
        target.close_btn = (Button) finder.castView(view, R.id.close_btn, "field 'close_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no argument, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.province_list = null;
        target.city_list = null;
        target.country_list = null;
        target.close_btn = null;
    }
}
