package com.braririx.app.activities.main.fragments.tabs.top.mvvm

import androidx.lifecycle.ViewModel
import com.torbelia.scout.Scout
import com.braririx.app.interactors.faveUsers.DeleteFaveUserInteractor
import com.braririx.app.interactors.top.GetAvailableTOPTargetUsersInteractor
import com.braririx.app.interactors.top.SelectTOPTargetUserInteractor
import com.braririx.app.model.top.AvailableTOPTargetUsers
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.RxConsumers
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

/**
 * finishEvents fires when the screen should close: after a selection succeeds or fails, or when
 * loading available users fails.
 */
class SelectTOPTargetUserViewModel(
        getAvailableTOPTargetUsersInteractor: GetAvailableTOPTargetUsersInteractor,
        private val selectTOPTargetUserInteractor: SelectTOPTargetUserInteractor,
        private val userMessagesBus: UserMessagesBus,
        private val deleteFaveUserInteractor: DeleteFaveUserInteractor
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val finishRelay = BehaviorRelay.create<Unit>()
    private val dataRelay = BehaviorRelay.create<AvailableTOPTargetUsers>()

    val finishEvents: Observable<Unit>
        get() = finishRelay
    val availableUsersEvents: Observable<AvailableTOPTargetUsers>
        get() = dataRelay

    init {
        // Loading starts in the constructor; each emitted AvailableTOPTargetUsers goes straight
        // into dataRelay as the onNext consumer.
        disposables.add(getAvailableTOPTargetUsersInteractor.invoke()
                .subscribe(dataRelay,
                        { thr ->
                            Scout.e("SelectTOPTargetUserViewModel", "Get available target users!", thr)
                            userMessagesBus.send("top", thr)
                            // A load failure is logged, reported on the "top" channel, and also
                            // emits a finish event.
                            finishRelay.accept(Unit)
                        }))
    }

    fun selectTargetUser(user: TOPTargetUser) {
        // Finishes on both outcomes; only a failure is also reported to the user message bus.
        disposables.add(selectTOPTargetUserInteractor.invoke(user.instagramID)
                .subscribe(
                        { finishRelay.accept(Unit) },
                        { thr ->
                            Scout.e("SelectTOPTargetUserViewModel", "Select target TOP user!", thr)
                            userMessagesBus.send("top", thr)
                            finishRelay.accept(Unit)
                        }
                ))
    }

    fun deleteFaveUser(user: TOPTargetUser) {
        // Errors here are only logged: no user message and no finish event are sent.
        disposables.add(deleteFaveUserInteractor.invoke(user.instagramID)
                .subscribe(RxConsumers.completeAction(),
                        { e -> Scout.e("SelectTOPTargetUserViewModel", "Delete fave user!", e) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object

}
