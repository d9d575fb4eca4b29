/*
 * Contract for reading user points once or as a stream.
 */
package com.braririx.app.interactors

import com.braririx.app.model.user.UserPoints

import io.reactivex.Observable

interface GetUserPointsInteractor {
    fun get(): UserPoints?
    fun observeUI(): Observable<UserPoints>
}
