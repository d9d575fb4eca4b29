/*
 * Contract for UI-side observation of the current account's user points, wrapped in KOptional.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserPoints

import io.reactivex.Observable

import utils.KOptional

interface CurrentAccountUserPointsObserver {
    fun observeOnUI(): Observable<KOptional<UserPoints>>
}
