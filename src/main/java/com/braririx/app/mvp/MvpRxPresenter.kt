/*
 * Gives presenters one place to own their RxJava subscriptions, LiveData observers and boolean
 * flags, and to release them. Every bindSubscribe overload subscribes its source, filling in the
 * error stub when no error handler is given, and passes the resulting Disposable to bind. bind
 * adds it to the shared composite and, when a key is given, to the keyed cache. A keyed bind first
 * disposes any subscription already stored under that key, so repeating a keyed call keeps only
 * the newest. onDestroy releases everything and resets the flags.
 */
package com.braririx.app.mvp

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.arellomobile.mvp.MvpView
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class MvpRxPresenter<T: MvpView>: CustomMvpPresenter<T>() {

    /**
     * A missing key reads as false through getFlag, so a flag that was never set behaves like a
     * disabled one.
     */
    private val flags = HashMap<String, Boolean>()

    private val disposables = CompositeDisposable()
    /**
     * Keyed disposables live in both collections; this map only indexes them by key so one can be
     * cancelled on its own while the composite still covers it at destroy time.
     */
    private val disposablesCache = HashMap<String, Disposable>()

    /**
     * Returns the value previously stored under the key, or null if there was none, as HashMap.put
     * does.
     */
    protected fun setFlag(key: String, value: Boolean) = flags.put(key, value)
    protected fun enableFlag(key: String) = setFlag(key, true)
    protected fun disableFlag(key: String) = setFlag(key, false)

    protected fun getFlag(key: String) = flags[key] ?: false

    protected inline fun ifFlagEnabled(key: String, action: () -> Unit) {
        if(getFlag(key)) {
            action()
        }
    }

    protected inline fun ifFlagDisabled(key: String, action: () -> Unit) {
        if(!getFlag(key)) {
            action()
        }
    }

    // Swallows errors of subscriptions made without an explicit error handler
    private val errorStub = { thr: Throwable -> }

    protected fun <T> LiveData<T>.bindSubscribe(onNext: (T) -> Unit) {
        // The presenter itself is passed as the lifecycle owner, so LiveData drops the observer
        // when that lifecycle is destroyed; these observers are never added to the composite.
        this.observe(this@MvpRxPresenter, Observer<T> { onNext(it) })
    }

    /**
     * Tagged Single subscriptions go through bind(tag), so a newer one with the same tag cancels
     * the older.
     */
    protected fun <T> Single<T>.bindSubscribe(tag: String, onSuccess: (T) -> Unit) {
        bindSubscribe(tag, onSuccess, errorStub)
    }

    protected fun <T> Single<T>.bindSubscribe() = bindSubscribe(STUB_1)

    fun <T> Single<T>.bindSubscribe(onSuccess: (T) -> Unit) =
            bindSubscribe(onSuccess, errorStub)

    protected fun <T> Single<T>.bindSubscribe(tag: String, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(onSuccess, onError).bind(tag)

    fun <T> Single<T>.bindSubscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
            subscribe(onSuccess, onError).bind()

    fun <T> Observable<T>.bindSubscribe(key: String, onItem: (T) -> Unit) {
        bindSubscribe(key, onItem, errorStub)
    }

    protected fun <T> Observable<T>.bindSubscribe(onItem: (T) -> Unit) =
            bindSubscribe(onItem, errorStub)

    protected fun <T> Observable<T>.bindSubscribe(key: String, onItem: (T) -> Unit, onError: (Throwable) -> Unit) =
            subscribe(onItem, onError).bind(key)

    protected fun <T> Observable<T>.bindSubscribe(onItem: (T) -> Unit, onError: (Throwable) -> Unit) =
            subscribe(onItem, onError).bind()

    protected fun <T> Flowable<T>.bindSubscribe(key: String, onItem: (T) -> Unit,
                                                onError: (Throwable) -> Unit) =
            subscribe(onItem, onError).bind(key)

    protected fun <T> Flowable<T>.bindSubscribe(key: String, onItem: (T) -> Unit) =
            subscribe(onItem, errorStub).bind(key)

    protected fun <T> Flowable<T>.bindSubscribe(onItem: (T) -> Unit) =
            bindSubscribe(onItem, errorStub)

    protected fun <T> Flowable<T>.bindSubscribe(onItem: (T) -> Unit,
                                                onError: (Throwable) -> Unit) =
            subscribe(onItem, onError).bind()


    fun Completable.bindSubscribe() =
            bindSubscribe(STUB_0)

    fun Completable.bindSubscribe(onComplete: () -> Unit) =
            bindSubscribe(onComplete, errorStub)

    protected fun Completable.bindSubscribe(onComplete: () -> Unit,
                                            onError: (Throwable) -> Unit) =
            subscribe(onComplete, onError).bind()


    // The same subscriptions with the source as the first argument (JVM name apart from the
    // extension forms, which have the same JVM signatures). A trailing lambda is the item handler.
    @JvmName("bindSource")
    protected fun <T> bindSubscribe(bindObservable: Observable<T>, onNext: (T) -> Unit = STUB_1) =
            bindObservable.bindSubscribe(onNext)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(bindObservable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
            bindObservable.bindSubscribe(onNext, onError)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(bindObservable: Observable<T>, key: String, onNext: (T) -> Unit) =
            bindObservable.bindSubscribe(key, onNext)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(single: Single<T>, onSuccess: (T) -> Unit = STUB_1) =
            single.bindSubscribe(onSuccess)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
            single.bindSubscribe(onSuccess, onError)

    @JvmName("bindSource")
    protected fun bindSubscribe(completable: Completable, onComplete: () -> Unit = STUB_0) =
            completable.bindSubscribe(onComplete)

    @JvmName("bindSource")
    protected fun bindSubscribe(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) =
            completable.bindSubscribe(onComplete, onError)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(flowable: Flowable<T>, onNext: (T) -> Unit) =
            flowable.bindSubscribe(onNext)

    @JvmName("bindSource")
    protected fun <T> bindSubscribe(liveData: LiveData<T>, onNext: (T) -> Unit) =
            liveData.bindSubscribe(onNext)

    @JvmName("bindSource")
    protected fun bind(disposable: Disposable) = disposable.bind()

    protected fun Disposable.bind() = disposables.add(this)

    /**
     * The new disposable is added first, and only then is the key looked up; dispose(it) finds the
     * previous cache entry, not this one. Binding under "load" twice therefore disposes the first
     * subscription and caches the second. A null key only adds to the composite.
     */
    fun Disposable.bind(key: String?) {
        disposables.add(this)
        key?.let {
            dispose(it)
            disposablesCache[it] = this
        }
    }

    protected fun bindDisposable(disposable: Disposable) =
            disposable.bind()

    protected fun bindDisposable(key: String, disposable: Disposable) {
        disposable.bind(key)
    }

    /**
     * Unknown keys are ignored. Removing from the composite as well keeps it from holding a
     * disposed entry until onDestroy.
     */
    fun dispose(key: String) {
        disposablesCache.remove(key)?.let {
            it.dispose()
            disposables.remove(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every bound subscription, keyed or not, but unlike dispose leaves the
        // composite usable for later binds.
        disposables.clear()
        disposablesCache.clear()
        // Emptying the map makes every getFlag return false afterwards.
        flags.clear()
    }

    companion object {
        private const val TAG = "RxMvpPresenter"
    }
}
