/*
 * Binds QRcodeActivity's barcode view field and routes debounced clicks on layout_left to
 * onClickBack. unbind clears the field but leaves the click listener in place.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.welribex.bclient.R;

public class QRcodeActivity$$ViewBinder<T extends QRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barcode_view, "field 'barcodeScannerView'");
    target.barcodeScannerView = finder.castView(view, R.id.barcode_view, "field 'barcodeScannerView'");
    view = finder.findRequiredView(source, R.id.layout_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.barcodeScannerView = null;
  }
}
