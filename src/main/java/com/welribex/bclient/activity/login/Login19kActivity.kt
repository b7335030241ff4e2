/*
 * Shows an account and password login form and hands the trimmed input to ThirdPartLoginPresenter,
 * which is created in init and bound to this activity. The "key" intent extra picks the path: when
 * true, login goes through loginWithCallback with the stored user id; otherwise loginWithAccount
 * gets the latest coordinates. The coordinates are filled in asynchronously, only after the
 * location and phone-state permissions are granted. onCreate must set the layout before init runs,
 * because init reaches the form's views directly.
 */
package com.welribex.bclient.activity.login

import android.Manifest
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.jakewharton.rxbinding.widget.RxTextView
import com.welribex.bclient.R
import com.welribex.bclient.activity.BaseActivity
import com.welribex.bclient.business.UserBusiness
import com.welribex.bclient.utils.GetlocationUtil
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.activity_login_19k.*
import nucleus.presenter.Presenter
import rx.Observable
import rx.functions.Func2

class Login19kActivity : BaseActivity<Presenter<*>>() {
    private lateinit var presenter: ThirdPartLoginPresenter

    private var passwordHidden = true
    private var userIdLogin = false
    /**
     * The coordinates stay empty until the location callback fires, so a login tapped before then
     * sends empty strings.
     */
    private var latitude = ""
    private var longitude = ""

    private fun init() {
        // A missing extra reads as false, which selects the loginWithAccount path.
        userIdLogin = intent.getBooleanExtra("key", false)

        presenter = ThirdPartLoginPresenter(this)

        back.setOnClickListener { finish() }

        account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is hidden for whitespace-only text too, for example "   ".
                if (s == null || s.isBlank()) {
                    clearAccount.visibility = View.GONE
                } else {
                    clearAccount.visibility = View.VISIBLE
                }
            }

        })

        clearAccount.setOnClickListener {
            account.setText("")
            account.requestFocus()
        }

        changePassword.setOnClickListener {
            if (passwordHidden) {
                passwordHidden = false
                changePassword.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_login_openeye))
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Both branches move the cursor to the end so typing continues after the last
                // character once the display mode changes.
                password.setSelection(password.text.toString().length)
            } else {
                passwordHidden = true
                changePassword.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_login_closeeye))
                password.transformationMethod = PasswordTransformationMethod.getInstance()
                password.setSelection(password.text.toString().length)
            }
        }

        addEditChangeListener()

        login.setOnClickListener {
            if (userIdLogin) {
                val tempAccount = account.text.toString().trim()
                val tempPassword = password.text.toString().trim()
                // The "19KE" id and empty refer id are sent on both paths; here the success
                // callback is empty, so nothing follows a successful login.
                presenter.loginWithCallback("19KE", "", tempAccount, tempPassword,
                        UserBusiness.getUserId()) {
                }
            } else {
                val tempAccount = account.text.toString().trim()
                val tempPassword = password.text.toString().trim()
                presenter.loginWithAccount("19KE", "", tempAccount, tempPassword,
                        latitude, longitude)
            }
        }

        // The block runs with true only when every requested permission is granted, so denying
        // either one leaves the coordinates empty.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .subscribe { granted ->
                    if (granted!!) {
                        GetlocationUtil(application, GetlocationUtil.GetMyLocationListener { info ->
                            latitude = info!!.lat.toString()
                            longitude = info.lon.toString()
                        })
                    }
                }
    }

    // Enables the login button only while both account and password are non-empty
    private fun addEditChangeListener() {
        // textChanges emits the current text on subscription, so combineLatest fires at once and
        // the button starts disabled on an empty form; for example account "a" with password ""
        // gives false.
        Observable.combineLatest(RxTextView.textChanges(account), RxTextView.textChanges(password),
                Func2<CharSequence, CharSequence, Boolean> { t1, t2 -> !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2) })
                .subscribe { enabled -> login.isEnabled = enabled!! }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init uses the synthetic view references, which need this layout to be set first.
        setContentView(R.layout.activity_login_19k)
        init()
    }
}
