/*
 * Keeps a paged list of entities as one immutable PaginationState, appending a page on
 * loadNextPage and replacing the list on reload, and publishes every new state and every error to
 * subscribers on the UI thread. Subclasses supply the data through the underscore hooks: a
 * synchronous prefetch, a cache lookup, a load or reload that yields either a ready page or a
 * deferred Single, and cache write and drop. The loadingNextPage and reloading flags stop requests
 * from overlapping and are changed under the instance lock. reload clears pending subscriptions,
 * which cancels any in-flight next-page load, and finish resets everything to the empty state.
 */
package com.braririx.app.repositories.common.paginator

import android.os.Looper
import android.util.Log
import com.braririx.app.repositories.common.pagesStorage.Page
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import utils.KOptional

abstract class PaginatorCore<Entity : Serializable, ReloadCondition : Serializable>(
  protected val schedulersProvider: SchedulersProvider,
  initiator: (() -> List<Page<Entity>>)? = null
) : Paginator<Entity, ReloadCondition> {
  companion object {
    private const val TAG = "AbstractPaginator"
    private const val DEBUG = false
  }

  /**
   * Holds exactly one of [left] (an immediately available value) or [right] (a deferred one).
   */
  data class XorKPair<L : Any, R : Any>(val left: L?, val right: R?) {
    /**
     * Exactly one side must be non-null; both null or both set throws at construction.
     */
    init {
      if ((left == null) == (right == null)) {
        throw IllegalArgumentException("value1: $left, value2: $right!")
      }
    }

    /**
     * Returns a new pair with the transformed left value, or this same pair when only right is
     * set.
     */
    fun applyForLeftIfExists(block: (L) -> L): XorKPair<L, R> =
        if (left != null) Companion.left(block(left)) else this

    fun applyForRightIfExists(block: (R) -> R): XorKPair<L, R> =
        if (right != null) Companion.right(block(right)) else this

    fun <T> ifLeftPresent(block: (L) -> T?): T? =
        left?.let(block)

    fun <T> ifRightPresent(block: (R) -> T?): T? =
        right?.let(block)


    companion object {
      fun <L : Any, R : Any> left(value: L) =
          XorKPair<L, R>(value, null)

      fun <L : Any, R : Any> right(value: R) =
          XorKPair<L, R>(null, value)
    }
  }


  /**
   * A non-empty initiator result seeds the state: pages [a,b] with cursor c1 and [c] with cursor
   * c2 give entities [a,b,c] and cursor c2. A null initiator or an empty list gives the empty
   * state.
   */
  protected var state: PaginationState<Entity, ReloadCondition> =
      initiator
          ?.invoke()
          ?.takeIf(List<Page<Entity>>::isNotEmpty)
          ?.let { presetPages ->
            PaginationState.castEmptyState<Entity, ReloadCondition>().copy(
                nextPageCursor = presetPages[presetPages.lastIndex].nextPageCursor,
                hasNextPage = presetPages[presetPages.lastIndex].hasNextPage,
                entities = presetPages.flatMap { it.entities }
            )
          }
          ?: PaginationState.castEmptyState()

  override val hook = object : Paginator.Hook<Entity, ReloadCondition> {
    override fun modifyState(
      block: (PaginationState<Entity, ReloadCondition>) -> PaginationState<Entity, ReloadCondition>
    ): PaginationState<Entity, ReloadCondition> {
      // Runs under the same lock as loadNextPage and reload, and notifies only when the new state
      // differs by equals; the new state is returned either way.
      synchronized(this@PaginatorCore) {
        val newState = block.invoke(state)
        if (state != newState) {
          state = newState
          notifyStateChanged()
        }
        return newState
      }
    }
  }

  private val disposables = CompositeDisposable()
  /**
   * Serialized so that onNext from several threads is never concurrent. A PublishSubject gives
   * late subscribers no past states, which is why observeStateWithStart exists.
   */
  private val stateObservable: Subject<PaginationState<Entity, ReloadCondition>> =
      PublishSubject.create<PaginationState<Entity, ReloadCondition>>().toSerialized()

  private val errorObservable: Subject<Throwable> =
      PublishSubject.create<Throwable>().toSerialized()

  private var loadingNextPage: Boolean = false
  private var reloading: Boolean = false

  @Synchronized
  override fun loadNextPage() {
    val state = state

    // Does nothing while a reload or another page load is running, or once the last page has been
    // reached.
    if (reloading || loadingNextPage || !state.hasNextPage) {
      return
    }

    loadingNextPage = true

    // A prefetched page is appended at once on the calling thread and the flag is cleared;
    // otherwise the cache-then-load chain below runs.
    val prefetched = _prefetch(state)
    prefetched.useIfPresent { prefetchedPage ->
      val resultEntities = state
          .entities
          .toMutableList()
          .apply { addAll(prefetchedPage.entities) }

      // Keeps the reload condition, appends the new entities, takes the cursor and hasNextPage
      // from the new page, and clears any previous error.
      this.state = PaginationState(
          state.reloadCondition,
          false,
          null,
          prefetchedPage.nextPageCursor,
          prefetchedPage.hasNextPage,
          false,
          Paginator.ProgressState.NONE,
          resultEntities
      )
      notifyStateChanged()
      loadingNextPage = false
    }
    prefetched.ifNotPresent {
      this.state = state.copy(
          progressState = Paginator.ProgressState.LOAD_MORE
      )
      // The cache is read on the io scheduler; doFinally clears loadingNextPage under the lock
      // after success, error or disposal.
      disposables.add(emmitItem { _cached(state) }
          .subscribeOn(schedulersProvider.io)
          .flatMap { cachedPage ->
            if (cachedPage.value == null) {
              // When the cache has nothing, _load yields either a ready page or a Single whose
              // optional value is unwrapped; an empty optional makes !! throw, which reaches the
              // error handler.
              _load(state).let { pair ->
                val page = pair.left
                val source = pair.right
                // Only pages fetched through the Single are written to the cache; a ready page is
                // used as is.
                page?.let {
                  Single.just(it)
                      .observeOn(schedulersProvider.io)
                } ?: source!!.map { it.value!! }
                    .doOnSuccess { newPage -> _cache(newPage) }
              }
            } else {
              // A cache hit skips both _load and _cache.
              Single.just(cachedPage.value)
            }
          }
          .doFinally { synchronized(this@PaginatorCore) { loadingNextPage = false } }
          .subscribe(
              { loadedPage -> synchronized(this@PaginatorCore) {
                val resultEntities = state
                    .entities
                    .toMutableList()
                    .apply { addAll(loadedPage.entities) }

                this.state = PaginationState(
                    state.reloadCondition,
                    false,
                    null,
                    loadedPage.nextPageCursor,
                    loadedPage.hasNextPage,
                    false,
                    Paginator.ProgressState.NONE,
                    resultEntities
                )
                notifyStateChanged()
              } },
              { error -> synchronized(this@PaginatorCore) {
                if (DEBUG) {
                  Log.e(TAG, "loadNextPage()", error)
                }
                // Entities and cursor are left unchanged, so calling loadNextPage again retries
                // the same cursor.
                this.state = state.copy(
                    hasLoadingError = true,
                    loadingError = error,
                    progressState = Paginator.ProgressState.NONE)
                notifyStateChanged()
                // The error goes out both inside the state and on the separate error stream.
                notifyError(error)
              } }
          ))
    }
  }

  @Synchronized
  override fun reload(reloadCondition: ReloadCondition?) {
    // A second reload while one is running is ignored rather than queued.
    if (reloading) {
      if (DEBUG) {
        Log.e(TAG, "reload() -> reloading: $reloading")
      }
      return
    }

    // Disposes any running page load and any pending UI delivery; loadingNextPage is reset because
    // that load will never finish.
    disposables.clear()
    reloading = true
    loadingNextPage = false
    state = state.copy(
        progressState = Paginator.ProgressState.RELOADING
    )
    notifyStateChanged()

    _reload(null).apply {
      // A ready page drops the cache, caches the new first page and replaces the entities instead
      // of appending them.
      this.ifLeftPresent { page ->
        _dropCache()
        _cache(page)
        this@PaginatorCore.state = PaginationState(
            reloadCondition,
            false,
            null,
            page.nextPageCursor,
            page.hasNextPage,
            true,
            Paginator.ProgressState.NONE,
            page.entities
        )
        notifyStateChanged()
        reloading = false
      }

      // A deferred result is subscribed on io, and reloading is cleared in doFinally under the
      // lock.
      this.ifRightPresent { observable ->
        disposables.add(observable
            .subscribeOn(schedulersProvider.io)
            .map { it.value!! }
            .doFinally { synchronized(this@PaginatorCore) { reloading = false } }
            .subscribe(
                { page -> synchronized(this@PaginatorCore) {
                  _dropCache()
                  _cache(page)
                  this@PaginatorCore.state = PaginationState(
                      reloadCondition,
                      false,
                      null,
                      page.nextPageCursor,
                      page.hasNextPage,
                      true,
                      Paginator.ProgressState.NONE,
                      page.entities
                  )
                  notifyStateChanged()
                } },
                { error -> synchronized(this@PaginatorCore) {
                  if (DEBUG) {
                    Log.e(TAG, "loadNextPage()", error)
                  }
                  // Reads the current state, so entities from before the reload are kept alongside
                  // the error.
                  this@PaginatorCore.state = this@PaginatorCore.state.copy(
                      hasLoadingError = true,
                      loadingError = error,
                      progressState = Paginator.ProgressState.NONE)
                  notifyStateChanged()
                  notifyError(error)
                } }
            ))
      }
    }
  }

  protected abstract fun _prefetch(state: PaginationState<Entity, ReloadCondition>): KOptional<Page<Entity>>
  protected abstract fun _cached(state: PaginationState<Entity, ReloadCondition>): KOptional<Page<Entity>>
  protected abstract fun _load(
      state: PaginationState<Entity, ReloadCondition>
  ): XorKPair<Page<Entity>, Single<KOptional<Page<Entity>>>>

  protected abstract fun _cache(page: Page<Entity>)
  protected abstract fun _reload(reloadCondition: ReloadCondition?): XorKPair<Page<Entity>, Single<KOptional<Page<Entity>>>>

  protected abstract fun _dropCache()

  /**
   * Takes a snapshot so the delivered state cannot change later. On the main thread it emits
   * directly; otherwise it posts to the ui scheduler. Posted deliveries live in disposables, so
   * reload or finish can drop them.
   */
  private fun notifyStateChanged() {
    val state = state
    if (isUIThread()) {
      stateObservable.onNext(state)
    } else {
      disposables.add(Single.just(state)
          .observeOn(schedulersProvider.ui)
          .subscribe(stateObservable::onNext))
    }
  }

  private fun notifyError(thr: Throwable) {
    if (isUIThread()) {
      errorObservable.onNext(thr)
    } else {
      disposables.add(Single.just(thr)
          .observeOn(schedulersProvider.ui)
          .subscribe(errorObservable::onNext))
    }
  }

  /**
   * Cancels all work and resets the flags and the state to the shared empty state without
   * notifying subscribers.
   */
  @Suppress("UNCHECKED_CAST")
  @Synchronized
  override fun finish() {
    disposables.clear()
    state = PaginationState.EMPTY_STATE as PaginationState<Entity, ReloadCondition>
    loadingNextPage = false
    reloading = false
  }

  override fun observeState() =
      stateObservable

  /**
   * The starting value is the state at the moment this method is called, not when the subscription
   * is made.
   */
  override fun observeStateWithStart() =
      stateObservable
          .startWith(state)

  override fun observeErrors() =
      errorObservable
          .observeOn(schedulersProvider.ui)

  /**
   * Threads without a Looper have a null myLooper, so they count as non-UI.
   */
  private fun isUIThread() =
      Looper.myLooper() == Looper.getMainLooper()
}
