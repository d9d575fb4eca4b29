/*
 * Collects the attach flow's navigation keys, result codes and argument helpers. Screen keys are
 * fragment class names. The nested objects store a failure message or an authentication status and
 * next command in Bundles, delegating to AuthenticationSickFragment for the latter, so senders and
 * receiving screens share one key scheme.
 */
package com.braririx.app.activities.addAccount.fragments

import android.os.Bundle

import com.braririx.app.activities.addAccount.AttachAccountActivity
import com.braririx.app.activities.addAccount.fragments.authentication.server.ServerAttachAccountFragment
import com.braririx.app.activities.addAccount.fragments.authentication.webView.WebViewAttachAccountFragment
import com.braririx.app.activities.addAccount.fragments.confirm.ConfirmAttachableAccountFragment
import com.braririx.app.fragments.authenticationSick.AuthenticationSickFragment
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.navigation.CommandAction

import java.io.Serializable

object AttachAccountScreens {

    /**
     * Copied once when this object initializes, so later reassignments of the activity's vars are
     * not seen here.
     */
    var RESULT_CODE_SUCCESS = AttachAccountActivity.RESULT_CODE_SUCCESS
    var RESULT_CODE_FAILURE = AttachAccountActivity.RESULT_CODE_FAILURE
    var RESULT_CODE_NONE = AttachAccountActivity.RESULT_CODE_NONE

    /**
     * Each key is a fully qualified fragment class name, as passed to localRouter.navigateTo in
     * AttachAccountFragment.
     */
    internal val WEB_VIEW_ATTACH_ACCOUNT = WebViewAttachAccountFragment::class.java.name
    internal val SERVER_AUTHENTICATION = ServerAttachAccountFragment::class.java.name
    internal val CONFIRM_ATTACHABLE_ACCOUNT = ConfirmAttachableAccountFragment::class.java.name
    internal val FAILURE_ATTACH_ACCOUNT = FailureAttachAccountFragment::class.java.name
    internal val AUTHENTICATION_SICK = AuthenticationSickFragment::class.java.name

    object failure_add_account {

        enum class Message: Serializable {
            NO_SLOTS
        }

        private const val ARGUMENT_KEY_MESSAGE = "message"

        /**
         * Defaults to a new Bundle and returns the same bundle it wrote into, so calls can be
         * chained.
         */
        @JvmStatic fun putMessage(message: Message, bundle: Bundle = Bundle()): Bundle
                = bundle.apply { putSerializable(ARGUMENT_KEY_MESSAGE, message) }

        /**
         * If the key is missing, the null value fails the non-null cast and throws, so the bundle
         * must come from putMessage.
         */
        @JvmStatic fun getMessage(bundle: Bundle): Message = bundle.getSerializable(ARGUMENT_KEY_MESSAGE) as Message


    }

    object authentication_sick {
        /**
         * Swaps the argument order for AuthenticationSickFragment, so callers can omit the bundle
         * and get a fresh one.
         */
        @JvmStatic fun putStatus(status: AuthenticationHealthStatus, arguments: Bundle = Bundle()): Bundle
                = AuthenticationSickFragment.putStatus(arguments, status)

        @JvmStatic fun getStatus(bundle: Bundle): AuthenticationHealthStatus
                = AuthenticationSickFragment.getStatus(bundle)

        /**
         * Here the bundle comes first, so omitting it requires passing action by name.
         */
        @JvmStatic fun putNextCommandAction(arguments: Bundle = Bundle(), action: CommandAction): Bundle
                = AuthenticationSickFragment.putNextCommandAction(arguments, action)

        @JvmStatic fun getNextCommandAction(arguments: Bundle): CommandAction
                = AuthenticationSickFragment.getNextCommandAction(arguments)
    }
}
