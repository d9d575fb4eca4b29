/*
 * Drives a dialog for ordering story views on a target profile, sized by a count of orders and a
 * count of stories per order. On construction it reads server limits, access-level exchange rates
 * and the user's crystal balance. It then loads the target's story board in a coroutine and builds
 * a CountController that turns button presses into amount, price and button-enabled values. All UI
 * state is pushed into BehaviorRelays and exposed read-only through the binder, and any missing
 * data, load failure or finished order ends in a dismiss emission.
 */
package com.braririx.app.dialogs.storyOrder

import androidx.lifecycle.ViewModel
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app.dialogs.orders.CountController
import com.braririx.app.implementation
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor
import com.braririx.app.model.RichUserMessage
import com.braririx.app.model.StoryBoard
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * The scope delegation supplies the launch used for the board load and order creation.
 */
class StoryOrderDialogModel(
        private val targetShortLink: String
) : ViewModel(), MainCoroutineScope by implementation("StoryOrderDialogModel") {

    /**
     * Assigned only after the board loads with stories; setMaxStoriesCount reads it and fails if
     * called earlier.
     */
    private lateinit var board: StoryBoard
    /**
     * Stories per order; starts at minStoriesCount and is switched between the minimum and the
     * capped maximum by the two set methods.
     */
    private lateinit var orderStoriesCount: AtomicInteger
    /**
     * Null until a successful load, so increment, decrement, changed and createOrder do nothing
     * before then or after an early dismiss.
     */
    private var controller: CountController? = null

    private val appComponent: AppComponent by lazy { ComponentsManager.appComponent() }
    /**
     * Throws when no account is signed in, so it and the account-scoped lazies below are only
     * touched after init has checked accountComponent() for null.
     */
    private val accountComponent: AccountComponent by lazy { ComponentsManager.accountComponentElseThrow() }
    private val resourcesManager: ResourcesManager by lazy { ComponentsManager.appComponent().resourceManager() }
    private val serverPropertiesRepository: ServerPropertiesRepository by lazy { appComponent.serverPropertiesRepository() }
    private val accessLevelPropertiesRepository: UserAccessLevelPropertiesRepository by lazy { accountComponent.userAccessLevelPropertiesRepository() }
    private val userPointsRepository: UserPointsRepository by lazy { accountComponent.userPointsRepository() }
    private val loadStoryBoardInteractor: LoadStoryBoardInteractor by lazy { accountComponent.loadStoryBoardInteractor() }
    private val createOrderInteractor: CreateOrderInteractor by lazy { accountComponent.createOrderInteractor() }
    private val userMessagesBus: UserMessagesBus by lazy { appComponent.userMessagesBus() }

    private val storiesCount: BehaviorRelay<StoriesCount> = BehaviorRelay.create()
    private val storiesCountState: BehaviorRelay<StoriesCountState> = BehaviorRelay.create()
    private val defaultOrderValue: BehaviorRelay<Int> = BehaviorRelay.create()
    /**
     * The three enabled flags start false, so the buttons stay disabled until a controller reports
     * otherwise.
     */
    private val incrementEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val decrementEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val actionEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val amount: BehaviorRelay<Int> = BehaviorRelay.create()
    private val price: BehaviorRelay<Int> = BehaviorRelay.create()
    private val progress: BehaviorRelay<Progress> = BehaviorRelay.create()
    private val content: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val dismiss: BehaviorRelay<Unit> = BehaviorRelay.create()

    private val minOrderValue: Int
    private val maxOrderValue: Int
    private val exchangeRate: Int
    private val userCrystals: Int
    private val minStoriesCount: Int
    private val maxStoriesCount: Int

    /**
     * Each getter wraps a relay in distinctUntilChanged, so subscribers get the latest value on
     * subscribe and never the same value twice in a row.
     */
    val binder: Binder = object : Binder {
        override val incrementEnabled: Observable<Boolean>
            get() = this@StoryOrderDialogModel.incrementEnabled.distinctUntilChanged()
        override val decrementEnabled: Observable<Boolean>
            get() = this@StoryOrderDialogModel.decrementEnabled.distinctUntilChanged()
        override val actionEnabled: Observable<Boolean>
            get() = this@StoryOrderDialogModel.actionEnabled.distinctUntilChanged()
        override val amount: Observable<Int>
            get() = this@StoryOrderDialogModel.amount.distinctUntilChanged()
        override val price: Observable<Int>
            get() = this@StoryOrderDialogModel.price.distinctUntilChanged()
        override val progress: Observable<Progress>
            get() = this@StoryOrderDialogModel.progress.distinctUntilChanged()
        override val dismiss: Observable<Unit>
            get() = this@StoryOrderDialogModel.dismiss.distinctUntilChanged()
        override val content: Observable<Boolean>
            get() = this@StoryOrderDialogModel.content.distinctUntilChanged()
        override val storiesCount: Observable<StoriesCount>
            get() = this@StoryOrderDialogModel.storiesCount.distinctUntilChanged()
        override val storiesCountState: Observable<StoriesCountState>
            get() = this@StoryOrderDialogModel.storiesCountState.distinctUntilChanged()
        override val defaultOrderValue: Observable<Int>
            get() = this@StoryOrderDialogModel.defaultOrderValue.distinctUntilChanged()
    }

    /**
     * Read-only view of the dialog state for the UI layer, which cannot push values back in.
     */
    interface Binder {
        val incrementEnabled: Observable<Boolean>
        val decrementEnabled: Observable<Boolean>
        val actionEnabled: Observable<Boolean>
        val amount: Observable<Int>
        val price: Observable<Int>
        val progress: Observable<StoryOrderDialogModel.Progress>
        val dismiss: Observable<Unit>
        val content: Observable<Boolean>
        val storiesCount: Observable<StoryOrderDialogModel.StoriesCount>
        val storiesCountState: Observable<StoryOrderDialogModel.StoriesCountState>
        val defaultOrderValue: Observable<Int>
    }

    // Any missing account data closes the dialog right away
    init {
        // Every branch must assign all six vals, because Kotlin requires them to be definitely
        // assigned; -1 marks the ones left unused when the dialog dismisses.
        if (ComponentsManager.accountComponent() == null) {
            minOrderValue = -1
            maxOrderValue = -1
            exchangeRate = -1
            userCrystals = -1
            minStoriesCount = -1
            maxStoriesCount = -1
            dismiss.accept(Unit)
        } else {
            val serverProperties = serverPropertiesRepository.optional.value
            if (serverProperties == null) {
                minOrderValue = -1
                maxOrderValue = -1
                exchangeRate = -1
                userCrystals = -1
                minStoriesCount = -1
                maxStoriesCount = -1
                dismiss.accept(Unit)
            } else {
                minOrderValue = serverProperties.story_order_min_value
                maxOrderValue = serverProperties.story_order_max_value
                minStoriesCount = serverProperties.story_order_min_stories
                maxStoriesCount = serverProperties.story_order_max_stories
                val accessLevelProperties = accessLevelPropertiesRepository.optional.value?.accessLevelProperties
                if (accessLevelProperties == null) {
                    exchangeRate = -1
                    userCrystals = -1
                    dismiss.accept(Unit)
                } else {
                    // Ordering for the user's own short link uses storyExchangeRate, while any
                    // other profile uses storyForOtherExchangeRate.
                    exchangeRate = if (targetShortLink == ComponentsManager.accountComponentElseThrow().account().shortLink) {
                        accessLevelProperties.storyExchangeRate
                    } else accessLevelProperties.storyForOtherExchangeRate

                    val userPoints = userPointsRepository.optional.value
                    if (userPoints == null) {
                        userCrystals = -1
                        dismiss.accept(Unit)
                    } else {
                        userCrystals = userPoints.crystals

                        launch {
                            content.accept(false)
                            // A zero-duration spinner without shadow covers the dialog while the
                            // board loads.
                            progress.accept(Progress.SHOW(0L, shadow = false))
                            try {
                                board = loadStoryBoardInteractor.execute(targetShortLink)
                                if (board.hasStories) {
                                    // Caps the shown count at the per-order maximum, e.g. 12
                                    // stories with a maximum of 10 gives StoriesCount(12, 10),
                                    // whose fullValue is false.
                                    val countInOrder = min(board.stories.size, maxStoriesCount)
                                    storiesCount.accept(StoriesCount(board.stories.size, countInOrder))
                                    defaultOrderValue.accept(minOrderValue)
                                    storiesCountState.accept(StoriesCountState.First(false))
                                    // The dialog opens priced for the minimum stories per order.
                                    // First(false) shows that initial state without animation.
                                    orderStoriesCount = AtomicInteger(minStoriesCount)

                                    val pricePerOrder = exchangeRate * orderStoriesCount.get()
                                    // This is the largest affordable order count. For example, a
                                    // rate of 5 and 2 stories cost 10 per order, so 95 crystals
                                    // allow 9, capped by maxOrderValue; if minOrderValue is 10,
                                    // the dialog closes with a not-enough-crystals toast.
                                    val max = min(maxOrderValue, userCrystals / pricePerOrder)
                                    if (max < minOrderValue) {
                                        userMessagesBus.post(MSCD, RichUserMessage.toast(resourcesManager.string(R.string.msg_not_enough_crystals)))
                                        dismiss.accept(Unit)
                                        return@launch
                                    }

                                    // The controller is built only once the user can afford the
                                    // minimum, and only then is the content revealed.
                                    recreateController()
                                    content.accept(true)
                                    progress.accept(Progress.HIDE(400L))
                                } else {
                                    // For the user's own profile the toast carries an external
                                    // action linking to that profile, so the user can go post
                                    // stories; other profiles get the title only.
                                    if (accountComponent.account().shortLink == targetShortLink) {
                                        userMessagesBus.post(MSCD, RichUserMessage.toast(
                                                message = resourcesManager.string(R.string.frg_profile_no_stories_for_order_title),
                                                action = RichUserMessage.Action(
                                                        text = resourcesManager.string(R.string.frg_profile_no_stories_for_order_action),
                                                        link = "https://www.instagram.com/$targetShortLink",
                                                        type = RichUserMessage.Type.EXTERNAL
                                                )
                                        ))
                                    } else {
                                        userMessagesBus.post(MSCD, RichUserMessage.toast(resourcesManager.string(R.string.frg_profile_no_stories_for_order_title)))
                                    }
                                    dismiss.accept(Unit)
                                }
                            } catch (t: Throwable) {
                                // Cancellation is rethrown so a cleared ViewModel stops the
                                // coroutine instead of treating it as a load error.
                                if (t is CancellationException) throw t
                                // Any other failure, including from the interactor, just closes
                                // the dialog.
                                dismiss.accept(Unit)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when no controller exists yet; otherwise the controller's own result is
     * returned.
     */
    fun increment(amount: Int): Boolean {
        return controller?.increment(amount) ?: false
    }

    fun decrement(amount: Int): Boolean {
        return controller?.decrement(amount) ?: false
    }

    /**
     * Forwards a value typed by the user to the controller, which handles the range and the
     * derived price.
     */
    fun changed(value: Int) {
        controller?.onChanged(value)
    }

    /**
     * Does nothing when already in the First state. Otherwise it reprices per order at the minimum
     * story count and emits an animated First state, and the rebuilt controller starts again from
     * its own initial state.
     */
    fun setMinStoriesCount() {
        if (storiesCountState.value == null || storiesCountState.value !is StoriesCountState.First) {
            orderStoriesCount.set(minStoriesCount)
            recreateController()
            storiesCountState.accept(StoriesCountState.First())
        }
    }

    fun setMaxStoriesCount() {
        // Switches to the most stories allowed, e.g. 10 per order at rate 5 makes each order cost
        // 50, so the controller's maximum drops to userCrystals / 50.
        if (storiesCountState.value == null || storiesCountState.value !is StoriesCountState.All) {
            orderStoriesCount.set(min(maxStoriesCount, board.stories.size))
            recreateController()
            storiesCountState.accept(StoriesCountState.All())
        }
    }

    /**
     * Ignored without a controller, and while a spinner is showing, which blocks a second tap from
     * sending a duplicate request.
     */
    fun createOrder() {
        val c = controller ?: return
        if (progress.value is Progress.SHOW) {
            return
        }
        progress.accept(Progress.SHOW(400L))
        launch {
            // The request carries the controller's current amount and the current stories per
            // order, tagged with MSCD like the toasts.
            val result = createOrderInteractor.createStoriesOrder(CreateOrderInteractor.StoriesRequest(
                targetShortLink,
                c.amount,
                orderStoriesCount.get(),
                MSCD)
            )
            // Success posts a confirmation toast. A failure posts nothing here, and both paths
            // then dismiss, so the spinner is never hidden after an order.
            when (result) {
                is CreateOrderInteractor.StoriesResult.SUCCESS -> {
                    userMessagesBus.post(MSCD, RichUserMessage.toast(
                            resourcesManager.string(R.string.dlg_stories_order_msg_created)
                    ))
                }
                is CreateOrderInteractor.StoriesResult.FAILURE -> Unit
            }
            dismiss.accept(Unit)
        }
    }

    /**
     * Rebuilds the controller from the current stories per order, since the per-order price and
     * the affordable maximum both depend on it.
     */
    private fun recreateController() {
        val pricePerOrder = exchangeRate * orderStoriesCount.get()
        val controller = object : CountController(minOrderValue, min(maxOrderValue, userCrystals / pricePerOrder), pricePerOrder, TAG, TAG) {
            // The overrides forward every controller output into the matching relay, which the
            // binder then exposes.
            override fun applyAmount(amount: Int) {
                this@StoryOrderDialogModel.amount.accept(amount)
            }

            override fun applyIncrementButtonEnabled(buttonEnabled: Boolean) {
                incrementEnabled.accept(buttonEnabled)
            }

            override fun applyDecrementButtonEnabled(buttonEnabled: Boolean) {
                decrementEnabled.accept(buttonEnabled)
            }

            override fun applyCreateOrderButtonEnabled(buttonEnabled: Boolean) {
                actionEnabled.accept(buttonEnabled)
            }

            override fun applyPrice(price: Int) {
                this@StoryOrderDialogModel.price.accept(price)
            }
        }
        // init() runs before the field is replaced, so calls keep reaching the old controller
        // until the new one is set up.
        controller.init()
        this.controller = controller
    }

    override fun onCleared() {
        super.onCleared()
        // Hands teardown to the delegated scope once the ViewModel is cleared, so the load and
        // order coroutines are not left running for a discarded dialog.
        cancelJobs()
    }

    companion object {
        private const val TAG = "StoryOrderDialogModel"
        /**
         * Key used both for posting toasts on the message bus and in the stories order request.
         */
        private const val MSCD = "story_order"
    }

    /**
     * initTime defaults to the creation time, so two otherwise equal SHOW or HIDE values made at
     * different moments are unequal and still pass distinctUntilChanged.
     */
    sealed class Progress {
        abstract val duration: Long
        abstract val initTime: Long
        abstract val shadow: Boolean

        data class SHOW(
                override val duration: Long = 400L,
                override val initTime: Long = System.currentTimeMillis(),
                override val shadow: Boolean = true
        ) : Progress()
        data class HIDE(
                override val duration: Long = 400L,
                override val initTime: Long = System.currentTimeMillis(),
                override val shadow: Boolean = true
        ) : Progress()
    }

    data class StoriesCount(
            val count: Int,
            val countInOrder: Int
    ) {
        /**
         * True when every story on the board fits into one order.
         */
        val fullValue: Boolean
            get() = count == countInOrder
    }

    /**
     * Marks whether the minimum (First) or the maximum (All) stories per order is selected;
     * animate is false only for the first state emitted after loading.
     */
    sealed class StoriesCountState {
        abstract val animate: Boolean
        abstract val initTime: Long

        data class First(
                override val animate: Boolean = true,
                override val initTime: Long = System.currentTimeMillis()
        ) : StoriesCountState()
        data class All(
                override val animate: Boolean = true,
                override val initTime: Long = System.currentTimeMillis()
        ) : StoriesCountState()
    }
}
