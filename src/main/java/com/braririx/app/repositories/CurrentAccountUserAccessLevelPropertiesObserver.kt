/*
 * Contract for watching the current account's user access level properties on the UI side, wrapped
 * in KOptional.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserAccessLevelProperties

import io.reactivex.Observable

import utils.KOptional

interface CurrentAccountUserAccessLevelPropertiesObserver {
    fun observeOnUI(): Observable<KOptional<UserAccessLevelProperties>>
}
