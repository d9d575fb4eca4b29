/*
 * Turns the selected Instagram profile, its post pages and the user's points state into observable
 * screen state, and runs the commands that refresh, page, search and open story ordering. Two
 * mapping stages in init add a "changed" flag to each profile and post pack by comparing it with
 * the previous one. The results go into relays, which the UI reads only through the read-only
 * Binder. Refresh and paging share the refreshing and loadingMore flags so they do not overlap.
 * onCleared cancels coroutine jobs and disposes every subscription held in disposables.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.viewModel

import androidx.lifecycle.ViewModel
import com.braririx.AppLogs
import com.braririx.app.MainCoroutineScope
import com.braririx.app.activities.main.fragments.tabs.posts.model.Posts
import com.braririx.app.activities.main.fragments.tabs.posts.model.User
import com.braririx.app.dialogs.storyOrder.StoryOrderDialogFragment
import com.braririx.app.implementation
import com.braririx.app.interactors.profile.GetSelectedProfileInteractor
import com.braririx.app.interactors.profile.GetSimplePostsInteractor
import com.braririx.app.interactors.profile.LoadMorePostsInteractor
import com.braririx.app.interactors.profile.PresentProfileInteractor
import com.braririx.app.interactors.profile.RefreshPostsInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.instagram.PagedSimplePostsPackWithHasNext
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.acceptProgress
import com.braririx.app.utils.rx.safetySubscribe
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ProfileViewModel(
    getSimplePostsInteractor: GetSimplePostsInteractor,
    getSelectedProfileInteractor: GetSelectedProfileInteractor,
    private val account: AccountInfo,
    private val userMessagesBus: UserMessagesBus,
    private val refreshPostsInteractor: RefreshPostsInteractor,
    private val loadMorePostsInteractor: LoadMorePostsInteractor,
    private val presentProfileInteractor: PresentProfileInteractor,
    private val userPointsRepository: UserPointsRepository
) : ViewModel(),
    MainCoroutineScope by implementation(TAG) {

    /**
     * Set when the load-more subscription starts and cleared in doFinally, so a second
     * loadMorePosts call while one is running does nothing.
     */
    private var loadingMore = false
    /**
     * Also checked by loadMorePosts, so paging cannot start while a refresh is running.
     */
    private var refreshing = false
    private val disposables = CompositeDisposable()

    /**
     * Both progress relays start at false, so a new Binder subscriber gets a value right away.
     */
    private val updateProgress = BehaviorRelay.createDefault<Boolean>(false)
    private val searchProgress = BehaviorRelay.createDefault<Boolean>(false)
    /**
     * These two relays have no default. Subscribers see nothing until the first upstream emission,
     * and loadMorePosts is a no-op until posts holds a value.
     */
    private val current = BehaviorRelay.create<User>()
    private val posts = BehaviorRelay.create<Posts>()

    internal val needMigration = BehaviorRelay.createDefault<Boolean>(false)

    /**
     * distinctUntilChanged drops consecutive values that are equal by equals, so repeated
     * identical state does not rebind the UI.
     */
    val binder = Binder(
        updateProgress = updateProgress.distinctUntilChanged(),
        searchProgress = searchProgress.distinctUntilChanged(),
        current = current.distinctUntilChanged(),
        posts = posts.distinctUntilChanged(),
        needMigration = needMigration.distinctUntilChanged()
    )

    init {
        getSelectedProfileInteractor.observe()
            .map(object : Function<InstUserEntity, User> {
                @Volatile
                var cached: InstUserEntity? = null

                override fun apply(t: InstUserEntity): User {
                    // Reading the volatile field once gives a single snapshot for the whole
                    // comparison.
                    val _cached = cached
                    return User(
                        self = account.siteId == t.iid,
                        entity = t,
                        changed = _cached?.iid != t.iid
                    ).also {
                        cached = t
                    }
                }
            })
            .doOnEach {
                AppLogs.i(TAG, "Переключено на профиле: ${it.value?.entity?.shortLink}")
            }
            .safetySubscribe(
                disposables = disposables,
                complete = { current.accept(it) },
                error = { }
            )

        getSimplePostsInteractor.observe()
            .map(object : Function<PagedSimplePostsPackWithHasNext, Posts> {

                @Volatile
                var cachedIID: String? = null

                override fun apply(pack: PagedSimplePostsPackWithHasNext): Posts {
                    // Unlike User, the first pack counts as unchanged. For owners a, a, b the
                    // flags are false, false, true.
                    val changed = when {
                        cachedIID == null -> false
                        else -> cachedIID != pack.ownerIID
                    }

                    return Posts(
                        changed = changed,
                        hasNext = pack.hasNext,
                        paged = pack.paged
                    ).also {
                        cachedIID = pack.ownerIID
                    }
                }

            })
            .doOnEach {
                AppLogs.i(TAG, "Переключено на посты: ${it?.value?.changed} | ${it?.value?.paged?.size}")
            }
            .safetySubscribe(
                disposables = disposables,
                complete = { posts.accept(it) },
                error = { }
            )

        // The synchronous read seeds needMigration before the stream arrives. If get returns null,
        // the flag stays at its default of false.
        userPointsRepository.get()?.also {
            needMigration.accept(!it.converted)
        }

        userPointsRepository.observe()
            .subscribe({
                // Empty values are skipped, so the last known migration state is kept. Errors from
                // this stream are ignored.
                it.useIfPresent { userPoints ->
                    needMigration.accept(!userPoints.converted)
                }
            }, { }).also { disposables.add(it) }
    }

    fun refresh() {
        // Points refresh runs on every call, even when a post refresh is already in progress,
        // because the refreshing check comes after it.
        userPointsRepository.refresh()
            .subscribe(STUB_1, STUB_1).also { disposables.add(it) }

        if (refreshing) return
        refreshPostsInteractor.execute()
            .doOnSubscribe {
                refreshing = true
                updateProgress.accept(true)
            }
            .doFinally {
                refreshing = false
                updateProgress.accept(false)
            }
            .safetySubscribe(disposables)
    }

    fun loadMorePosts() {
        if (refreshing || loadingMore) return
        // Needs an existing posts value with hasNext set. Otherwise nothing is requested.
        posts.value?.also {
            if (!it.hasNext) return
            loadMorePostsInteractor.execute()
                .doOnSubscribe { loadingMore = true }
                .doFinally { loadingMore = false }
                .safetySubscribe(disposables = disposables)
        }
    }

    fun search(link: String) {
        presentProfileInteractor.present(link)
            .acceptProgress(searchProgress)
            .safetySubscribe(disposables)
    }

    fun makeStoriesOrder() {
        // Runs in the scope delegated from implementation(TAG), and cancelJobs in onCleared stops
        // it.
        launch {
            try {
                current.value?.also {
                    StoryOrderDialogFragment.show(
                        StoryOrderDialogFragment.Params(
                            targetShortLink = it.entity.shortLink
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled job is not reported to the user as
                // a failure.
                throw e
            } catch (e: Throwable) {
                // Any other failure is sent to the message bus under the "profile" key.
                userMessagesBus.send("profile", e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelJobs()
        // clear disposes every subscription made in init and by the command methods.
        disposables.clear()
    }

    /**
     * Read-only view of the relays, so the UI can observe the state but cannot push values into
     * it.
     */
    data class Binder(
        val updateProgress: Observable<Boolean>,
        val searchProgress: Observable<Boolean>,
        val current: Observable<User>,
        val posts: Observable<Posts>,
        val needMigration: Observable<Boolean>
    )

    companion object {
        private const val TAG = "ProfileViewModel"
    }
}
