/*
 * Handles the steps after a third-party login attempt and turns server result codes into local
 * session state, screens and messages. loginWithAccount and loginWithPassword post their
 * parameters and pass the reply to handleResult. A 200 reply goes on to loginByToken, which
 * fetches the full profile, stores it through UserBusiness and opens MainActivity. Other codes go
 * to the phone-binding screen, to a confirm dialog that leads to CompleteDataRebaseActivity, or to
 * a message. loginWithCallback skips that routing and leaves the success step to its caller. Each
 * request gets a progress dialog from PBUtil, and transport errors show the server-error string
 * through showAppMsg.
 */
package com.welribex.bclient.activity.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.welribex.b2bclient.network.RESTApiImpl
import com.welribex.b2bclient.network.model.CommonResult
import com.welribex.b2bclient.network.model.UserInfo
import com.welribex.bclient.R
import com.welribex.bclient.activity.CompleteDataRebaseActivity
import com.welribex.bclient.activity.MainActivity
import com.welribex.bclient.bean.EventBusInfo
import com.welribex.bclient.bean.EventBusType
import com.welribex.bclient.bean.ShopInfo19K
import com.welribex.bclient.business.CommonRequest
import com.welribex.bclient.business.UserBusiness
import com.welribex.bclient.core.push.ExampleUtil
import com.welribex.bclient.dialog.CommonAlertDialog
import com.welribex.bclient.utils.AppMsg
import com.welribex.bclient.utils.PBUtil
import com.welribex.bclient.utils.PackageUtils
import com.welribex.bclient.utils.SpUtil
import com.welribex.bclient.utils.SystemUtils
import com.welribex.bclient.utils.T
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Action1

/**
 * Every screen change, dialog and message is built on this activity, so it must still be alive
 * when a reply arrives.
 */
class ThirdPartLoginPresenter(activity: Activity) : ThirdPartLoginContract.ThirdPartPresenter {
    var activity: Activity = activity

    /**
     * Runs after a successful login reply, or on its own given a known account name. A 200 profile
     * fills the session and ends the login screen. Any other code only clears LOGIN_flag and shows
     * nothing.
     */
    override fun loginByToken(account: String) {
        Log.e("获取个人信息username", account)
        RESTApiImpl.getUserInfo(account, PBUtil.createProgressDialog(activity))
                .subscribe(Action1<UserInfo> { userInfo ->
                    when (userInfo.code) {
                        200 -> {
                            SpUtil.putBoolean("LOGIN_flag", true)
                            UserBusiness.setLoginName(account)
                            UserBusiness.setUserId("" + userInfo.data.userNo)
                            UserBusiness.setUserAreaId("" + userInfo.data.areaId)
                            UserBusiness.setUserMobile(userInfo.data.bundingMobile)
                            UserBusiness.setUserName(userInfo.data.name)
                            UserBusiness.setAccountNum(userInfo.data.userName)
                            UserBusiness.setBindingMobile(userInfo.data.bundingMobile)
                            if (!TextUtils.isEmpty(userInfo.data.headImg)) {
                                // A relative image path gets a fixed host base put in front of it.
                                // A full http(s) URL, or an empty or null value, is stored as it
                                // is.
                                if (!userInfo.data.headImg.startsWith("http")) {
                                    UserBusiness.setUserImg("http://head.example/" + userInfo.data.headImg)
                                } else {
                                    UserBusiness.setUserImg(userInfo.data.headImg)
                                }
                            } else {
                                UserBusiness.setUserImg(userInfo.data.headImg)
                            }
                            // Zero coordinates count as unknown: only when both are exactly 0.0
                            // are the stored position values left untouched. For example, lat 0.0
                            // with lon 120.5 is still saved as "0.0,120.5".
                            if (userInfo.data.latitude != 0.0 || userInfo.data.longitude != 0.0) {
                                UserBusiness.setUserLat("" + userInfo.data.latitude)
                                UserBusiness.setUserLon("" + userInfo.data.longitude)
                                UserBusiness.setPosition(userInfo.data.latitude.toString() + "," + userInfo.data.longitude)
                            }
                            CommonRequest.loadAreaList(activity)
                            UserBusiness.saveVersion()
                            // Tells EventBus subscribers that the signed-in account changed before
                            // this screen goes away.
                            EventBus.getDefault().post(EventBusInfo(EventBusType.CHANGEACCOUNT, null))
                            val broadcast = Intent("com.welribex.app.action.login")
                            // The result is set before finish so that a caller that started this
                            // screen for a result gets RESULT_OK.
                            activity.setResult(Activity.RESULT_OK)
                            activity.sendBroadcast(broadcast)
                            val intent = Intent(activity, MainActivity::class.java)
                            // If MainActivity is already on the back stack, that instance is
                            // reused and the activities above it are cleared, so the login screens
                            // do not stay behind it.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            intent.putExtra("key", true)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                        else -> SpUtil.putBoolean("LOGIN_flag", false)
                    }
                }, Action1<Throwable> { throwable -> showAppMsg(activity.resources.getString(R.string.error_server)) })
    }

    /**
     * Binds a phone number to a third-party identity. The reply goes through the same code routing
     * as an account login.
     */
    override fun loginWithPassword(mobile: String, mobileValidateCode: String, password: String, thirdType: String, thirdPartyUUID: String) {
        val params = HashMap<String, String>()
        params["mobile"] = mobile//用户手机号
        params["mobileValidateCode"] = mobileValidateCode//验证码
        params["password"] = password//密码
        params["thirdType"] = thirdType//第三方平台名称
        params["thirdPartyUUID"] = thirdPartyUUID//唯一标识
        RESTApiImpl.bindPhoneNumber(params, PBUtil.createProgressDialog(activity))
                .subscribe(Action1<CommonResult> { result: CommonResult ->
                    handleResult(result)
                }, Action1<Throwable> { t: Throwable -> activity.resources?.getString(R.string.error_server)?.let { showAppMsg(it) } })
    }

    /**
     * Sends the credentials together with device details gathered from SystemUtils and
     * PackageUtils (brand, OS version, carrier, Wi-Fi name, app version, IP) and the position
     * passed in by the caller.
     */
    override fun loginWithAccount(thirdType: String, accessCode: String, account: String, password: String, latitude: String, longTitude: String) {
        val params = HashMap<String, String>()
        params["thirdType"] = thirdType//当前用户所在的app渠道
        params["accessCode"] = accessCode//当前用户唯一标识
        params["account"] = account//用户登陆的账号
        params["password"] = password//用户登陆的密码
        params["mobileBrand"] = SystemUtils.getMobileBrand()
        params["mobileVersion"] = SystemUtils.getMobileVersion()
        params["mobileCarriers"] = SystemUtils.getMobileCarriers(activity)
        params["wifiName"] = SystemUtils.getWifiName(activity)
        params["appVersion"] = PackageUtils.getVersionName(activity)
        params["userIp"] = SystemUtils.getIpAddress(activity)
        params["latitude"] = latitude
        params["longitude"] = longTitude
        RESTApiImpl.thirdPartLoginByBody(params, PBUtil.createProgressDialog(activity))
                .subscribe(Action1<CommonResult> { result: CommonResult ->
                    handleResult(result)
                }, Action1<Throwable> { t: Throwable ->
                    activity.resources?.getString(R.string.error_server)?.let { showAppMsg(it) }
                })
    }

    /**
     * On code 200 a Login19kActivity host just finishes, and the callback runs only for other
     * hosts. A non-200 code shows the server message as a toast.
     */
    override fun loginWithCallback(thirdType: String, accessCode: String, account: String, password: String, userNo: String, requestResult: () -> Unit) {
        RESTApiImpl.thirdPartyLoginUuid2(thirdType, accessCode, account, password, userNo, PBUtil.createProgressDialog(activity))
                       .subscribe(Action1<CommonResult> { result ->
                           when (result.code) {
                               200 -> {
                                   if (activity is Login19kActivity) {
                                       activity.finish()
                                   } else
                                       requestResult()
                               }
                               else -> T.show(result.msg)
                           }
                       }, Action1<Throwable> { t: Throwable ->
                           activity.resources?.getString(R.string.error_server)?.let { showAppMsg(it) }
                       })
    }

    /**
     * Routes a login or binding reply by its code. 200 stores the user number and fetches the
     * profile by userName. 302 opens phone binding, keyed by the returned thirdPartyUUID. 421
     * shows a fixed notice. 422 and 423 both open the confirm dialog. Every other code shows the
     * server message.
     */
    private fun handleResult(result: CommonResult) {
        when (result.code) {
            200 -> {
                UserBusiness.setUserId(result.data.getString("userNo"))//用户编码
                val userName = result.data.getString("userName")//账号
                loginByToken(userName)
            }
            302 -> {//进入第三方绑定手机号页面
                val key = result.data.getString("thirdPartyUUID")
                val intent = Intent(activity, BindingPhoneActivity::class.java)
                intent.putExtra("key", key)
                intent.putExtra("key_party_type", "19KE")
                activity.startActivity(intent)
            }
            421 -> showAppMsg("该手机号正在审核中,请耐心等待!")
            400 ->
                T.show(result.msg)
            401 ->
                T.show(result.msg)

            422 -> {
                showConfirmDialog(result)
            }
            423 -> {
                showConfirmDialog(result)
            }

            else -> T.show(result.msg)
        }
    }

    /**
     * 弹出提示信息 和 后续操作
     *
     * @param result
     */
    private fun showConfirmDialog(result: CommonResult) {
        // Stays null when the reply has no shopInfo or cannot be parsed, and the dialog is still
        // shown in that case.
        var shopInfo: ShopInfo19K? = null
        try {
            val userNo = result.data.getString("userNo")
            val userName = result.data.getString("userName")
            // These are stored before the dialog opens, so the session already has the user number
            // and account even if the user never confirms.
            UserBusiness.setUserId(userNo)//用户编码
            UserBusiness.setAccountNum(userName)//账号
            if (result.data.has("shopInfo") && result.data.getJSONObject("shopInfo") != null) {
                val shopInfoJsonObject: JSONObject = result.data.getJSONObject("shopInfo")
                val gson = Gson()
                shopInfo = gson.fromJson(shopInfoJsonObject.toString(), ShopInfo19K::class.java)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Confirming dismisses the dialog and opens CompleteDataRebaseActivity, adding the parsed
        // shop data under "key" only when it was read.
        val dialog = CommonAlertDialog(activity, R.style.dialog, result.msg, "确认", object : CommonAlertDialog.OnCancleListener {
            override fun onConfirm(dialog: Dialog, confirm: Boolean) {
                dialog.dismiss()
                val intent = Intent(activity, CompleteDataRebaseActivity::class.java)
                if (shopInfo != null)
                    intent.putExtra("key", shopInfo as Parcelable)
                activity.startActivity(intent)
            }
        })
        dialog.show()
    }

    /**
     * Shows a transient AppMsg tied to the host activity.
     */
    private fun showAppMsg(msg: String) {
        var msg = msg
        val style: AppMsg.Style
        // The selector is the constant 1, so the confirm style is the one used.
        when (1) {
            0 -> style = AppMsg.STYLE_ALERT
            1 -> style = AppMsg.STYLE_CONFIRM
            else -> style = AppMsg.STYLE_INFO
        }
        // An empty message is replaced with the text "0 0", so the popup is never blank.
        if (ExampleUtil.isEmpty(msg)) {
            msg = 0.toString() + " " + 0
        }
        val appMsg = AppMsg.makeText(activity, msg, style) ?: throw NullPointerException()
        appMsg.setPriority(0)
        appMsg.show()
    }

}
