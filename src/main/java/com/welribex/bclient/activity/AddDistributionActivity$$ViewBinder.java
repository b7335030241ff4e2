/*
 * Connects AddDistributionActivity to its layout. bind looks up each required view in source,
 * casts it into the matching field, and wires the clickable views to the activity's handler
 * methods through debouncing listeners. unbind clears the view fields again. bind must run before
 * the activity touches any of those fields.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AddDistributionActivity$$ViewBinder<T extends AddDistributionActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted text names the
		// field or method in that failure message.
		view = finder.findRequiredView(source, R.id.add_dis_name, "field 'vName'");
		target.vName = finder.castView(view, R.id.add_dis_name, "field 'vName'");
		view = finder.findRequiredView(source, R.id.add_dis_address, "field 'vAddress'");
		target.vAddress = finder.castView(view, R.id.add_dis_address, "field 'vAddress'");
		view = finder.findRequiredView(source, R.id.add_dis_select_time, "field 'vSelectTime' and method 'onSelectClick'");
		target.vSelectTime = finder.castView(view, R.id.add_dis_select_time, "field 'vSelectTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onSelectClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ac_add_start_time, "field 'vStartTime' and method 'onStartClick'");
		target.vStartTime = finder.castView(view, R.id.ac_add_start_time, "field 'vStartTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onStartClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ac_add_end_time, "field 'vEndTime' and method 'onEndClick'");
		target.vEndTime = finder.castView(view, R.id.ac_add_end_time, "field 'vEndTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onEndClick(v);
			}
		});
		// The submit button only gets a click handler, so it has no field and unbind leaves it
		// alone.
		view = finder.findRequiredView(source, R.id.ac_add_submit, "method 'onSubmitClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onSubmitClick(v);
			}
		});
	}

	/**
	 * Only the fields are nulled; the click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.vName = null;
		target.vAddress = null;
		target.vSelectTime = null;
		target.vStartTime = null;
		target.vEndTime = null;
	}
}
