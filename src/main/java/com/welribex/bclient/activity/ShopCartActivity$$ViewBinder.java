/*
 * On bind, looks up the cart screen's ViewPager by id and stores it in the activity's vpContainer
 * field; on unbind, clears that field.
 */
package com.welribex.bclient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ShopCartActivity$$ViewBinder<T extends ShopCartActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.vpContainer = finder.castView((View) finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'"), R.id.vp_container, "field 'vpContainer'");
    }

    @Override
    public void unbind(T target) {
        target.vpContainer = null;
    }
}
