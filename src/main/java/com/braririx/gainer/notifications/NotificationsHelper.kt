package com.braririx.gainer.notifications

/**
 * User-facing alerts for gaining states. cancelAll removes every alert that is shown.
 */
interface NotificationsHelper {

    fun onNotAuthenticated()

    fun onSomeMessage(message: String)

    fun onSmthWentWrong(thr: Throwable)

    fun cancelAll()

}
