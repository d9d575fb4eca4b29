/*
 * Loads the languages a user can pick, lets one be chosen, and signals when the screen is done.
 * Construction subscribes to the available-languages stream and pushes each result, wrapped as
 * LOADED, into a replaying relay that starts as LOADING. select runs the interactor in a coroutine
 * on the IO dispatcher. Success and failure both end with an emit on the finish relay, and errors
 * from loading or selecting go to the user-messages bus under "top".
 */
package com.braririx.app.activities.main.fragments.tabs.top.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.AppLogs
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor
import com.braririx.app.model.top.AvailableTOPLanguages
import com.braririx.app.model.top.TOPLanguage
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.core.mvvm.ParcelableViewModel
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class SelectTOPUserLanguageViewModel(private val selectTOPUserLanguageInteractor: SelectTOPUserLanguageInteractor,
                                     private val getAvailableTOPLanguagesInteractor: GetAvailableTOPLanguagesInteractor,
                                     private val userMessagesBus: UserMessagesBus) : ViewModel(), ParcelableViewModel, CoroutineScope {
    companion object {
        private const val TAG = "SelectTOPUserLanguageModel"
    }

    /**
     * Parent of every coroutine launched through this scope, so cancelling it in onCleared also
     * stops a select still running.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    sealed class Data {
        object LOADING : Data()
        data class LOADED(val pack: AvailableTOPLanguages) : Data()
    }

    /**
     * Starts as LOADING so a new subscriber gets a state at once, and a late subscriber receives
     * the latest state.
     */
    private val _data = BehaviorRelay.createDefault<Data>(Data.LOADING)
    private val _finish = BehaviorRelay.create<Unit>()
    private val lifecycleDisposables = CompositeDisposable()

    init {
        lifecycleDisposables.add(getAvailableTOPLanguagesInteractor.getUI()
                .map {
                    Data.LOADED(it)
                }
                .subscribe(_data) {
                    userMessagesBus.send("top", it)
                    _finish.accept(Unit)
                })
    }

    fun getData(): Observable<Data> = _data.observeOn(AndroidSchedulers.mainThread())

    fun getFinish(): Observable<Unit> = _finish.observeOn(AndroidSchedulers.mainThread())

    fun select(language: TOPLanguage) {
        // The IO dispatcher overrides Main from coroutineContext while job stays the parent; the
        // handler reports any throwable from the select call.
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            AppLogs.e(TAG, "", throwable)
            userMessagesBus.send("top", throwable)
            _finish.accept(Unit)
        }) {
            selectTOPUserLanguageInteractor.select(language)
            _finish.accept(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()

        lifecycleDisposables.dispose()
        job.cancel()
    }
}
