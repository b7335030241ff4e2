/*
 * Runs a full-screen barcode and QR code scanner through CaptureManager and CompoundBarcodeView.
 * onCreate binds the view, creates the manager, lets it read the launching intent and any saved
 * state, and starts decoding. Each lifecycle callback and the saved-state call are passed on to
 * the manager so the camera follows the screen.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.welribex.bclient.R;

public class QRcodeActivity extends BaseActivity {
    @Bind(R.id.barcode_view)
    CompoundBarcodeView barcodeScannerView;
    private CaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        // The manager needs the bound scanner view, so it can only be created after
        // ButterKnife.bind.
        captureManager = new CaptureManager(this, barcodeScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        barcodeScannerView.setStatusText("请将条码/二维码置于取景框内");
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    /**
     * 当Activity,Fragment 由于异常被回收时,系统会通过这个方法去保存当前页面所需要的数据.然后在被重建时传入onCreate或者onRestoreInstanceState,
     * 使用户对界面毫无察觉,故在此我们把capture信息给保存起来.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; the default handling runs only for keys it does
        // not consume.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.layout_left)
    public void onClickBack(View view) {
        finish();
    }
}
