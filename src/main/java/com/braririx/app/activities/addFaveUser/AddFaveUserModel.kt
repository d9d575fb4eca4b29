/*
 * Drives a screen where the user enters an Instagram link, a matching user record is loaded, and
 * confirming adds that user as a favourite, optionally also selecting it within a data scope.
 * Screen state lives in relays: the current step, the loaded user, a progress flag and one-shot
 * messages, all delivered to observers on the UI scheduler. loadUser moves the step from NONE to
 * USER_LOADED, confirm moves USER_LOADED to FINISH, and onBackPressed walks back toward EXIT.
 * readFrom and writeTo carry the step, the user's short link and the completion action across a
 * Bundle, and onCleared stops pending loads and coroutines.
 */
package com.braririx.app.activities.addFaveUser

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.model.DataScope
import com.braririx.app.model.RichUserMessage
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.core.mvvm.ParcelableViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddFaveUserModel(application: Application)
    : AndroidViewModel(application),
    ParcelableViewModel {
    companion object {
        private const val TAG = "AddFaveUserModel"
        private val KEY_PREFIX = AddFaveUserModel::class.java.name
        private val INSTAGRAM_USER_SHORT_LINK = KEY_PREFIX + "_instagram_user_id"
        private val STEP_KEY = KEY_PREFIX + "_step"
        private const val COMPLETE_ACTION_KEY = "complete_action_key"
    }

    private val context: Context
        get() = getApplication()
    private val instUsersInteractor =
        ComponentsManager.accountComponentElseThrow().getInstUsersInteractor()
    private val schedulers =
        ComponentsManager.appComponent().schedulersProvider()
    private val coroutinesPools =
        ComponentsManager.appComponent().coroutinesPools()
    private val addFaveUserInteractor =
        ComponentsManager.accountComponentElseThrow().addFaveUserInteractor()
    private val setSelectedUserIIDInteractor =
        ComponentsManager.accountComponentElseThrow().setSelectedUserIIDInteractor()
    private val compositeDisposable = CompositeDisposable()
    private val lifecycleJob = Job()

    var completeAction: CompleteAction? = null

    /**
     * EXIT and FINISH are end states that back presses never leave, and NONE means no user is
     * shown yet.
     */
    enum class Step {
        EXIT, NONE, USER_LOADED, FINISH
    }

    private val _step = BehaviorRelay.createDefault(Step.NONE)!!
    /**
     * A BehaviorRelay replays its latest step to each new observer, and distinctUntilChanged drops
     * repeats of the same step.
     */
    val step: Observable<Step> = _step.observeOn(schedulers.ui).distinctUntilChanged()

    sealed class LoadedUser {
        object NONE : LoadedUser()
        data class OBJECT(val entity: InstUserEntity) : LoadedUser()
    }
    private val _loadedUser = BehaviorRelay.createDefault<LoadedUser>(LoadedUser.NONE)!!
    val loadedUser = _loadedUser.observeOn(schedulers.ui).distinctUntilChanged()

    private val _userProgress = BehaviorRelay.createDefault(false)!!
    val userProgress = _userProgress.observeOn(schedulers.ui).distinctUntilChanged()

    /**
     * A PublishRelay is not replayed, so a message reaches only observers subscribed at the moment
     * it is sent.
     */
    private val _messages = PublishRelay.create<RichUserMessage>()
    val messages: Observable<RichUserMessage> = _messages.observeOn(schedulers.ui)

    override fun readFrom(bundle: Bundle) {
        super.readFrom(bundle)
        // The step is restored by ordinal, so reordering the Step constants changes what a saved
        // bundle restores to.
        _step.accept(Step.values().first { it.ordinal == bundle.getInt(STEP_KEY) })
        if (bundle.containsKey(INSTAGRAM_USER_SHORT_LINK)) {
            // Only the short link is saved, so the user is fetched again here. On failure the step drops
            // to NONE so USER_LOADED never stands without a user.
            instUsersInteractor.get(
                InstUsersInteractor.Request(
                    shortLink = bundle.getString(INSTAGRAM_USER_SHORT_LINK)!!,
                    userDataStrategy = InstUsersInteractor.Request.UserDataStrategy.GET
                )
            ).subscribe({
                _loadedUser.accept(LoadedUser.OBJECT(it))
            }, {
                _step.accept(Step.NONE)
                _loadedUser.accept(LoadedUser.NONE)
            }).let(compositeDisposable::add)
        }
        if (bundle.containsKey(COMPLETE_ACTION_KEY)) {
            // The safe cast leaves completeAction null if the stored value is not a
            // CompleteAction.
            completeAction = bundle.getSerializable(COMPLETE_ACTION_KEY) as? CompleteAction
        }
    }

    override fun writeTo(bundle: Bundle) {
        super.writeTo(bundle)
        bundle.putInt(STEP_KEY, _step.value!!.ordinal)
        completeAction?.also { bundle.putSerializable(COMPLETE_ACTION_KEY, it) }
        (_loadedUser.value as? LoadedUser.OBJECT)?.entity?.also { entity ->
            bundle.putString(INSTAGRAM_USER_SHORT_LINK, entity.shortLink)
        }
    }

    fun confirm() {
        // Confirming does nothing unless a user is both loaded and shown, which keeps a double tap
        // after FINISH from adding the user again.
        if (_step.value != Step.USER_LOADED) return
        val user = (_loadedUser.value as? LoadedUser.OBJECT)?.entity ?: return
        // The job ties this work to the ViewModel, so onCleared cancels it, and values accepted
        // here from the IO thread still reach observers on the UI scheduler.
        GlobalScope.launch(Dispatchers.IO + lifecycleJob) {
            kotlin.runCatching {
                addFaveUserInteractor.executeSuspended(user)
                completeAction?.also {
                    when (it) {
                        is CompleteAction.AddRelation -> {
                            // The selection runs only after the add succeeded, and a failure in
                            // either step shows the toast while the step stays USER_LOADED so the
                            // user can retry.
                            setSelectedUserIIDInteractor.select(it.scope, user.iid)
                        }
                    }
                }
                _step.accept(Step.FINISH)
            }.onFailure {
                _messages.accept(RichUserMessage.toast(getApplication<Application>()
                    .getString(R.string.msg_something_went_wrong)))
            }
        }
    }

    fun onBackPressed() {
        // USER_LOADED goes back to NONE and NONE goes to EXIT, while FINISH and EXIT both lead to
        // EXIT.
        _step.accept(when (_step.value) {
            Step.USER_LOADED -> Step.NONE
            Step.NONE -> Step.EXIT
            Step.EXIT,
            Step.FINISH,
            null -> Step.EXIT
        })
    }

    fun loadUser(link: String) {
        // A new request is ignored while a load is still in progress.
        if (_userProgress.value == true) return
        val userShortLink = link
            .replace("https://instagram.com/", "")
            .replace("http://instagram.com/", "")
            .replace("www.instagram.com/", "")
            .replace("instagram.com/", "")
            .replace(" ", "")
            .replace("@", "")
            .replace("/", "")
        // Re-entering the already loaded short link shows it again without a network call, while a
        // different link clears the old user so it is not shown during the new load.
        _loadedUser.value.also {
            if (it is LoadedUser.OBJECT) {
                if (it.entity.shortLink == userShortLink) {
                    _step.accept(Step.USER_LOADED)
                    _loadedUser.accept(it)
                    return
                } else {
                    _loadedUser.accept(LoadedUser.NONE)
                }
            }
        }
        _userProgress.accept(true)
        // The request runs on the io scheduler and its result is handled on the ui scheduler.
        instUsersInteractor.get(
            InstUsersInteractor.Request(
                userShortLink,
                false,
                userDataStrategy = InstUsersInteractor.Request.UserDataStrategy.LOAD_OR_ERR,
                postsDataStrategy = InstUsersInteractor.Request.PostsDataStrategy.REPLACE_ALL
            )
        ).subscribeOn(schedulers.io)
            .observeOn(schedulers.ui)
            .doFinally {
                // doFinally clears the progress flag after success, error or disposal alike.
                _userProgress.accept(false)
            }.subscribe({
                _loadedUser.accept(LoadedUser.OBJECT(it))
                _step.accept(Step.USER_LOADED)
            }, {
                // A failed load resets the screen to NONE without sending any message.
                _loadedUser.accept(LoadedUser.NONE)
                _step.accept(Step.NONE)
            }).let(compositeDisposable::add)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending user loads, and cancelling the job stops a confirm still in
        // flight.
        compositeDisposable.dispose()
        lifecycleJob.cancel()
    }

    sealed class CompleteAction : Serializable {
        /**
         * The scope is passed to the selection interactor together with the added user's iid.
         */
        data class AddRelation(val scope: DataScope) : CompleteAction(), Serializable
    }
}
