/*
 * Runs the settings screen: after onCreate binds the layout, taps go through onClick to close the
 * page, open the about or help pages, clear cached data, or log out to the login screen. The
 * update entry is throttled and asks the server for version data, and handleVersionInfo compares
 * the returned numbers with 1015 to open a forced or an optional update dialog. Confirming starts
 * an APK download into the app's download directory, shows progress in a dialog, and on completion
 * hands the file to the system installer. The two dialog fields and apkPath are shared between
 * these steps and the download callbacks.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.UpdateVersionBean;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.DataCleanManager;
import com.welribex.bclient.utils.FileUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.SystemUtils;
import com.welribex.bclient.utils.T;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.title_left_bt)
    ImageButton mTopBack;
    @Bind(R.id.title_text_tv)
    TextView mTopTitle;
    @Bind(R.id.title_right_bt)
    Button mTopRight;
    @Bind(R.id.ac_setting_about_tv)
    TextView mTvAbout;
    @Bind(R.id.ac_setting_help_tv)
    TextView mTvHelp;
    @Bind(R.id.ac_setting_update)
    TextView mTvUpdate;
    @Bind(R.id.ac_setting_version)
    TextView mTvVersion;
    @Bind(R.id.ac_setting_unlogin)
    Button mBtnUnlogin;

    /**
     * Holds the latest update prompt. showUpdateDialog checks it so that a second tap while a
     * prompt is showing opens nothing new.
     */
    private MaterialDialog updateDialog;
    /**
     * The download callbacks read this field to update or dismiss the dialog. It is assigned only
     * after the download is queued, so a callback that arrives earlier finds it null or hidden and
     * skips the UI step.
     */
    private MaterialDialog downloadDialog;
    /**
     * Set in downloadApk and read later by the completion callback and checkInstallPermission to
     * open the installer.
     */
    private String apkPath;

    /**
     * Returns early if an update or download dialog is already visible. With isIgnore false, back
     * and outside taps cannot dismiss the dialog, it has only the install button, and the download
     * runs with a non-cancelable progress dialog. With isIgnore true, a cancel button is added and
     * the progress dialog gets a cancel button too.
     */
    private void showUpdateDialog(final UpdateVersionBean bean, boolean isIgnore) {
        if ((updateDialog != null && updateDialog.isShowing()) || (downloadDialog != null && downloadDialog.isShowing())) {
            return;
        }
        if (!isIgnore) {
            updateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, bean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            downloadInBackground(bean, dialog, which);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .build();
        } else {
            updateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, bean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .negativeText(R.string.cancel)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onUpdateConfirmed(bean, dialog, which);
                        }
                    })
                    .build();
        }

        updateDialog.show();
    }

    /**
     * Used by the non-dismissable prompt; passing false gives a progress dialog without a cancel
     * button.
     */
    void downloadInBackground(UpdateVersionBean bean, MaterialDialog dialog, DialogAction which) {
        downloadApk(bean.getData().getUrl(), false);
    }

    /**
     * Used by the optional prompt; passing true gives the progress dialog a cancel button that
     * cancels this download by its id.
     */
    void onUpdateConfirmed(final UpdateVersionBean bean, MaterialDialog dialog, DialogAction which) {
        downloadApk(bean.getData().getUrl(), true);
    }

    /**
     * Always writes to new_version.apk in the download directory, so a file left from an earlier
     * download is deleted first. If that deletion fails, the user sees the failure toast and no
     * download is queued.
     */
    private void downloadApk(String url, boolean isShowDialog) {
        String temPath = FileUtil.getDirPath(getApplicationContext(), "download/");
        apkPath = temPath + "new_version.apk";
        File path = new File(temPath);
        if (path.exists()) {
            File file = new File(apkPath);
            if (file.exists()) {
                if (!file.delete()) {
                    T.show(R.string.apk_download_failed);
                    return;
                }
            }
        } else {
            path.mkdirs();
        }

        final ThinDownloadManager downloadManager = new ThinDownloadManager();
        // Each attempt gets a 60 000 ms timeout, with one retry and a backoff multiplier of 1, so
        // the retry keeps the same timeout. The returned id is captured for the cancel button.
        final int downloadId = downloadManager.add(new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(apkPath))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // A new manager is created for every download, so it is released as soon
                        // as that download ends, on the success path and on the failure path.
                        downloadManager.release();
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        showDomainConfirmDialog(apkPath);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        downloadManager.release();
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        // 1008: download cancelled
                        if (errorCode != 1008) {
                            T.show(R.string.apk_download_failed);
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            // progress is a percentage, which matches the maximum of 100 given to
                            // the dialog below.
                            downloadDialog.setProgress(progress);
                        }
                    }
                }));
        if (isShowDialog) {
            // Indeterminate is off and the maximum is 100, so onProgress values fill the bar
            // directly. Back and outside taps are disabled, so the dialog stays until the download
            // callbacks dismiss it.
            downloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .positiveText(R.string.cancel)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            downloadManager.cancel(downloadId);
                        }
                    })
                    .show();
        } else {
            downloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * On Android O and later, this app must be allowed as an unknown install source. When
     * canRequestPackageInstalls says it is not, a dialog sends the user to that settings page with
     * request code 10086; otherwise the installer is opened with apkPath.
     */
    private void checkInstallPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && !getPackageManager().canRequestPackageInstalls()) {
            new MaterialDialog.Builder(this).title(R.string.alert_title).content(getString(R.string.install_content)).positiveText(R.string.immediately_install).cancelable(false).canceledOnTouchOutside(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Repeats the version check so that the O-only method is called inside a guard
                    // that the RequiresApi check accepts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        openUnknownSourceSettings();
                    }
                }
            }).show();
        } else {
            showDomainConfirmDialog(apkPath);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 10086);
    }

    /**
     * Must run after ButterKnife.bind because it reads bound views. The version label joins
     * versionName and the UMENG_CHANNEL meta-data with an underscore, so "2.1" and "web" give
     * "2.1_web". throttleFirst passes the first tap and drops further taps for two seconds, so
     * quick repeated taps send only one version request.
     */
    public void initViews() {
        initTitleBar(true, getString(R.string.ac_setting_setting), false);
        mTvVersion.setText(String.format("%s_%s", SystemUtils.getVersionName(this), SystemUtils.getMetaData(this, "UMENG_CHANNEL")));
        RxView.clicks(mTvUpdate).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onUpdateClicked(aVoid);
            }
        });
    }

    void onUpdateClicked(Void aVoid) {
        requestVersionInfo();
    }

    /**
     * 版本更新检测
     */
    public void requestVersionInfo() {
        // A request error only shows a toast; a successful response goes to handleVersionInfo.
        RESTApiImpl.getNewUpdateVersion("1", "com.welribex.bclient", null)
                .subscribe(new Action1<UpdateVersionBean>() {
                    @Override
                    public void call(UpdateVersionBean updateVersionBean) {
                        handleVersionInfo(updateVersionBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show("版本检测失败");
                    }
                });
    }

    /**
     * The outer test skips everything only when code is 200 and data is null, and any other code
     * shows the server message. For code 200, a forceVerNum above 1015 (say 1020) forces the
     * prompt. Otherwise, when forceFlg is "Y", a verNum above 1015 forces it; without the flag,
     * such a verNum gives the optional prompt. A verNum of 1015 or less shows the up-to-date
     * toast.
     */
    void handleVersionInfo(UpdateVersionBean bean) {
        if (bean.getData() != null || bean.getCode() != 200) {
            if (bean.getCode() == 200) {
                if (bean.getData().getForceVerNum() != 0 && bean.getData().getForceVerNum() > 1015) {
                    //强制更新升级
                    showUpdateDialog(bean, false);
                } else if (bean.getData().getForceFlg().equals("Y")) {
                    if (bean.getData().getVerNum() > 1015) {
                        //强制更新升级
                        showUpdateDialog(bean, false);
                    } else {
                        T.show(R.string.current_is_latest_version);
                    }
                } else {
                    if (bean.getData().getVerNum() > 1015) {
                        //普通更新升级
                        showUpdateDialog(bean, true);
                    } else {
                        T.show(R.string.current_is_latest_version);
                    }
                }
            } else {
                T.show(bean.getMsg());
            }
        }
    }

    @OnClick({R.id.title_left_bt, R.id.ac_setting_about_tv, R.id.ac_setting_help_tv, R.id.ac_setting_clear, R.id.ac_setting_unlogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.ac_setting_about_tv:
                openAboutPage();
                break;
            case R.id.ac_setting_help_tv:
                startActivity(new Intent(this, QiyuServiceActivity.class));
                break;
            //清除缓存
            case R.id.ac_setting_clear:
                DataCleanManager.clearAllCache(this);
                T.show("清除缓存成功");
                break;
            // Logout clears user data and caches, resets the login flag and the cached host, then
            // starts LoginActivity with NEW_TASK and CLEAR_TASK. Those flags clear the existing
            // task, so back cannot return to the logged-in screens.
            case R.id.ac_setting_unlogin:
                UserBusiness.clearAll();
                DataCleanManager.clearAllCache(this);
                //清除登录状态
                SpUtil.put("LOGIN_flag", false);
                ACache.get(this).remove("host");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void openAboutPage() {
        Intent intent;
        intent = new Intent();
        intent.setClass(this, SettingAboutActivity.class);
        startActivity(intent);
    }

    public void showDomainConfirmDialog(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.welribex.bclient.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    /**
     * The layout must be set before binding, and binding must come before initViews, or the view
     * fields would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
    }
}
