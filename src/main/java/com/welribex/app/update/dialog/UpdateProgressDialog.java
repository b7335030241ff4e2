/*
 * Shows a non-cancelable progress dialog that downloads an APK from the "apkUrl" argument, writes
 * it to the app's download folder and hands it to the system package installer. When the view is
 * created, storage permission is requested; if granted, the prepared Retrofit call is enqueued,
 * and its success callback moves file writing to a new thread that posts progress back to the main
 * thread. A denied permission, a failed request or a failed write each opens an alert whose button
 * runs an update check through UpdateUtils and then dismisses this dialog. The "showing" flag
 * keeps repeated show calls from adding the fragment twice.
 */
package com.welribex.app.update.dialog;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welribex.app.update.R;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.network.RetrofitHelp;
import com.welribex.app.update.util.FileUtils;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UnitUtils;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.bclient.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 下载应用弹窗
 */
public class UpdateProgressDialog extends DialogFragment {

    private static final String TAG = "UpdateProgressDialog";

    /**
     * Later joined to apkName by plain string concatenation, so the path returned by
     * FileUtil.getDirPath must end in a separator for the file path to come out right.
     */
    private String downloadDir;
    private String apkName = "wlwb2b.apk";

    /**
     * Set after the first show and cleared in onDismiss, so a second show before dismissal is
     * ignored.
     */
    private boolean showing = false;

    String apkUrl;
    ProgressBar progressBar;

    /**
     * Built in onCreate but enqueued only once permission is granted; a Retrofit Call can be
     * enqueued only once.
     */
    Call<ResponseBody> call;

    /**
     * Optional; when null, back presses are consumed and nothing else happens.
     */
    OnProgressBackKeyListener backKeyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog and the default back handling both stop dismissing it, so
        // the back key only reaches onBackKey.
        setCancelable(false);
        Bundle bundle = getArguments();
        apkUrl = bundle.getString("apkUrl");
        // The app's own folder, which other apps cannot write to before the package is installed.
        downloadDir = FileUtil.getDirPath(getActivity(), "download/");
        call = RetrofitHelp.getInstance().downFile(apkUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_progress, null);
        progressBar = (ProgressBar) root.findViewById(R.id.update_progress);
        // Runs on every view creation, so recreating the view asks for permission again and may
        // start the download again.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
        return root;
    }

    void onPermissionResult(Boolean granted) {
        if (granted) {
            startDownload();
        } else {
            showStoragePermissionDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            super.show(manager, tag);
            showing = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::onBackKey);

        Window window = getDialog().getWindow();
        window.setTitle("新版本下载中......");
        window.setTitleColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // Fixes the width at 300dp converted to pixels for the screen density, while the height
        // follows the content.
        window.setLayout(UnitUtils.dp2px(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Fires the listener on the key's release only, so one press calls it once; other keys and the
     * back key's press return false and pass through.
     */
    boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (backKeyListener != null) {
                backKeyListener.onBackKeyPressed();
            }
            return true;
        } else {
            return false;
        }
    }

    public void setBackKeyListener(OnProgressBackKeyListener listener) {
        this.backKeyListener = listener;
    }

    void showStoragePermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("权限设置")
                .setMessage("请打开存储空间权限")
                .setPositiveButton("确认", this::onPermissionConfirm)
                .create()
                .show();
    }

    void onPermissionConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On success this dialog is dismissed; on error the user is sent to the home screen.
        UpdateUtils.getInstance().checkUpdateIfNetworkAvailable()
                .subscribe(this::dismissOnDone, this::handleDownloadError);
        // Opens the app's system settings page so the user can grant storage access there,
        // alongside the update check started above.
        SystemUtils.openAppSettings(getActivity());
    }

    void dismissOnDone(Boolean result) {
        dismiss();
    }

    void startDownload() {
        // Retrofit on Android delivers these callbacks on the main thread, which is why the error
        // dialogs can be shown directly here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showNetworkErrorDialog();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Reading the body streams from the network, which is not allowed on the main
                    // thread, so the file is written on a new thread.
                    new Thread(() -> {
                        saveAndInstall(response);
                    }).start();
                } else {
                    showNetworkErrorDialog();
                }
            }

            void saveAndInstall(Response response) {
                if (writeApkFile((ResponseBody) response.body())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority must match a FileProvider declared under the package name
                        // plus ".fileprovider", and the file must lie in a path that provider
                        // exposes.
                        Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(downloadDir, apkName));
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        // Older releases accept a direct file URI built from the same folder and
                        // name.
                        intent.setDataAndType(Uri.parse("file://" + downloadDir + apkName), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);

                    // The process is ended right after the installer is started, so this dialog is
                    // never dismissed and nothing after this line runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    onDownloadRequestError("error");
                }
            }

            void onDownloadRequestError(String result) {
                // saveAndInstall runs on a worker thread, so the dialog is shown after observing
                // on the main thread.
                Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Object -> {
                            showNetworkErrorDialog();
                        });
            }
        });
    }

    /**
     * Called on the main thread from writeApkFile's progress updates.
     */
    void updateProgress(Integer progress) {
        progressBar.setProgress(progress);
    }

    void handleDownloadError(Throwable e) {
        Toast.makeText(getActivity(), "当前网络异常", Toast.LENGTH_SHORT).show();
        // Leaves the app by starting the home screen rather than closing any activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private boolean writeApkFile(ResponseBody body) {
        InputStream is = null;
        OutputStream os = null;
        try {
            if (!FileUtils.isFolderExist(downloadDir)) {
                FileUtils.makeDirs(downloadDir);
            }
            File file = new File(downloadDir, apkName);
            // FileOutputStream below replaces any existing content, so an APK left from an earlier
            // download is overwritten.
            if (!FileUtils.isFileExist(downloadDir + apkName)) {
                file.createNewFile();
            }

            long totalSize = body.contentLength();
            // A missing or unknown length (-1) switches the bar to indeterminate, and no
            // percentage is posted.
            if (totalSize <= 0) {
                progressBar.post(() -> progressBar.setIndeterminate(true));
            }
            byte[] buf = new byte[1024];
            int len;
            float completedSize = 0;
            is = body.byteStream();
            os = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                completedSize += len;
                if (totalSize > 0) {
                    // completedSize is a float, so the division keeps fractions: 1024 of 2048
                    // bytes gives 0.5 * 100 = 50.
                    int progress = (int) (completedSize / totalSize * 100);
                    // One update is posted to the main thread for each 1024-byte read, so a large
                    // file sends many repeated values.
                    Observable.just(progress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::updateProgress);
                }
            }
            os.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                // a stream that fails to close counts as a failed download
                return false;
            }
        }
    }

    void showNetworkErrorDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("网络异常")
                .setMessage("您当前网络异常，请检查网络并重新下载")
                .setPositiveButton("重新下载", this::onRetryClick)
                .create()
                .show();
    }

    void onRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Checks for an update again instead of re-enqueuing the download call; success dismisses
        // this dialog.
        UpdateUtils.getInstance().checkUpdateIfNetworkAvailable()
                .subscribe(this::dismissOnRetry, this::handleRetryError);
    }

    void dismissOnRetry(Boolean result) {
        dismiss();
    }

    void handleRetryError(Throwable e) {
        // On a failed check the user is told the network failed and is sent to the home screen,
        // the same as handleDownloadError.
        Toast.makeText(getActivity(), "当前网络异常", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
