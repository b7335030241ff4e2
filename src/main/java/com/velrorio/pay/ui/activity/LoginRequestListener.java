/*
 * Looks up the payment-system user for a merchant user, logs that user in when needed, and opens
 * SDK_StartJarActivity with the enriched params; any failure stores a payState 2 result instead. A
 * caller constructs it, which clears the holder, then calls queryUserNo and blocks in
 * waitForBundle until a result appears in the holder that SDK_StartJarActivity.returnResult also
 * writes. The GetPaySysUserNo reply decides between opening at once and first sending
 * BindUserLogin, whose reply adds account details before opening. The params bundle is the
 * caller's own object and collects the response fields along the way.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrorio.pay.R;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.model.ModelDoLogin;
import com.velrorio.pay.model.ModelQryUserNo;
import com.velrorio.pay.utils.NetworkUtils2;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.HttpUtils;
import com.mr.http.util.IRequestListener;
import com.mr.http.util.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class LoginRequestListener implements IRequestListener {

    private Activity activity;
    /**
     * The holder from PayResultHolder.getInstance(). waitForBundle synchronizes and waits on this
     * object, so the code that sets the result must use the same instance.
     */
    protected PayResultHolder resultHolder;
    private String requestTag;
    /**
     * The caller's Bundle, written in place. It needs merchantId and mercUserNo, and it is what
     * ActivityNavigator.open is given.
     */
    private Bundle params;
    /**
     * Each request model is kept in a field so onRequestSuccess can parse the reply into the same
     * model that built the request.
     */
    private ModelQryUserNo userNoModel;
    private ModelDoLogin loginModel;

    public LoginRequestListener(Activity activity, String requestTag, Bundle params) {
        resultHolder = PayResultHolder.getInstance();
        // A result left by an earlier payment must not end this one.
        resultHolder.setResult(null);
        this.activity = activity;
        this.requestTag = requestTag;
        this.params = params;
        this.params.putString("register", "");
    }

    private void sendRequest(String subUrl, Map<String, String> requestData) {
        // With no network the request ends as an error, on the main thread as a failed request
        // would, since the first query runs on openUserCenter's thread. The case labels in
        // onRequestSucceeded use the same names as subUrl.
        String url = ApiConfig.baseUrl + subUrl + ApiConfig.urlSuffix;
        if (NetworkUtils2.isNetworkAvailable(activity)) {
            HttpUtils.post(activity, subUrl, this, requestData, url, requestTag);
        } else {
            activity.runOnUiThread(() -> onRequestError(subUrl, null, activity.getResources().getString(R.string.no_internet)));
        }
    }

    /**
     * Called only after GetPaySysUserNo reports an existing user with isLogin 0. The user is
     * identified by merchantId and mercUserNo from params.
     */
    private void sendLoginRequest() {
        loginModel = new ModelDoLogin();
        loginModel.request.param1 = "";
        loginModel.request.param2 = "";
        loginModel.request.param3 = "MBL";
        loginModel.request.param4 = params.getString("merchantId");
        loginModel.request.param5 = params.getString("mercUserNo");
        loginModel.request.param6 = "0";
        sendRequest("BindUserLogin", loginModel.request.toMap());
    }

    /**
     * Entry point of the flow, called after construction. The reply arrives in onRequestSuccess
     * under GetPaySysUserNo, or in onRequestError.
     */
    public void queryUserNo() {
        userNoModel = new ModelQryUserNo();
        userNoModel.request.param1 = params.getString("merchantId");
        userNoModel.request.param2 = params.getString("mercUserNo");
        sendRequest("GetPaySysUserNo", userNoModel.request.toMap());
    }

    /**
     * Failures, refused queries included, show the error message, open nothing and release the
     * caller waiting in waitForBundle with payState "2".
     */
    @Override
    public void onRequestError(String serviceFlag, MR_VolleyError error, String errMsg) {
        // This is also reached from onRequestSuccess when the result code is not MCA00000, with
        // the server's result message as errMsg.
        ToastUtils.show(activity, errMsg);
        Bundle errResult = new Bundle();
        errResult.putString("payState", "2");
        resultHolder.setResult(errResult);
    }

    @Override
    public void onRequestSuccess(String serviceFlag, JSONObject jsonObject, String msg) {
        // Service flags other than these two set no result and open nothing.
        switch (serviceFlag) {
            case "GetPaySysUserNo":
                // The result code is read from the shared MR_ApplicationController.commonResponse,
                // not from jsonObject. Only MCA00000 continues.
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {

                    userNoModel.response.parseResponse(jsonObject);

                    String userNo = userNoModel.response.result.getUserNo();
                    String isExist = userNoModel.response.result.getIsExist();
                    String isLogin = userNoModel.response.result.getIsLogin();
                    // userNo is stored before branching, so every opened activity gets it,
                    // including the path through BindUserLogin.
                    params.putString("userNo", userNo);
                    // Trace: isExist 0 opens the activity with setPayPwdType set; isExist 1 with
                    // isLogin 0 sends BindUserLogin; isExist 1 with isLogin 1 opens it with
                    // isLogin false. Any other value opens nothing and sets no result.
                    if (TextUtils.equals("0", isExist)) {//不存在
                        params.putString("isExist", "0");
                        params.putString("setPayPwdType", "set");
                        ActivityNavigator.open(activity, SDK_StartJarActivity.class, "", params);
                    } else if (TextUtils.equals("1", isExist)) {//已存在
                        params.putString("isExist", "1");
                        if (TextUtils.equals("0", isLogin)) {
                            sendLoginRequest();
                        } else if (TextUtils.equals("1", isLogin)) {
                            params.putBoolean("isLogin", false);
                            ActivityNavigator.open(activity, SDK_StartJarActivity.class, "", params);
                        }
                    }
                } else {
                    onRequestError(serviceFlag, null, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
            case "BindUserLogin":
                if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {

                    loginModel.response.parseResponse(jsonObject);

                    // These are the keys SDK_StartJarActivity reads from its extras, and isLogin
                    // true makes its initData build the card list.
                    params.putString("mobileNo", loginModel.response.result.getMobileNo());
                    params.putString("userName", loginModel.response.result.getUserName());
                    params.putString("authenFlg", loginModel.response.result.getAuthenFlg());
                    params.putString("accLevel", loginModel.response.result.getAccLevel());
                    params.putString("payAccBal", loginModel.response.result.getPayAccBal());
                    params.putString("idNo", loginModel.response.result.getIdNo());
                    params.putBoolean("isLogin", true);
                    ActivityNavigator.open(activity, SDK_StartJarActivity.class, "", params);
                } else {
                    onRequestError(serviceFlag, null, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
        }
    }

    /**
     * Blocks the calling thread until some thread sets a result in resultHolder. An interrupt ends
     * the wait early, and whatever result the holder has at that point is returned.
     */
    public Bundle waitForBundle() {
        synchronized (resultHolder) {
            try {
                // Because this loops instead of waiting once, a result set before this call
                // returns at once, and a wakeup with the result still null waits again.
                while (resultHolder.getResult() == null) {
                    resultHolder.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return resultHolder.getResult();
    }
}
