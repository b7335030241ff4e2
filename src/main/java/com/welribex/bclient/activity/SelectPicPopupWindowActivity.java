/*
 * Runs the avatar change flow behind a bottom-menu screen. A camera or gallery click opens
 * GalleryFinal with a forced square crop, and the picked photo triggers a request for an upload
 * token. The photo is then put to Qiniu storage under a time-based key, and that key is sent to
 * the server as the user's new header image. When the server confirms, the image address is saved
 * in UserBusiness, broadcast on EventBus as UPDATE_HEADER, and the screen closes.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 底部按钮点击监听事件 Dialog 形式
 */
public class SelectPicPopupWindowActivity extends Activity implements View.OnClickListener {

    /**
     * These request codes are passed to GalleryFinal; the result callbacks here receive them but
     * do not branch on them.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 200; // 拍照
    private static final int PICK_PHOTO_REQUEST_CODE = 100; // 相册照片
    /**
     * Filled by ButterKnife.bind in onCreate through the generated view binder.
     */
    @Bind(R.id.photo_take_photo)
    TextView mTakePhoto; // 拍照TextView
    @Bind(R.id.photo_to_photo)
    TextView mPicPhoto; // 相册TextView
    @Bind(R.id.photo_cancle)
    TextView mCancle; // 取消TextView

    /**
     * Asks the server for an upload token, then hands it with the picked photos to uploadPhoto.
     * The map step returns the token only for result code 200 with a readable token field. Any
     * other code, or a JSON error, yields null, which is still passed on to uploadPhoto.
     */
    private void fetchUploadToken(final List<PhotoInfo> resultList) {

        // 请求UploadToken
        RESTApiImpl.updateVisitPlanToken(null, null).map(new Func1<Object, String>() {
            @Override
            public String call(Object o) {
                CommonResult commonResult = (CommonResult) o;
                String token = null;
                if (commonResult.getCode() == 200) {
                    try {
                        token = commonResult.getData().getString("token");
                    } catch (JSONException e) {
                        // ignore.
                    }
                }
                return token;
            }
        })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        final String token = (String) o;
                        uploadPhoto(resultList, token);
                    }
                });
    }


    void uploadPhoto(List<PhotoInfo> resultList, final String token) {


        UploadManager manager = new UploadManager();
        // Only the first photo is uploaded; an empty list throws here.
        String localPath = resultList.get(0).getPhotoPath();
        // The key is the current millisecond time plus .jpg, so a time of 123456 ms gives key
        // 123456.jpg.
        String key = System.currentTimeMillis() + ".jpg";
        final MyProgressDialog progressDialog = PBUtil.createProgressDialog(SelectPicPopupWindowActivity.this);
        progressDialog.show();
        // The upload dialog is closed here only when the reported percent equals 100. Its other
        // exits are the failure branch below and onHeaderUpdated.
        UploadOptions options = new UploadOptions(null, "jpg", false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (percent == 100) {
                    progressDialog.dismiss();
                }
            }
        }, null);
        manager.put(localPath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, JSONObject response) {
                // Only status 200 leads to the server update. Any other status closes the upload
                // dialog and shows a failure message.
                if (info.statusCode == 200) {
                    // 成功
                    // 通知自己的服务器，修改headerImg
                    Map<String, String> params = new HashMap<>();
                    // The server stores the storage key, not a full address; onHeaderUpdated
                    // builds the address from what the server returns.
                    params.put("headerimg", key);
                    params.put("userid", UserBusiness.getUserId());
                    // saveHeadImg gets its own new progress dialog, while the upload dialog is
                    // handed on to onHeaderUpdated for closing.
                    RESTApiImpl.saveHeadImg(params, PBUtil.createProgressDialog(SelectPicPopupWindowActivity.this))
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    CommonResult commonResult = (CommonResult) o;
                                    onHeaderUpdated(progressDialog, commonResult);
                                }
                            });
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(SelectPicPopupWindowActivity.this, "更新头像失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, options);
    }

    /**
     * Only code 200 with a readable headerimg field stores the image, posts the event and closes
     * the screen. Any other code does nothing and leaves the activity open, and a JSON error only
     * prints its trace.
     */
    void onHeaderUpdated(MyProgressDialog progressDialog, CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            try {
                // The returned value is appended to a fixed host prefix, and the result is the
                // address that both UserBusiness and the event listeners receive.
                final String headImage = "http://images.example/" + commonResult.getData().getString("headerimg");
                UserBusiness.setUserImg(headImage);
                // 通知图片更新成功
                EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.UPDATE_HEADER, headImage);
                EventBus.getDefault().post(eventBusInfo);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 注意方法中的个数要一致
    @OnClick({R.id.photo_take_photo, R.id.photo_to_photo, R.id.photo_cancle})
    @Override
    public void onClick(View v) {
        // This config is rebuilt on every click, cancel included; cropping is forced, square and
        // 400 by 400.
        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder().setEnableCrop(true).setForceCrop(true).setCropSquare(true)
                .setEnablePreview(true).setCropWidth(400).setCropHeight(400);
        final FunctionConfig functionConfig = configBuilder.build();
        switch (v.getId()) {
            case R.id.photo_take_photo:
                // On failure the user sees the failure toast and the screen closes; on success the
                // result list starts the token-then-upload chain.
                GalleryFinal.openCamera(TAKE_PHOTO_REQUEST_CODE, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        Toast.makeText(SelectPicPopupWindowActivity.this, "更新头像失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        fetchUploadToken(resultList);
                    }
                });
                break;
            case R.id.photo_to_photo:
                // Single selection matches uploadPhoto, which reads only the first list entry.
                GalleryFinal.openGallerySingle(PICK_PHOTO_REQUEST_CODE, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        Toast.makeText(SelectPicPopupWindowActivity.this, "更新头像失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        fetchUploadToken(resultList);

                    }
                });
                break;
            case R.id.photo_cancle:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the three ids the binder looks up, or ButterKnife.bind fails.
        setContentView(R.layout.activity_menu_bottom);
        ButterKnife.bind(this);

    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles end here, so a tap outside the options neither closes
        // nor changes anything.
        return true;
    }
}
