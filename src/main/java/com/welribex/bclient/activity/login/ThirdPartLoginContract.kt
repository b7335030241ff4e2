/*
 * Declares the contract between the third-party login screen and its presenter. Implementations
 * are expected to provide every login variant, and the screen must offer at least the BaseView
 * behaviour.
 */
package com.welribex.bclient.activity.login

import com.welribex.bclient.activity.base.BaseView

interface ThirdPartLoginContract {
    interface ThirdPartView : BaseView

    interface ThirdPartPresenter {
        fun loginByToken(tpToken: String)
        fun loginWithPassword(tpId: String, tpReferId: String, account: String, password: String, userId: String)
        fun loginWithAccount(tpId: String, tpReferId: String, account: String, password: String, latitude: String, longtitude: String)
        /**
         * This takes the same inputs as loginWithPassword plus a success lambda.
         */
        fun loginWithCallback(tpId: String, tpReferId: String, account: String, password: String, userId: String, success: () -> Unit)
    }
}
