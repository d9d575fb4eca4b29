/*
 * Mirrors the interactor's user points into a BehaviorRelay, so each binder.points subscriber gets
 * the latest value at once and then every update.
 */
package com.braririx.app.mvvm

import androidx.lifecycle.ViewModel
import com.braririx.app.interactors.GetUserPointsInteractor
import com.braririx.app.model.user.UserPoints
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class UserPointsViewModel(
    getUserPointsInteractor: GetUserPointsInteractor
) : ViewModel() {

    data class Binder(
        val points: Observable<UserPoints>
    )

    private val points = BehaviorRelay.create<UserPoints>()
    val binder = Binder(points)

    init {
        getUserPointsInteractor.observeUI().subscribe(points)
    }

}
