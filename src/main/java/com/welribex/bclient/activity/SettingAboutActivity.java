/*
 * Shows the app's about page: version and channel text, an underlined support phone number and a
 * hidden server-address line. Tapping the number requests CALL_PHONE through RxPermissions.
 * onPermissionResult then opens the dialer with that number if the permission is granted. If it is
 * denied, a dialog appears whose confirm button opens this app's system settings page so the
 * permission can be enabled.
 */
package com.welribex.bclient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.SystemUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 设置-关于
 */
public class SettingAboutActivity extends BaseActivity {

    @Bind(R.id.ac_setting_version)
    TextView Vversion;
    @Bind(R.id.ac_setting_com_tell)
    TextView Vvhone;
    @Bind(R.id.service_ip_tv)
    TextView Vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.ac_setting_com_tell)
    public void onClickPhone(View view) {
        requestCallPermission();


    }

    public void initViews() {
        initTitleBar(true, getString(R.string.ac_setting_about), false);
        leftButton.setOnClickListener(this::onBackClick);
        // Joins the version name and the UMENG_CHANNEL manifest metadata with an underscore after
        // the "版本:" label.
        Vversion.setText(String.format("版本:%s_%s", SystemUtils.getVersionName(this), SystemUtils.getMetaData(this, "UMENG_CHANNEL")));
        Vvhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Vvhone.getPaint().setAntiAlias(true);
        Vip.setVisibility(View.GONE);
    }

    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this package's application details page, where the user can grant the denied
        // permission.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    void onBackClick(View view) {
        finish();
    }

    void onPermissionResult(Boolean granted) {
        if (!granted) {
            showPermissionDialog();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number dialled is whatever text the phone TextView shows, prefixed with the tel:
            // scheme.
            intent.setData(Uri.parse("tel:" + Vvhone.getText().toString()));
            startActivity(intent);
        }
    }

    private void requestCallPermission() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(this::onPermissionResult);
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", this::openAppSettings)
                .create().show();
    }
}
