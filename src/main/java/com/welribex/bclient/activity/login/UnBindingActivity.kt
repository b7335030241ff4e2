/*
 * Shows the confirmation screen for removing one third-party login binding, then asks the server
 * to remove it. The caller passes the channel and record ids as extras under the companion keys.
 * onCreate loads the layout, and initView reads those extras and picks the icon and text. The
 * release button calls requestUnbind. On success the updated binding list goes back to the caller
 * as RESULT_OK and the screen closes.
 */
package com.welribex.bclient.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.welribex.b2bclient.network.RESTApiImpl
import com.welribex.b2bclient.network.model.BindingBean
import com.welribex.b2bclient.network.model.BindingResult
import com.welribex.bclient.R
import com.welribex.bclient.activity.BaseActivity
import com.welribex.bclient.business.UserBusiness
import com.welribex.bclient.utils.PBUtil
import com.welribex.bclient.utils.T
import nucleus.presenter.Presenter
import rx.functions.Action1

class UnBindingActivity : BaseActivity<Presenter<*>>() {

    /**
     * Read from the intent in initView and sent unchanged in the unbind request.
     */
    var channelId: String? = null

    var recordId: String? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        channelId = intent.getStringExtra(KEY_CHANNEL_ID)
        recordId = intent.getStringExtra(KEY_RECORD_ID)
        // Only channels "1" and "2" change the icon and text. Any other value, including a missing
        // extra, keeps the layout's defaults.
        when (channelId) {
            "1" -> {
                (findViewById(R.id.label) as ImageView).setImageResource(R.drawable.ic_wei_binding)
                (findViewById(R.id.content) as TextView).text = "绑定解除后，您将不能使用\"微信 \"的账号登录示例应用"

            }

            "2" -> {
                (findViewById(R.id.label) as ImageView).setImageResource(R.drawable.ic_19k_binding)
                (findViewById(R.id.content) as TextView).text = "绑定解除后，您将不能使用\"19客 \"的账号登录示例应用"
            }
            else -> {
            }
        }
        (findViewById(R.id.back) as ImageButton).setOnClickListener { finish() }
        (findViewById(R.id.relieve) as Button).setOnClickListener { requestUnbind() }
    }

    private fun requestUnbind() {
        // The values are nullable because the extras may be absent, and nulls go into the map as
        // they are.
        val params = HashMap<String, String?>()
        params["channelId"] = channelId
        params["recordId"] = recordId
        // The user number comes from the stored session, not from the intent.
        params["userNo"] = UserBusiness.getUserId()
        RESTApiImpl.relieveBinding(params, PBUtil.createProgressDialog(this))
            .subscribe(Action1<BindingResult> { result ->
                when (result.code) {
                    "200" -> {
                        val intent = Intent()
                        // The returned list travels under "key" so that the caller can refresh its
                        // bindings without a new request.
                        intent.putParcelableArrayListExtra("key", result.data as ArrayList<BindingBean>)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }, Action1<Throwable> { throwable -> resources?.getString(R.string.error_server)?.let { T.show(it) } })
    }

    /**
     * The layout has to be set before initView, because initView looks up its views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_binding)
        initView()
    }

    /**
     * Extra keys that a caller must use when it starts this screen.
     */
    companion object {

        const val KEY_CHANNEL_ID = "key_channel_id"

        const val KEY_RECORD_ID = "key_record_id"
    }
}
