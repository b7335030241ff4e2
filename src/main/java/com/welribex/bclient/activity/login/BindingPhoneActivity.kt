/*
 * Binds a phone number to a third-party login. The screen collects a phone number, an SMS code and
 * a password, and passes them to ThirdPartLoginPresenter together with the party type and key from
 * the launching intent. Sending a code validates the number and calls RESTApiImpl; a "200" reply
 * starts a java.util.Timer that ticks once a second off the main thread. Each tick lowers the
 * shared countdown and posts to a main-thread Handler, which relabels the send button. At zero,
 * the Handler cancels the timer and re-enables the button. onDestroy stops the timer and drops
 * queued ticks.
 */
package com.welribex.bclient.activity.login

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageButton
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.welribex.b2bclient.network.RESTApiImpl
import com.welribex.b2bclient.network.util.L
import com.welribex.bclient.R
import com.welribex.bclient.activity.BaseActivity
import com.welribex.bclient.utils.StringUtils
import com.welribex.bclient.utils.T
import nucleus.presenter.Presenter
import rx.Observable
import rx.functions.Func3
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class BindingPhoneActivity : BaseActivity<Presenter<*>>() {

    /**
     * Seconds left before a resend is allowed. It is set to 61 before each request, so the first
     * tick shows 60.
     */
    private var countdown: Int = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * True from startCountdown until the handler sees countdown <= 0. While true, new sends are
     * blocked and the timer task keeps decrementing.
     */
    private var sending = false
    private lateinit var presenter: ThirdPartLoginPresenter
    private var key: String = ""
    private var partyType: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_phone)
        init()
    }

    private fun sendAppMobileValidCode(mobile: String) {
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        RESTApiImpl.sendAppMobileCodeResult(params, null).subscribe({ moudle ->
            if (moudle.code == "200") {
                startCountdown()
            } else {
                T.show(moudle.msg)
            }
        }) { T.show(R.string.error_server) }

    }

    private fun init() {
        // Both extras are required: the !! throws if the activity is launched without them.
        key = intent.getStringExtra("key")!!
        partyType = intent.getStringExtra(KEY_PARTY_TYPE)!!
        presenter = ThirdPartLoginPresenter(this)
        val bindingPhone = (findViewById(R.id.bindingPhone) as Button)
        // combineLatest emits only after every field has emitted once. textChanges emits the
        // current text on subscribe, so the bind button's enabled state is set right away.
        Observable.combineLatest<CharSequence, CharSequence, CharSequence, Boolean>(
                RxTextView.textChanges(findViewById(R.id.phoneNumber) as AppCompatEditText),
                RxTextView.textChanges(findViewById(R.id.verificationCode) as AppCompatEditText),
                RxTextView.textChanges(findViewById(R.id.loginPassword) as AppCompatEditText),
                Func3 { charSequence, charSequence2, charSequence3 -> !TextUtils.isEmpty(charSequence2) && !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence3) }).subscribe({
            bindingPhone.isEnabled = it!!

        }) {  }

        // throttleFirst ignores clicks within 5 seconds of the last accepted one. This is in
        // addition to the sending flag checked in sendVerificationCode.
        RxView.clicks(findViewById(R.id.send) as Button).throttleFirst(5, TimeUnit.SECONDS).subscribe { sendVerificationCode() }
        bindingPhone.setOnClickListener {
            val phoneNumber = (findViewById(R.id.phoneNumber) as AppCompatEditText).text.toString().trim({ it <= ' ' })
            val smsCode = (findViewById(R.id.verificationCode) as AppCompatEditText).text.toString().trim({ it <= ' ' })
            val password = (findViewById(R.id.loginPassword) as AppCompatEditText).text.toString().trim { it <= ' ' }
            // These checks read the raw, untrimmed password text, while the value passed to the
            // presenter is the trimmed one.
            if (TextUtils.isEmpty((findViewById(R.id.loginPassword) as AppCompatEditText).text.toString())) {
                T.show("请设置您的密码")
                return@setOnClickListener
            }
            //判断登录密码是否为6-16位的数字、字母或者他们的组合
            if (!StringUtils.isPassword15((findViewById(R.id.loginPassword) as AppCompatEditText).text.toString())) {
                T.show("密码为6-16的数字、字母或者他们的组合")
                return@setOnClickListener
            }
            if ((findViewById(R.id.loginPassword) as AppCompatEditText).text.toString().length < 6) {
                T.show("您输入的密码长度过短")
                return@setOnClickListener
            }
            presenter.loginWithPassword(phoneNumber, smsCode, password, partyType, key)

        }
        (findViewById(R.id.back) as ImageButton).setOnClickListener { e -> finish() }
    }

    /**
     * 发送手机验证码
     */
    private fun sendVerificationCode() {
        if (sending) {
            return
        }
        // countdown is reset before the number is validated. A rejected number leaves it at 61,
        // which the next attempt sets again anyway.
        countdown = 61
        val mobile = (findViewById(R.id.phoneNumber) as AppCompatEditText).text.toString().trim({ it <= ' ' })
        if (TextUtils.isEmpty(mobile)) {
            T.show("请输入手机号")
            return
        } else if (!StringUtils.isMobileNumber(mobile)) {
            T.show("请输入正确的手机号")
            return
        }
        sendAppMobileValidCode(mobile)

    }

    /**
     * Created while the activity is constructed, so the Handler is bound to the main looper and
     * handleMessage can touch views.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (countdown > 0) {
                L.logWarningLevel(R.drawable.ac_gray_inside_background_corner.toString() + "")
                (findViewById(R.id.send) as Button).text = countdown.toString() + "秒后重发"
                if (Build.VERSION.SDK_INT >= 21) {
                    (findViewById(R.id.send) as Button).background = resources.getDrawable(R.drawable.ac_gray_inside_background_corner, theme)
                } else {
                    (findViewById(R.id.send) as Button).background = resources.getDrawable(R.drawable.ac_gray_inside_background_corner)
                }
                (findViewById(R.id.send) as Button).isEnabled = false
            } else {
                // Clearing sending both allows a new send and stops any tick that fires before the
                // cancel takes effect from decrementing further.
                sending = false
                val send = (findViewById(R.id.send) as Button)
                if (timer != null) {
                    timer!!.cancel()
                }
                if (timerTask != null) {
                    timerTask!!.cancel()
                }

                send.text = "发送验证码"
                if (Build.VERSION.SDK_INT >= 21) {
                    (findViewById(R.id.send) as Button).background = resources.getDrawable(R.drawable.ac_orange_inside_background_corner, theme)
                } else {
                    (findViewById(R.id.send) as Button).background = resources.getDrawable(R.drawable.ac_orange_inside_background_corner)
                }
                (findViewById(R.id.send) as Button).isEnabled = true
            }
        }
    }

    private fun startCountdown() {
        sending = true
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // The guard keeps a late tick, queued before the handler cancelled the timer, from
                // pushing countdown below zero.
                if (sending) {
                    countdown -= 1
                    handler.sendEmptyMessage(0)
                }
            }
        }
        // A delay of 0 and a period of 1000 ms make the first tick immediate. Trace: 61 becomes 60
        // at once, and the 61st tick brings it to 0, so the handler restores the button after
        // about 60 seconds.
        timer!!.schedule(timerTask, 0, 1000)
    }

    override fun onDestroy() {
        timer?.cancel()
        // Removes any tick messages still queued, so handleMessage does not run against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val KEY_PARTY_TYPE = "key_party_type"
    }


}
