/*
 * Runs the account-security screen. It loads the masked bound phone number, routes row clicks to
 * password, pay-password, phone-binding and address screens, and changes the avatar. For the
 * avatar, a tap on the header first makes sure ImageUpload has a key, then shows the photo popup.
 * Camera or gallery plus crop through TakePhoto leads to takeSuccess, then uploadImage, then the
 * handler, then submitHeader, then onHeaderUpdated. EventBus links the steps: key arrival resumes
 * a pending upload, and a header update redraws the avatar. onCreate must bind views and register
 * with EventBus before anything else runs.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.ChangePasswordByOldActivity;
import com.welribex.bclient.activity.login.ForgetPayPassActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.transform.GlideCircleTransform;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.PhotoPopwindow;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 账户安全
 */

public class UserSafeActivity extends TakePhotoActivity {

    public static final String TAG = UserSafeActivity.class.getSimpleName();
    private static final int REQUEST_BIND_MOBILE = 123;
    private static final int REQUEST_CHANGE_PAY_PASS = 121;

    @Bind(R.id.ac_safe_binding_mobile)
    TextView mBindingMobile;
    @Bind(R.id.lvTop)
    LinearLayout lvTop;
    @Bind(R.id.rvHead)
    RelativeLayout rvHead;
    @Bind(R.id.ac_safe_mine_img)
    ImageView mMineImg;
    @Bind(R.id.ac_safe_update_address_img_rl)
    RelativeLayout mUpdateAddress_rl;
    @Bind(R.id.title_left_bt)
    ImageButton mTitleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView mTitleTextTv;

    /**
     * Initialised in the field initializer, so it exists before onCreate calls
     * initTakePhotoOptions and before any pick.
     */
    private TakePhoto takePhoto = getTakePhoto(); // 调用拍照的一个三方库
    private MyProgressDialog progressDialog;//进度条
    private PhotoPopwindow photoPopwindow; // 弹出 拍照 从手机相册选择 的window

    private List<PhotoInfo> photoInfos;//存储图片的集合
    /**
     * Holds the masked number, or null until loadMobile succeeds. An empty value is treated as "no
     * phone bound" by bindOrUpdateMobile and the change-password click.
     */
    private String mobile; // 绑定的手机号
    /**
     * Set only when an upload was requested before a key existed. onWithDrawResult uploads it once
     * the key arrives and clears it.
     */
    private String imagePath; // 本地图片的路径

    // Gallery选择图片 拍摄照片 图片的选择配置项
    private void initTakePhotoOptions() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
        // 压缩 配置项
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(100*1024)
                .create());
        config.enableReserveRaw(true); // 压缩前保存一份源图片
        // Compression caps images at 800x800 px and 100*1024 = 102400 bytes.
        takePhoto.onEnableCompress(config,true);
    }
    /**
     * 1.先去请求调用阿里接口的key值
     * 2.在从这个key值中拿到上传图片的token以及其网址
     * 3.我把图片上传之后  得到后台保存的路径
     * 4.把这个路径返回给后台 进行保存在数据库
     *
     */

    // 获得绑定的手机号
    private void loadMobile() {
        // The account number from UserBusiness is the only request parameter. The result is
        // handled asynchronously in onMobileLoaded.
        final Map<String, String> params = new HashMap<>();
        String userName = UserBusiness.getAccountNum();
        params.put("username",userName);

        RESTApiImpl.getBindMobile(params,null).subscribe(commonResult -> {
            onMobileLoaded(commonResult); // 拿到 数据 取显示
        }, throwable -> T.show(R.string.error_server));
    }

    void onMobileLoaded(CommonResult result) {
        try {
            // Only a 200 code with a non-empty "mobile" value counts as bound. Any other code, or
            // a missing or empty value, shows the unbound label.
            if (result.getCode() == 200){
                // 绑定手机 传递过来的字段是mobile
                if (result.getData().has("mobile")
                        && !TextUtils.isEmpty(result.getData().getString("mobile") )) {
                    // The raw number is stored before masking, so getAccountName can return the
                    // full number while the screen shows the masked one.
                    UserBusiness.setBindingMobile(result.getData().getString("mobile"));
                    //  设置 绑定的手机号码
                    mobile = StringUtils.maskPhoneNumber(result.getData().getString("mobile"));
                    mBindingMobile.setText(mobile);
                }else {
                    mBindingMobile.setText(getString(R.string.ac_safe_unbinding));
                }
            }else { // 当获取 得到的数据是 暂无绑定手机的时候!
                mBindingMobile.setText(getString(R.string.ac_safe_unbinding));
            }

        } catch (Exception e) {
            // A JSON error here leaves the label unchanged and mobile unset, so the screen then
            // behaves as unbound.
            e.printStackTrace();
        }
    }

    /**
     * 为了修改更换手机号  获取手机验证码 再去输入验证码 还有
     * //         输入  新手机号码-两次   然后去提交保存.
     */
    public void openMobileValidate() {
        Intent intent = new Intent();
        intent.setClass(this, MobileVolidateActivity.class);
        intent.putExtra("MobileVolidateActivity", "UserSafeActivity");
        startActivity(intent);
    }

    //    跳转登录密码修改页面
    public void openChangePassword() {
        Intent intent = new Intent();
        intent.setClass(this, ChangePasswordByOldActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_PAY_PASS);
        finish();
    }

    /**
     * 修改 支付密码
     * 绑定or更新手机号
     */
    public void bindOrUpdateMobile() {
        // 是如果 之前没有 绑定手机...设置 手机号码页面
        if (TextUtils.isEmpty(mobile)) {
            // An empty mobile covers both "never bound" and "load not finished or failed". In both
            // cases the bind screen opens with request code REQUEST_BIND_MOBILE.
            Intent intent = new Intent(UserSafeActivity.this, BundingMobileActivity.class);
            intent.putExtra("flag","bindPhone");
            intent.putExtra("title","设置手机号码");
            startActivityForResult(intent, REQUEST_BIND_MOBILE);

        } else {
            //修改 支付手机号码页面
            Intent intent = new Intent();
            intent.setClass(this, ForgetPayPassActivity.class);
            intent.putExtra("flag","updatePayPass");
            intent.putExtra("title","修改支付手机号码");
            startActivity(intent);
        }
    }

    @OnClick({R.id.title_left_bt, R.id.ac_safe_change_password_img_rl,
            R.id.ac_safe_change_pay_password_img_rl,
            R.id.ac_safe_forget_pay_password_img_rl,
            R.id.ac_safe_binding_mobile_img_rl,
              R.id.ac_safe_update_address_img_rl,
            R.id.rvHead,
            R.id.ac_safe_receive_address_img_rl
    })
    public void onClick(View view) {
        // Every branch is keyed on the clicked view's id. An id bound to onClick with no case here
        // does nothing.
        switch (view.getId()) {
            case R.id.title_left_bt: // 销毁 返回
                UserSafeActivity.this.finish();
                break;

            case R.id.rvHead: // 点击 弹出图片选中框 进行 从相机 本地相册选中图片
                // Without an ImageUpload key, the popup is not shown yet. requestAliOssKey fetches
                // the key and applyOssKey shows the popup on success, so the user still sees it
                // after one round trip.
                if(TextUtils.isEmpty(ImageUpload.accessKeyId)){ // 为空时 请求上传图片阿里的key值
                    requestAliOssKey();
                }else {
                    photoPopwindow.show(lvTop); // 弹出 popwindow
                }
                break;

            case R.id.ac_safe_change_password_img_rl: // 修改 登录密码
                // Changing the login password requires a bound phone. The method returns early
                // without opening the screen.
                if (TextUtils.isEmpty(mobile)) {
                    T.show("请您绑定手机，或联系客服人员修改密码");
                    return;
                }
                openChangePassword();
                break;

            case R.id.ac_safe_change_pay_password_img_rl:
                Intent intent = new Intent(this, ChangePayPassActivity.class);
                startActivityForResult(intent, REQUEST_CHANGE_PAY_PASS);
                break;

            case R.id.ac_safe_forget_pay_password_img_rl: // 忘记 密码的
                startActivity(new Intent(this, ForgetPayPassActivity.class).putExtra("flag","forgetPayPass").putExtra("title","忘记支付密码"));
                break;

            case R.id.ac_safe_binding_mobile_img_rl: // 绑定手机号码
                bindOrUpdateMobile();
                break;

            case R.id.ac_safe_update_address_img_rl: //跳转到修改地址列表页面
                Intent intent1 = new Intent(this, AddressListActivity.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
        }
    }

    // 4。在 返回 此数据之后 在 保存到本地
    void onHeaderUpdated(CommonResult result) {
        // Dismisses the progressDialog field created in initView. It is a different instance from
        // the dialog passed to saveHeadImg in submitHeader.
        progressDialog.dismiss();
        if (result.getCode() == 200){
            try {
                // On a 200 code the server echoes the saved URL as "headerimg". This URL is
                // stored, broadcast and loaded, rather than the local file.
                String headerimg = result.getData().getString("headerimg");
                UserBusiness.setUserImg(headerimg); // 把路径存在本地
                // 通知更新头像
                EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.UPDATE_HEADER,headerimg);
                // This activity is registered too, so onUpdateHeader also receives this event and
                // loads the same URL into mMineImg.
                EventBus.getDefault().post(eventBusInfo);
                // 显示在自己的个人中心
                Glide.with(this).load(headerimg)
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.mipmap.ic_empty_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mMineImg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //  3.提交 图片地址给后台保存
    private void submitHeader(String picUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("headerimg",picUrl);
        params.put("userid",UserBusiness.getUserId());

        // picUrl is the URL from the upload callback. For example, a successful upload gives
        // msg.obj "u", which is sent here as headerimg "u" with the current user id.
        RESTApiImpl.saveHeadImg(params, PBUtil.createProgressDialog(this))
                .subscribe(result -> onHeaderUpdated(result),throwable ->{
            T.show(R.string.error_net);
        });
    }

    // 2. 把图片 上传到阿里云 得到链接之后 提交给后台 参数 就是headerimg
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The upload callback uses what 404 for failure and 0 for success with the image URL
            // in obj. Posting through this Handler runs submitHeader on the thread that created
            // it, the main thread.
            if (404 == msg.what){ // 失败了...
                progressDialog.dismiss();
                T.show("图片上传失败,请重新上传");
            }else {
                String obj = (String) msg.obj;
                //发起保存服务器请求
                submitHeader(obj);
                super.handleMessage(msg);
            }
        }
    };

    @Subscribe
    public void onUpdateHeader(EventBusInfo eventBusInfo) {
        // Any EventBusInfo reaches this method, so the type check filters out other events such as
        // ALIOOSKEY.
        if (eventBusInfo.getType() == EventBusType.UPDATE_HEADER) {
            Glide.with(this).load(eventBusInfo.getData().toString()).dontAnimate()
                    .transform(new GlideCircleTransform(this)).placeholder(R.mipmap.ic_empty_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mMineImg);
        }
    }

    // 上传图片到阿里云, 没有key时重新获取key
    private void uploadImage(String path) {
        // With no key yet, the path is parked in imagePath and a key request is made instead. The
        // upload resumes in onWithDrawResult when an ALIOOSKEY event arrives.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            //重新获取key
            imagePath = path;
            CommonRequest.initImageUpload(UserSafeActivity.this);
        } else {
            // 上传头像的路径: app/head/b2b/userid
            ImageUpload.getInstance().upload(path, "app/head/b2b/" + UserBusiness.getUserId(), new ImageUpload.OnUploadResult() {
                @Override
                public void onUploadResult(int code, String message, String data) {
                    L.logInfo("code=" + code + " msg=" + message + " result=" + data);
                    // Only code 200 is treated as success. Every other code becomes the 404
                    // failure message.
                    if (200 == code) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = data; // 返回图片的地址
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(404);
                    }

                }
            });
        }
    }

    @Subscribe
    public void onWithDrawResult(EventBusInfo data) {
        // 此时key值存储成功了...
        if (data.getType().equals(EventBusType.ALIOOSKEY) && !TextUtils.isEmpty(imagePath)){
            String path = imagePath;
            imagePath = null;
            uploadImage(path); //进行图片的上传
        }
    }

    /**
     * Must run after ButterKnife.bind, because it loads the stored avatar URL into mMineImg, and
     * before any click, because onClick, applyOssKey and onKeyDown use photoPopwindow and
     * progressDialog.
     */
    public void initView() {
        // 2.初始化请求对话框
        progressDialog = PBUtil.createProgressDialog(this);
        // 3.得 到图片
        String userImg = UserBusiness.getUserImg();
        Glide.with(this)
                .load(userImg)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.ic_empty_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mMineImg);

        photoPopwindow = new PhotoPopwindow(this);// 从相机 从相册 取消选择的一个popwindow

        // 4. popwindow 的 条目点击事件
        photoPopwindow.setItemClickListener(new PhotoPopwindow.OnPopItemClickListener() {
            @Override
            public void onTakePhoto() { // 从相机获得
                pickFromCamera();
                if (photoPopwindow!=null){
                    photoPopwindow.dismiss();
                }
            }

            @Override
            public void onPickFromAlbum() { // 从本地相册获得
                pickFromGallery();
                if (photoPopwindow!=null){
                    photoPopwindow.dismiss();
                 }
            }

            @Override
            public void onCancel() { // 点击了 取消
                 photoPopwindow.dismiss();
            }
        });
    }

    // 1. 先 获取 用于阿里上传的key值
    private void requestAliOssKey() {
        // The key request sends no parameters. Its result goes to applyOssKey.
        Map<String, String> params = new HashMap<>();
        MyProgressDialog myProgressDialog = PBUtil.createProgressDialog(this);
        RESTApiImpl.getAliSignKey(params, myProgressDialog).subscribe(commonResult -> {
            applyOssKey(commonResult); // 接受到key 值
        },throwable -> {
            T.show(R.string.error_net);
                });
    }

    void applyOssKey(CommonResult result){
        // A non-200 code silently does nothing, so the popup does not open. A missing keyId or
        // keySecret falls back to an empty string, and init still runs with it.
        if (result.getCode() == 200){
            try {
                String keyId = "";
                String keySecret = "";
                if (result.getData().has("keyId")){
                    keyId = result.getData().getString("keyId");
                }
                if (result.getData().has("keySecret")){
                    keySecret = result.getData().getString("keySecret");
                }
                ImageUpload.getInstance().init(getApplicationContext(), keyId, keySecret, "http://img.cdn.example", "example-bucket", "B");
                EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.ALIOOSKEY,null);
                // Posting ALIOOSKEY lets onWithDrawResult resume an upload that was parked while
                // the key was missing.
                EventBus.getDefault().post(eventBusInfo);
                // 弹出选择图片的popwindow
                photoPopwindow.show(lvTop);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 3.未持久 拍照 的uri
    private void pickFromCamera() {
        // The target is external storage /temp/<current millis>.jpg, so each pick gets a new file
        // name. The parent folder is created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        takePhoto.onPickFromCaptureWithCrop(uri,createCropOptions());
    }

    // 3. 相册的  未持久 uri
    private void pickFromGallery() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        takePhoto.onPickFromGalleryWithCrop(uri, createCropOptions());
    }

    // 裁剪的 尺寸
    private CropOptions createCropOptions() {
        // Both the camera and gallery flows crop to 800x800 using TakePhoto's own cropper.
        int height = 800;
        int width = 800;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // 获得原图的路径
        String path = result.getImage().getOriginalPath();
        uploadImage(path); // 上传图片
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, pairing with the register call in onCreate, so events stop
        // reaching this instance after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout and ButterKnife.bind come first so the bound fields are set,
        // and EventBus.register comes before any request that might post an event.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_safe);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // 1.初始化 照片的 选择配置
        initTakePhotoOptions();
        // 2.初始化 标题
        initTitle();
        // 3.获得 绑定的手机号码
        loadMobile();
        // 4.初始化 视图
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open photo popup and consumes the key. Otherwise it falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoPopwindow.isShowing()){
            photoPopwindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initTitle() {
        mTitleTextTv.setText(getString(R.string.ac_safe_user_safe));
    }

    public String getAccountName() {
        // Prefers the bound phone stored by onMobileLoaded. It falls back to the user's own mobile
        // when none is stored.
        return TextUtils.isEmpty(UserBusiness.getBindingMobile()) ? UserBusiness.getUserMobile() : UserBusiness.getBindingMobile();
    }

}
