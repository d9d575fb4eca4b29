/*
 * Manages the TOP list of users to follow: it loads the list, starts follows and confirms them
 * with the server, and keeps everything in one TopInteractor.State held by stateHolder. Every
 * change goes through stateHolder.update or updateState with a function from old state to new.
 * Work runs in coroutines on the IO dispatcher tied to lifecycle.job. refresh and
 * refreshProfileState check a state flag under the object lock before launching, so runs do not
 * overlap. When the app's activity resumes, each user in manual-subscribing status is pushed into
 * confirmationChannel. The single loop in startBackgroundWork takes those users one at a time,
 * calls the follow API and passes the code to parseFollowApiResult, which records the follow or
 * throws.
 */
package com.braririx.app.interactors.top

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import com.braririx.AppLogs
import com.braririx.app.R
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.interactors.StateHolder
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.interactors.updateState
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPWorkerProperties
import com.braririx.data.dao.top.TopUserDTO
import utils.json.toList
import com.braririx.app.model.top.TOPUser
import com.braririx.app.model.top.isAllowed
import com.braririx.app.model.top.isManualSubscribing
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.service.foreground.ForegroundServiceConnector
import com.braririx.app.storages.top.FollowRelationEntity
import com.braririx.app.storages.top.FollowRelationsDAO
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.data.dao.getNullableJSONObject
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel

class TOPInteractorImpl(
    private val api: Api,
    internal val account: AccountInfo,
    internal val followedUsersDAO: FollowRelationsDAO,
    private val userMessagesBus: UserMessagesBus,
    internal val userMessagesManager: UserMessagesManager,
    private val lifecycle: DependencyLifecycleManager,
    private val entitiesUpdater: EntitiesUpdater,
    private val analitica: Analitica,
    internal val activityRouter: ActivityRouter,
    private val getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
    internal val foregroundServiceConnector: ForegroundServiceConnector,
    internal val clientAppPropertiesRepository: ClientAppPropertiesRepository,
    stateHolderFactory: StateHolderFactory
): TopInteractor, StateOwnerImplementation<TopInteractor.State>, DependencyLifecycleManager.Owner, CoroutineScope {

    internal companion object {
        private const val TAG = "TopInteractorImpl"
        private const val SERVICE_TASK_TAG = "top-follow-task"
        private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    }

    /**
     * Maps the numeric result code of the follow call to a named outcome. parseFollowApiResult
     * treats OK and the two already-following codes as success and every other value as failure.
     */
    internal enum class FollowAPIResult(
        private val code: Int
    ) {
        OK(0),
        ALREADY_FOLLOWED(1),
        REPORTED_PARSE_ERROR(2),
        REPORTED_BROKEN(3),
        REPORTED_ALREADY_FOLLOWING(4),
        TOO_EARLY(5),
        LIMIT(6),
        EXHAUSTED(7),
        CORRUPTED_HASH(8),
        EXPIRED_HASH(9),
        UNTRUSTED_HASH(10),
        CORRUPTED_RESULT(11),
        INVALID_SECURE_TOKEN(12),
        EMPTY_PROFILE(13),
        UNSPECIFIED(-1);
        companion object {
            /**
             * Linear search over all values. Any code not listed, for example 42, falls back to
             * UNSPECIFIED, and so does -1, which is UNSPECIFIED's own code.
             */
            fun of(code: Int): FollowAPIResult {
                return values().firstOrNull {
                    it.code == code
                } ?: UNSPECIFIED
            }
        }
    }

    /**
     * Holds only the activity lifecycle subscription made in init, released in onDestroy.
     */
    private val disposables = CompositeDisposable()
    override val stateHolder: StateHolder<TopInteractor.State> = stateHolderFactory.create(TopInteractor.State.STUB)
    /**
     * A rendezvous channel (default capacity), so each send suspends until startBackgroundWork
     * receives the user. The channel itself does not drop duplicates.
     */
    private val confirmationChannel = Channel<TOPUser>()

    /**
     * Built anew on each access from the IO dispatcher, lifecycle.job and a handler that sends
     * uncaught exceptions from launched coroutines to analitica.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + lifecycle.job +
                CoroutineExceptionHandler { _, throwable ->
                    analitica.log(throwable)
                }

    /**
     * The pause after each confirmation in startBackgroundWork: 3 seconds, that is 3000 ms.
     */
    internal val delayMillis: Long
        get() = TimeUnit.SECONDS.toMillis(3)

    /**
     * Timestamp written into each FollowRelationEntity.
     */
    private val currentMillis: Long
        get() = System.currentTimeMillis()

    init {
        lifecycle.registerWeakObserver(this)
        disposables.add(
            activityRouter.observeLifecycleStateEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AppLogs.d(TAG, { it.toString() })
                    // Only ON_RESUME matters, and the event is the second element of the emitted
                    // pair. The send loop runs in a coroutine because send suspends, and it reads
                    // the users list as it is at that moment.
                    if (it.second == Lifecycle.Event.ON_RESUME) launch {
                        stateHolder.state.users.filter {
                            user -> user.status.isManualSubscribing
                        }.forEach {
                            confirmationChannel.send(it.user)
                        }
                    }
                }
        )
        // The confirmation loop starts once, at construction, and lives as long as the coroutine
        // scope.
        launch { startBackgroundWork() }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    @Synchronized
    override fun refresh() {
        // The check and the state change happen under the object lock, so two concurrent calls
        // cannot both launch refreshTop.
        if (stateHolder.state.dataStatus == TopInteractor.TopDataStatus.REFRESHING) return
        stateHolder.update(refreshingStateUpdate)
        launch { refreshTop() }
    }

    @Synchronized
    override fun refreshProfileState() {
        // Runs only when no recheck is in progress and a banner is present. With no banner the
        // call does nothing.
        if (!stateHolder.state.profileStateRefreshing) stateHolder.state.banner?.let {
            updateState(profileRefreshingStateUpdate)
            launch {
                try {
                    val result = api.callFunction("recheckFakeStatus")
                    if (result.isOk) {
                        val bannerRaw = result.data.getNullableJSONObject("fakeUserBanner")
                        val banner = bannerRaw?.let(FakeUserBanner.Companion::of)
                        userMessagesManager.success("top")
                        // A null banner after a successful recheck also triggers a full reload of
                        // the TOP.
                        if (banner == null) refresh()
                        updateState(profileBannerUpdate(banner))
                    } else {
                        throw OtherJsMethodResultException(result)
                    }
                } catch(throwable: Throwable) {
                    updateState(profileRefreshFailedUpdate)
                    // yield throws if the scope was cancelled meanwhile, so a cancelled request
                    // ends here after the flag is reset, with no message or log.
                    yield()
                    if(throwable !is CancellationException) {
                        userMessagesBus.send("top", throwable)
                        // IO errors are only shown to the user; other errors are also logged.
                        if (throwable !is IOException) analitica.log(throwable)
                    }
                }
            }
        }
    }

    @Synchronized
    override fun follow(user: TOPUser) {
        // skip the account owner itself
        if (user.instagramID == account.siteId) return

        // Looks up the current state entry by Instagram ID. A user not in the list gives null, and
        // the follow is then skipped.
        val state = stateHolder.state.users.find {
            it.user.instagramID == user.instagramID
        }

        // The follow starts only when the entry's status is allowed; a null status does not equal
        // true.
        if (state?.status?.isAllowed == true) launch {
            followUser(state, user)
        }
    }

    /**
     * Turns a follow call's result into state. For example, code 0 gives OK, code 1 gives
     * ALREADY_FOLLOWED plus the followed-before message, and code 13 throws. Callers must handle
     * the thrown exception; startBackgroundWork resets the user to ALLOWED on it.
     */
    internal fun parseFollowApiResult(user: TOPUser, result: JsMethodResult) {
        val followResult = FollowAPIResult.of(result.resultCode)
        when (followResult) {
            FollowAPIResult.OK, FollowAPIResult.REPORTED_ALREADY_FOLLOWING, FollowAPIResult.ALREADY_FOLLOWED -> {
                // Records the relation with the followed user's ID, the owner's siteId and the
                // current time, before the state is updated.
                followedUsersDAO.insert(
                    FollowRelationEntity(
                        user.instagramID,
                        account.siteId,
                        currentMillis
                    )
                )
                stateHolder.update(followResultUpdate(user))
                if (followResult == FollowAPIResult.REPORTED_ALREADY_FOLLOWING
                    || followResult == FollowAPIResult.ALREADY_FOLLOWED
                ) userMessagesManager.fromResources(
                    R.string.src_top_msg_followed_before,
                    "top"
                )
            }
            FollowAPIResult.INVALID_SECURE_TOKEN,
            FollowAPIResult.EXPIRED_HASH,
            FollowAPIResult.LIMIT,
            FollowAPIResult.REPORTED_PARSE_ERROR,
            FollowAPIResult.REPORTED_BROKEN,
            FollowAPIResult.TOO_EARLY,
            FollowAPIResult.EXHAUSTED,
            FollowAPIResult.CORRUPTED_HASH,
            FollowAPIResult.UNTRUSTED_HASH,
            FollowAPIResult.CORRUPTED_RESULT,
            FollowAPIResult.EMPTY_PROFILE,
            FollowAPIResult.UNSPECIFIED -> throw OtherJsMethodResultException(result)
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false. As a member extension, it can be called only with this interactor in scope.
     */
    internal fun Context.isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Replaces only the first element matching the predicate, in a new list. For example, [a, b,
     * c] with b matching gives [a, update(b), c] and leaves the receiver unchanged. With no match
     * the receiver itself is returned, not a copy.
     */
    internal inline fun <T> List<T>.updateBy(searchPredicate: (T) -> Boolean, update: (T) -> T): List<T> {
        val index = indexOfFirst { searchPredicate(it) }

        return if(index >= 0) {
            toMutableList().also { it[index] = update(it[index]) }
        } else this
    }

    /**
     * State transforms passed to stateHolder.update or updateState. The two profile ones set and
     * clear profileStateRefreshing around refreshProfileState.
     */
    internal val refreshingStateUpdate: (TopInteractor.State) -> TopInteractor.State = RefreshingUpdate
    private val profileRefreshingStateUpdate = { state: TopInteractor.State -> state.copy(profileStateRefreshing = true) }
    private val profileRefreshFailedUpdate = { state: TopInteractor.State -> state.copy(profileStateRefreshing = false) }
    /**
     * Stores the rechecked banner, which may be null, and ends the refreshing flag in the same
     * update.
     */
    private fun profileBannerUpdate(banner: FakeUserBanner?) =
        { state: TopInteractor.State -> state.copy(banner = banner, profileStateRefreshing = false) }
    internal fun followResultUpdate(user: TOPUser): (TopInteractor.State) -> TopInteractor.State = FollowResultUpdate(this, user)

    /**
     * Loads the TOP in the language of the selected target user and rebuilds the list, keeping the
     * statuses already known. A failure keeps the old users and reports to the "top" scope.
     */
    private fun refreshTop() {
        try {
            // blockingFirst blocks the IO thread until the use case emits a target user.
            val language = getSelectedTOPTargetUserUseCase.observe().blockingFirst().languageKey
            val result = api.getTOP(language)
            // Entities are updated from every result before the ok check, so a failed call still
            // passes through entitiesUpdater.
            entitiesUpdater.from(result)
            if (!result.isOk) throw OtherJsMethodResultException(result)
            val data = result.data
            // Each parsed DTO is paired with the raw JSON object at the same index to read friend
            // and fromMyRegion. optBoolean reads either flag as false when it is absent.
            val users = data.getJSONArray("topUsers").toList(TopUserDtoParser(TopUserDTO.Companion)).mapIndexed { i, dto ->
                val json = data.getJSONArray("topUsers").getJSONObject(i)
                TOPUser(dto.userName, dto.shortLink, dto.avatarURL, dto.languageKey, dto.hash, dto.instagramID,
                    dto.instagramURL, dto.millisRemains, dto.gotFollowers, dto.crystalsReward, dto.rank,
                    json.optBoolean("friend"), json.optBoolean("fromMyRegion"))
            }
            stateHolder.update(RefreshUsersUpdate(
                this, users, mutableMapOf(),
                TOPWorkerProperties.of(data.getJSONObject("workerProperties")),
                data.getJSONArray("prices").toList(TopPriceParser(TOPPrice.Companion)),
                data.getNullableJSONObject("fakeUserBanner")?.let(FakeUserBanner.Companion::of)
            ))
        } catch (throwable: Throwable) {
            // Applied on every failure, cancellation included, before cancellation is rethrown.
            stateHolder.update(LoadedOrEmptyUpdate)
            if (throwable is CancellationException) throw throwable
            userMessagesBus.send("top", throwable)
            if (throwable !is IOException) analitica.log(throwable)
        }
    }

    /**
     * The state argument is not used; the follow runs in followTask.
     */
    private suspend fun followUser(state: TopInteractor.UserState?, user: TOPUser) = followTask(user)

    /**
     * Confirms, one after another, the follows the user came back from: each one is checked by
     * the server, which pays the reward. A failed check makes the user followable again.
     */
    private suspend fun startBackgroundWork() {
        // Suspends until a user arrives and handles one user at a time, so confirmations from this
        // loop never overlap.
        for (user in confirmationChannel) {
            // The user is marked CONFIRMING before the server call starts.
            stateHolder.update(FollowStatusUpdate(this, user, TOPUser.FollowStatus.CONFIRMING))
            try {
                val result = api.followTopUser(user.shortLink, user.hash)
                entitiesUpdater.from(result)
                // A non-success code throws from parseFollowApiResult and lands in the catch
                // below.
                parseFollowApiResult(user, result)
            } catch (throwable: Throwable) {
                // Cancellation ends the loop. Other failures are reported to the user but, unlike
                // in refreshTop, are not logged to analitica.
                if (throwable is CancellationException) throw throwable
                stateHolder.update(FollowStatusUpdate(this, user, TOPUser.FollowStatus.ALLOWED))
                userMessagesBus.send("top", throwable)
            }
            // The pause follows both success and failure, so follow calls are at least 3 seconds
            // apart.
            delay(delayMillis)
        }
    }

}
