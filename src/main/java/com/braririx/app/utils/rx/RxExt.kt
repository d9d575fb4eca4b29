/*
 * RxJava 2 helpers for subscribing, combining and creating streams. The safetySubscribe overloads
 * subscribe with both a value and an error consumer, then register the Disposable in a
 * CompositeDisposable, so disposing that container cancels every stream added this way. The
 * combineLatest variants pack values into Pair or Triple, or fold booleans with AND or OR. The
 * create helpers and emitter extensions check isDisposed before signalling, and they log thrown
 * errors through Scout before passing them to the emitter.
 */
package com.braririx.app.utils.rx

import android.widget.EditText
import com.torbelia.scout.Scout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

private const val TAG = "RxUtils"

/**
 * These no-op lambdas are the default callbacks. STUB_1 takes Any?, so it fits both (T) -> Unit
 * and (Throwable) -> Unit, because function parameters are contravariant.
 */
val ERROR_HANDLER_STUB: (Throwable) -> Unit = {}
val STUB_0: () -> Unit = {}
@PublishedApi
internal val STUB_1: (Any?) -> Unit = {}
@PublishedApi
internal val STUB_2: (Any?, Any?) -> Unit = {_, _ ->}
@PublishedApi
internal val STUB_3: (Any?, Any?, Any?) -> Unit = {_, _, _ ->}

@Suppress("NOTHING_TO_INLINE")
inline fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Returns a plain Kotlin lambda. combineLatestToPair passes it to the three-argument
 * combineLatest, which wraps it in a BiFunction.
 */
fun <T1, T2> pair() = { t1: T1, t2: T2 -> t1 to t2}

fun <T1, T2> combineLatestToPair(
        source1: ObservableSource<T1>,
        source2: ObservableSource<T2>
) = combineLatest(source1, source2, pair())

/**
 * Returns an RxJava BiFunction, for Rx operators that take one directly.
 */
fun <V1, V2> toPair() = BiFunction { t1: V1, t2: V2 -> t1 to t2 }

/**
 * Because an error consumer is always passed, errors go to it and not to RxJava's global handler.
 * With the default, errors are silently ignored.
 */
fun <T> Flowable<T>.safetySubscribe(
        disposables: CompositeDisposable,
        complete: (T) -> Unit = STUB_1,
        error: (Throwable) -> Unit = STUB_1
): Disposable = subscribe(
        Consumer { complete(it) },
        Consumer { error(it) }
).also { disposables.add(it) }

/**
 * doFinally runs on completion, error or disposal, so the consumer gets false after every true.
 */
fun <T> Observable<T>.acceptProgress(consumer: Consumer<Boolean>): Observable<T>
        = doOnSubscribe { consumer.accept(true) }.doFinally { consumer.accept(false) }

fun <T> Observable<T>.safetySubscribe(
        disposables: CompositeDisposable,
        complete: (T) -> Unit = STUB_1,
        error: (Throwable) -> Unit = STUB_1
): Disposable = subscribe(
        Consumer { complete(it) },
        Consumer { error(it) }
).also { disposables.add(it) }

fun Completable.acceptProgress(consumer: Consumer<Boolean>): Completable
        = doOnSubscribe { consumer.accept(true) }.doFinally { consumer.accept(false) }

fun Completable.safetySubscribe(
        disposables: CompositeDisposable,
        complete: () -> Unit = STUB_0,
        error: (Throwable) -> Unit = STUB_1
): Disposable = subscribe(
        { complete() },
        Consumer { error(it) }
).also { disposables.add(it) }

fun <T1, T2> combineLatest(
        source1: ObservableSource<T1>,
        source2: ObservableSource<T2>
): Observable<Pair<T1, T2>> = Observable.combineLatest(
        source1,
        source2,
        BiFunction { t1: T1, t2: T2 -> t1 to t2 }
)

fun <T1, T2, T3> combineLatest(
        source1: ObservableSource<T1>,
        source2: ObservableSource<T2>,
        source3: ObservableSource<T3>
): Observable<Triple<T1, T2, T3>> = Observable.combineLatest(
        source1,
        source2,
        source3,
        Function3 { t1: T1, t2: T2, t3: T3 -> Triple(t1, t2, t3) }
)

fun <T1, T2, R> combineLatest(
        source1: ObservableSource<T1>,
        source2: ObservableSource<T2>,
        biFunction: (T1, T2) -> R
): Observable<R> = Observable.combineLatest(
        source1,
        source2,
        BiFunction { t1: T1, t2: T2 -> biFunction(t1, t2) }
)

/**
 * startTime is created once per slowDownTo call and reset in doOnSubscribe. It holds the
 * subscription time, so the delay covers only what remains of the minimum. Example: time 500 ms
 * with the source taking 200 ms gives a 300 ms delay. With a remainder of 10 ms or less, the item
 * is emitted at once.
 */
fun <T> Single<T>.slowDownTo(time: Long, unit: TimeUnit) = MutableWrapper(System.currentTimeMillis()).let { startTime ->
    doOnSubscribe { startTime.obj = System.currentTimeMillis() }
            .flatMap { data ->
                unit.toMillis(time).let { delayMs ->
                    delayMs - (System.currentTimeMillis() - startTime.obj)
                }.let { duration ->
                    if (duration > 10)
                        // Single.delay without a scheduler argument emits on RxJava's computation
                        // scheduler.
                        Single.just(data).delay(duration, TimeUnit.MILLISECONDS)
                    else
                        Single.just(data)
                }
            }
}

/**
 * The catch routes through the SingleEmitter.error extension below, so nothing is signalled if the
 * emitter is already disposed.
 */
fun <T> catch_(emitter: SingleEmitter<T>, block: () -> Unit) {
    try {
        block()
    } catch (thr: Throwable) {
        Scout.e("catch()", "", thr)
        emitter.error(thr)
    }
}

/**
 * The JvmName avoids a JVM signature clash, because this extension compiles to the same static
 * signature as the function above.
 */
@JvmName("catchOf")
fun <T> SingleEmitter<T>.catch_(block: () -> Unit) = catch_(this, block)

/**
 * Zero sources throw and one source is returned unchanged. More sources fold pairwise from the
 * left, so a, b, c become ((a AND b) AND c). Nothing is emitted until every source has emitted at
 * least once.
 */
fun combineLatestAND(vararg obss: Observable<Boolean>): Observable<Boolean> {
    return when ( obss.size ) {
        0 -> throw RuntimeException()
        1 -> obss[0]
        2 -> combineLatestAND(obss[0], obss[1])
        else -> {
            var observable = combineLatestAND(obss[0], obss[1])
            for (i in 2 until obss.size) {
                observable = combineLatestAND(observable, obss[i])
            }
            observable
        }
    }
}

fun combineLatestAND(
        obs1: Observable<Boolean>,
        obs2: Observable<Boolean>
): Observable<Boolean> =  Observable.combineLatest(obs1, obs2,
        BiFunction<Boolean, Boolean, Boolean>{ t1, t2 -> t1 && t2 }
)

/**
 * This has the same folding shape as combineLatestAND, but uses OR.
 */
fun combineLatestOR(vararg obss: Observable<Boolean>): Observable<Boolean> {
    return when ( obss.size ) {
        0 -> throw IllegalAccessException()
        1 -> obss[0]
        2 -> combineLatestOR(obss[0], obss[1])
        else -> {
            var observable = combineLatestOR(obss[0], obss[1])
            for (i in 2 until obss.size) {
                observable = combineLatestOR(observable, obss[i])
            }
            observable
        }
    }
}

fun combineLatestOR(obs1: Observable<Boolean>, obs2: Observable<Boolean>): Observable<Boolean> {
    return Observable.combineLatest(obs1, obs2,
            BiFunction<Boolean, Boolean, Boolean>{ t1, t2 -> t1 || t2 }
    )
}

/**
 * A null receiver gives a stream that completes without emitting anything.
 */
@Suppress("SpellCheckingInspection")
inline fun <T: Any> T?.observeIfExists(): Observable<T> =
        if(this == null) Observable.empty() else Observable.just(this)

/**
 * RxTextView emits the current text on subscribe, and skipInitialValue drops that first emission.
 */
fun EditText.textChanges(skipInitialValue: Boolean = false): Observable<CharSequence> =
        RxTextView.textChanges(this).run { return@run if (skipInitialValue) skipInitialValue() else this }

fun CompositeDisposable.add(provider: () -> Disposable) {
    add(provider())
}

/**
 * Disposal is checked before and after the block, so a disposed subscriber receives no terminal
 * signal. Exceptions from the block are logged and then forwarded as onError unless the emitter is
 * disposed.
 */
@Suppress("SpellCheckingInspection")
inline fun createCompletable(
        crossinline block: (CompletableEmitter) -> Unit
): Completable = Completable.create { emitter ->
    try {
        if (emitter.isDisposed) return@create
        block(emitter)
        if (emitter.isDisposed) return@create
        emitter.onComplete()
    } catch (thr: Throwable) {
        Scout.e("CompletableBuilder", "", thr)
        if (emitter.isDisposed) return@create
        emitter.onError(thr)
    }
}

/**
 * The block's result is passed to onSuccess, and anything thrown is logged and forwarded by
 * catch_.
 */
inline fun <T> emmitItem(
        crossinline block: () -> T
): Single<T> = Single.create { emitter ->
    catch_(emitter) { emitter.onSuccess(block()) }
}

inline fun <T> SingleEmitter<T>.success(value: T): SingleEmitter<T> {
    if ( !isDisposed ) {
        onSuccess(value)
    }
    return this
}

inline fun <T> SingleEmitter<T>.error(thr: Throwable): SingleEmitter<T> {
    if ( !isDisposed ) {
        onError(thr)
    }
    return this
}

/**
 * The block runs only if the emitter is already disposed at call time. It is not registered for a
 * later disposal.
 */
inline fun <T> SingleEmitter<T>.onDisposed(block: () -> Unit): SingleEmitter<T> {
    if ( isDisposed ) {
        block()
    }
    return this
}

/**
 * When serialized is true, onNext calls from several threads are delivered one at a time.
 */
inline fun <T> publisher(serialized: Boolean): Subject<T>
        = if (serialized) PublishSubject.create<T>().toSerialized() else PublishSubject.create()

/**
 * No cast is needed, because (Any?) -> Unit is a subtype of (P1) -> Unit.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <P1> stub1(): (P1) -> Unit = STUB_1

@Suppress("NOTHING_TO_INLINE")
inline fun <P1, P2> stub2(): (P1, P2) -> Unit = STUB_2

@Suppress("NOTHING_TO_INLINE")
inline fun <P1, P2, P3> stub3(): (P1, P2, P3) -> Unit = STUB_3

/**
 * Returns the Boolean result of CompositeDisposable.add.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Disposable.addTo(holder: CompositeDisposable) = holder.add(this)
