/*
 * Lists the user's third-party account bindings and lets each row start binding or unbinding.
 * Bindings are fetched on every onResume through loadBindings and handed to BindingListAdapter. A
 * row click is routed by channel id and binding state to the unbind screen, the 19k login screen
 * or a WeChat authorization request. A THIRD_PART_LOGIN event carrying the WeChat code triggers a
 * presenter login with the current user id, and the list reloads in its callback.
 */
package com.welribex.bclient.activity.login

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.welribex.b2bclient.network.RESTApiImpl
import com.welribex.b2bclient.network.model.BindingBean
import com.welribex.bclient.App
import com.welribex.bclient.R
import com.welribex.bclient.activity.BaseActivity
import com.welribex.bclient.bean.EventBusInfo
import com.welribex.bclient.bean.EventBusType
import com.welribex.bclient.business.UserBusiness
import com.welribex.bclient.utils.PBUtil
import com.welribex.bclient.utils.T
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_binding_list.*

import nucleus.presenter.Presenter

import org.greenrobot.eventbus.Subscribe

class BindingListActivity : BaseActivity<Presenter<*>>() {
    companion object {
        /**
         * Request code for the unbind screen; this class has no result handler, so the list is
         * refreshed by the reload in onResume instead.
         */
        const val UNBIND_REQUEST_CODE = 0x1
    }

    private lateinit var adapter: BindingListAdapter
    private lateinit var presenter: ThirdPartLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_list)
        initViews()
    }

    private fun initViews() {
        adapter = BindingListAdapter(this)
        presenter = ThirdPartLoginPresenter(this)

        list.isVerticalScrollBarEnabled = true
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        list.layoutManager = layoutManager
        list.addItemDecoration(HorizontalDividerItemDecoration.Builder(applicationContext).colorResId(R.color.colorDivider).sizeResId(R.dimen.divider).build())
        list.adapter = adapter

        back.setOnClickListener { finish() }

        adapter.setOnClickListener(object : BindingListAdapter.OnClickListener {
            override fun onItemClick(data: BindingBean) {
                // A bindingState of "T" opens UnBindingActivity with the channel and record ids
                // for either channel, and any other state starts binding for that channel; any
                // other channel id does nothing.
                when (data.channelId) {
                    "2" -> {
                        if ("T" == data.bindingState) {
                            val intent = Intent(applicationContext, UnBindingActivity::class.java)
                            intent.putExtra("key_channel_id", data.channelId)
                            intent.putExtra("key_record_id", data.recordId)
                            startActivityForResult(intent, UNBIND_REQUEST_CODE)
                        } else {
                            // Started without waiting for a result; a new binding shows up through
                            // the onResume reload.
                            val intent = Intent(applicationContext, Login19kActivity::class.java)
                            intent.putExtra("key", true)
                            startActivity(intent)
                        }
                    }
                    "1" -> {
                        if ("T" == data.bindingState) {
                            val intent = Intent(applicationContext, UnBindingActivity::class.java)
                            intent.putExtra("key_channel_id", data.channelId)
                            intent.putExtra("key_record_id", data.recordId)
                            startActivityForResult(intent, UNBIND_REQUEST_CODE)
                        } else {
                            val api = App.getInstance().wxApi
                            // Without the WeChat app installed, no request is sent.
                            if (!api.isWXAppInstalled) {
                                T.show("您还未安装微信客户端")
                            } else {
                                // 发送授权请求
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "diandi_wx_login"
                                App.getInstance().wxApi.sendReq(req)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun loadBindings() {
        // On success the response data replaces the adapter's rows; on any error the error_server
        // text is shown and the old rows stay.
        RESTApiImpl.getBindingList(UserBusiness.getUserId(), PBUtil.createProgressDialog(this))
                .subscribe({
                    val result = it.data
                    adapter.setItems(result)
                }, {
                    resources?.let {
                        it.getString(R.string.error_server)?.let { it1 -> T.show(it1) }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here covers the first display after onCreate and every return from the unbind,
        // 19k login or WeChat screens.
        loadBindings()
    }

    @Subscribe
    fun thirdPartLoginSucced(eventBusInfo: EventBusInfo) {
        // Other event types are ignored; data must be a String code or the cast throws.
        if (eventBusInfo.type == EventBusType.THIRD_PART_LOGIN) {
            val code = eventBusInfo.data as String
            val userId = UserBusiness.getUserId()
            // Logs in on channel "WX" with the code, two empty strings and the current user id,
            // then reloads so the new binding is shown.
            presenter.loginWithCallback("WX", code, "", "", userId) {
                loadBindings()
            }
        }
    }
}
