/*
 * Downloads the update package through a Retrofit call created in onCreate, shows the download
 * progress, and opens the system installer once the file is saved. The flow runs as follows:
 * onCreateView asks for storage permission, and a grant enqueues the call. A successful response
 * is written to disk on a worker thread while percentages are posted back to the main thread, and
 * then an install intent starts and the process ends. A network or write failure, or a refused
 * permission, leads to re-fetching update info, which shows UpdateVersionDialog again or returns
 * to the home screen. The back key is swallowed and forwarded to a listener, and the call is
 * cancelled when the view is destroyed.
 */
package com.welribex.bclient.dialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.network.RetrofitHelp;
import com.welribex.app.update.util.FileUtils;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UnitUtils;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.UpdateVersionBean;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.FileUtil;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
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

public class UpdateVersionProgressDialog extends DialogFragment {
    private static final String TAG = "UpdateProgressDialog";
    ProgressBar progressBar;
    private String apkDir;
    /**
     * The file name is fixed, so each download overwrites the previous package in apkDir.
     */
    private String apkName = "wlwb2b.apk";
    String apkUrl;
    /**
     * Created on the first successful update-info reply and reused on later retries.
     */
    private UpdateVersionDialog versionDialog;
    private boolean showing = false;
    /**
     * Built in onCreate, but not started until onPermissionResult receives a grant.
     */
    Call<ResponseBody> downloadCall;
    OnMyDismissListener dismissListener;
    OnProgressBackKeyListener progressBackKeyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // The arguments must hold "apkUrl", as UpdateVersionDialog sets it.
        apkUrl = getArguments().getString("apkUrl");
        // The app's own folder, which other apps cannot write to before the package is installed.
        apkDir = FileUtil.getDirPath(getActivity(), "download/");
        downloadCall = RetrofitHelp.getInstance().downFile(apkUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_progress, null);
        progressBar = (ProgressBar) viewGroup.findViewById(R.id.update_progress);
        // The permission result arrives asynchronously, and only a grant starts the download.
        RxPermissions.getInstance(getActivity())
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> onPermissionResult(granted));

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops an in-flight download and its callbacks when the view is torn down.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches onBackKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, keyCode, event) -> onBackKey(view, keyCode, event));
        Window win = getDialog().getWindow();
        win.setTitle("新版本下载中......");
        win.setTitleColor(getActivity().getResources().getColor(R.color.colorPrimary));
        win.setLayout(UnitUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
    }

    /**
     * Returns true only after every byte is written and flushed. Any IOException, including one
     * thrown while closing the streams, gives false.
     */
    private boolean saveApk(ResponseBody body) {
        try {
            if (!FileUtils.isDirExists(apkDir)) {
                FileUtils.createDir(apkDir);
            }
            File file = new File(apkDir, apkName);
            if (!FileUtils.isFileExists(apkDir + apkName)) {
                file.createNewFile();
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                byte[] buf = new byte[1024];
                int len;
                // contentLength is -1 when the server sends no length; total is then not positive,
                // so no progress is posted.
                float total = body.contentLength();
                float curPercent = 0;
                in = body.byteStream();
                out = new FileOutputStream(file);
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    curPercent += len;
                    if (total > 0) {
                        // Each chunk of up to 1024 bytes posts a percentage to the main thread,
                        // where the ProgressBar must be updated. For example, a total of 2,048,000
                        // bytes with 512,000 read gives 0.25 × 100 = 25.
                        Observable.just((int) (curPercent / total * 100))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(percent -> updateProgress(percent));
                    }
                }
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    void updateProgress(Integer percent) {
        progressBar.setProgress(percent);
    }

    private void enqueueDownload() {
        // Retrofit delivers these callbacks on the Android main thread, so the blocking file write
        // is moved to a new thread.
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply is handled the same way as a network failure.
                if (response.isSuccessful()) {
                    new Thread(() -> handleDownloadResponse(response)).start();
                } else {
                    showNetworkError();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showNetworkError();

            }

            void handleDownloadResponse(Response response) {
                if (saveApk((ResponseBody) response.body())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.welribex.bclient.fileprovider", new File(apkDir, apkName));
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.parse("file://" + apkDir + apkName), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    // The app's own process ends right after the installer is launched.
                    Process.killProcess(Process.myPid());
                } else {
                    // The failure is routed to the main thread, because the alert dialog must be
                    // built there.
                    Observable.just("error")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(error -> onDownloadError(error));

                }
            }

            void onDownloadError(String error) {
                showNetworkError();
            }
        });
    }

    private void showNetworkError() {
        // A detached fragment has no activity to build the alert from, so the error is dropped.
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("网络异常").setMessage("您当前网络异常，请检查网络并重新下载")
                .setPositiveButton("重新下载", (dialog, which) -> onRetryClick(dialog, which))
                .create();
        alertDialog.show();
    }

    void onRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retry fetches the update info again rather than re-running the old call, which leads
        // back through UpdateVersionDialog.
        requestUpdateInfo();
    }

    void onPermissionResult(Boolean granted) {
        if (granted) {
            enqueueDownload();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("权限设置").setMessage("请打开存储空间权限")
                .setPositiveButton("确认", (dialog, which) -> onPermissionConfirmed(dialog, which))
                .create();
        alertDialog.show();

    }

    void onPermissionConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Update info is requested before the settings screen opens, so a fresh prompt is on its
        // way while the user changes the permission.
        requestUpdateInfo();
        SystemUtils.openAppSettings(getActivity());
    }

    public void setProgressBackKeyListener(OnProgressBackKeyListener progressBackKeyListener) {
        this.progressBackKeyListener = progressBackKeyListener;
    }


    public void requestUpdateInfo() {
        // The progress dialog from PBUtil is passed along with the request. Success goes to
        // onUpdateInfo, and any error goes to onUpdateInfoError.
        RESTApiImpl.getNewUpdateVersion("1", "com.welribex.bclient", PBUtil.createProgressDialog(getActivity()))
                .subscribe(bean -> onUpdateInfo(bean), error -> onUpdateInfoError(error));
    }

    void onUpdateInfoError(Throwable error) {
        T.show("当前网络异常");
        // On failure the user is sent to the home screen rather than left at a blocked update
        // step.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    void onUpdateInfo(UpdateVersionBean updateVersionBean) {
        // Only code 200 shows the update prompt. Any other code shows the server's message and
        // clears both listeners.
        if (updateVersionBean.getCode() == 200) {
            // The update dialog is created once and reused, and its own showing flag stops a
            // second show while it is still visible.
            if (versionDialog == null) {
                versionDialog = new UpdateVersionDialog();
                versionDialog.setProgressBackKeyListener(progressBackKeyListener);
                versionDialog.setDismissListener(dismissListener);
                Bundle bundle = new Bundle();
                bundle.putSerializable("updateBean", updateVersionBean.getData());
                // UpdateVersionDialog reads this value with getBoolean, which accepts the boxed
                // Boolean stored here.
                bundle.putSerializable("showCancle", true);
                versionDialog.setDismissListener(dismissListener);
                versionDialog.setProgressBackKeyListener(progressBackKeyListener);
                versionDialog.setArguments(bundle);
                versionDialog.show(getFragmentManager(), "升级对话框");
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("updateBean", updateVersionBean.getData());
                bundle.putSerializable("showCancle", true);
                versionDialog.setDismissListener(dismissListener);
                versionDialog.setProgressBackKeyListener(progressBackKeyListener);
                versionDialog.setArguments(bundle);
                versionDialog.show(getFragmentManager(), "升级对话框");
            }
        } else {
            T.show(updateVersionBean.getMsg());
            dismissListener = null;
            progressBackKeyListener = null;
        }
    }

    boolean onBackKey(View view, int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed and forwarded. The press-down and every
        // other key return false for default handling, and the dialog stays open either way
        // because it is not cancelable.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressBackKeyListener != null) {
                progressBackKeyListener.onBackKeyPressed();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            // The flag is set after super.show, and repeat calls are ignored until onDismiss
            // clears it.
            super.show(manager, tag);
            showing = true;
        }
    }
}
