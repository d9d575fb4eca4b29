/*
 * Shows a profile screen: an account header in a collapsible top sheet above a grid list built
 * from a migration notice, orders, an orders menu, posts and a loading footer. _onViewCreated
 * builds the sheet, the header holder, the sections, the grid layout, the item decoration and the
 * scroll handling. onStart then subscribes those views to streams from ProfileViewModel and
 * OrdersViewModel, passing each subscription to bind with ON_STOP. Scrolling down near the end of
 * the posts asks the profile model for more, pull-to-refresh reloads both models, and a link typed
 * into the header is parsed and handed to the profile model's search.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.RecyclerViewAdapterSectionWrapper
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.LayoutDividerSection
import com.google.android.material.button.MaterialButton
import com.braririx.app.AppThemeProvider
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.app.activities.main.fragments.tabs.posts.model.User
import com.braririx.app.activities.main.fragments.tabs.posts.sections.MigrationSection
import com.braririx.app.activities.main.fragments.tabs.posts.sections.OrderCallback
import com.braririx.app.activities.main.fragments.tabs.posts.sections.OrderMenuSection
import com.braririx.app.activities.main.fragments.tabs.posts.sections.OrdersSection
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel
import com.braririx.app.base.ProfileMvpBaseFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.createRichUserMessageHandler
import com.braririx.app.utils.bind
import com.braririx.app.utils.parseInstagramUsername
import com.braririx.app.utils.toHumanStyle
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.ui.getCoordinatorParams
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundCompat
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Job

/**
 * The sections and profileHolder created in _onViewCreated are read by the subscriptions made in
 * onStart, so onStart depends on the view having been set up first.
 */
class ProfileFragment: ProfileMvpBaseFragment() {
    internal lateinit var profileViewModel: ProfileViewModel
    private lateinit var ordersViewModel: OrdersViewModel

    internal lateinit var migrationSection: MigrationSection
    private lateinit var ordersSection: OrdersSection
    private lateinit var ordersMenuSection: OrderMenuSection
    internal lateinit var postsSection: PostsAdapter
    internal lateinit var footerSectionAdapter: LayoutDividerSection


    private lateinit var profileHolder: ProfileHolder
    private var searchDialog: AlertDialog? = null
    private var tutorialJob: Job? = null

    /**
     * Starts at 1 and is set to 3 in _onViewCreated before layoutManager is built. The span
     * lookup, the load-more threshold and the slide-top check all read it.
     */
    internal var spanCount = 1
    internal lateinit var layoutManager: GridLayoutManager

    /**
     * transit and nextAnim are ignored; only the enter flag decides which animator
     * createTrueEnterExitAnimator returns.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator?
            = createTrueEnterExitAnimator(enter)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A ViewModelProvider scoped to this fragment gives back the same model instances for the
        // fragment's lifetime, so both models are fetched once on attach and shared by all later
        // setup.
        profileViewModel = ViewModelProvider(this, BundleAwareViewModelFactory(null, ProfileViewModelFactory())).get(ProfileViewModel::class.java)
        ordersViewModel = ViewModelProvider(this, BundleAwareViewModelFactory(null, OrdersViewModelFactory())).get(OrdersViewModel::class.java)
    }

    override fun createView(): View = inflate(R.layout.frag_posts)


    override fun onStart() {
        super.onStart()

        // When the profile component is not ready, nothing is subscribed. The lateinit sections
        // and holder may be unset in that case, and using them would throw.
        if (!isProfileComponentInitiated) return

        // When migration is needed and the strings repository returns a value, the notice gets the
        // localized message and action. A false value clears the notice. When the repository
        // returns null, the notice is left unchanged.
        profileViewModel.binder.needMigration.subscribe { needMigration ->
            if (needMigration) {
                ComponentsManager.appComponent().localizedStringsRepository.get()?.let {
                    // The isInitialized check avoids an UninitializedPropertyAccessException if
                    // the section has not been created yet.
                    if (this::migrationSection.isInitialized) {
                        migrationSection.setData(MigrationSection.Data(it.accountMigrationMessage, it.accountMigrationAction))
                    }
                }
            } else if (this::migrationSection.isInitialized) {
                migrationSection.setData(null)
            }
        }.bind(this, Lifecycle.Event.ON_STOP)

        // The refresh spinner follows the model's progress flag, not just the pull gesture.
        profileViewModel.binder.updateProgress.subscribe { needProgress ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = needProgress
        }.bind(this, Lifecycle.Event.ON_STOP)

        profileViewModel.binder.current.subscribe { profileHolder.setUser(it) }.bind(this, Lifecycle.Event.ON_STOP)

        // Every notification is logged before PostsChangedConsumer handles the values. Errors go
        // to ErrorIgnoringConsumer, so the subscription has an error handler.
        profileViewModel.binder.posts
                .doOnEach(LoggingNotificationConsumer)
                .subscribe(PostsChangedConsumer(this), ErrorIgnoringConsumer)
                .bind(this, Lifecycle.Event.ON_STOP)

        // Each emission is a pair: first is the list for ordersSection, second is the single item
        // for the orders menu.
        ordersViewModel.binder.orders.subscribe {
            ordersSection.setItems(it.first)
            ordersMenuSection.setItem(it.second)
        }.bind(this, Lifecycle.Event.ON_STOP)

        // Bus messages for the keys "profile", "orders" and "story_order" are shown through a
        // handler attached to the coordinator layout.
        appComponent.userMessagesBus()
                .observeOnUI("profile", "orders", "story_order")
                .subscribe(createRichUserMessageHandler(requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout)), SecondErrorIgnoringConsumer)
                .bind(this, Lifecycle.Event.ON_STOP)

        profileViewModel.binder
                .searchProgress
                .subscribe { needProgress ->
                    searchDialog?.cancel()
                    // Any open dialog is cancelled and dropped first, so at most one progress
                    // dialog is referenced. A true value then opens a new dialog that cannot be
                    // cancelled.
                    searchDialog = null
                    if (needProgress) {
                        searchDialog = AlertDialog.Builder(requireActivity())
                                .setCancelable(false)
                                .setView(inflate(R.layout.dlg_common_progress))
                                .show()
                    }
                }.bind(this, Lifecycle.Event.ON_STOP)
    }

    /**
     * Builds a fresh PostsAdapter but reuses the other sections, then wraps them in the same order
     * as _onViewCreated. The span lookup and the item decoration count positions from the front
     * and expect migration, orders and menu before the posts, so this order has to match.
     */
    internal fun resetPostsAdapter() {
        postsSection = PostsAdapter(
                viewContext = viewContext,
                account = profileComponent.account()
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                migrationSection,
                ordersSection,
                ordersMenuSection,
                RecyclerViewAdapterSectionWrapper(postsSection),
                footerSectionAdapter
        )
    }


    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        if (!isProfileComponentInitiated) return

        // The header sheet can hide and has a peek height of DP.get(82). It starts in state 5,
        // which the code marks as hidden.
        val params = TopSheetBehavior<View>()
        params.setHideable(true)
        params.peekHeight = DP.get(82)
        // hidden
        params.state = 5
        (requireView().findViewById<View>(R.id.profile_view).layoutParams as CoordinatorLayout.LayoutParams).behavior = params

        requireView().findViewById<View>(R.id.profile_view).requestLayout()
        // The empty listener makes the sheet clickable, so taps on it are consumed by the sheet
        // and do not reach views behind it.
        requireView().findViewById<View>(R.id.profile_view).setOnClickListener { }

        (requireView().findViewById<FrameLayout>(R.id.white_shadow_layout).layoutParams as CoordinatorLayout.LayoutParams).behavior = ShadowLayoutBehavior()
        // Reads back the behavior set just above and moves it to state 5.
        requireView().findViewById<FrameLayout>(R.id.white_shadow_layout).setOnClickListener {
            val bottomSheetBehavior: TopSheetBehavior<*> = (requireView().findViewById<View>(R.id.profile_view).layoutParams as CoordinatorLayout.LayoutParams).behavior as TopSheetBehavior<*>
            // hidden
            bottomSheetBehavior.state = 5
        }

        // The last two lambdas become onStateHidden and onStateShowed. Swipe-to-refresh is enabled
        // when the sheet reaches state 5 and disabled in states 3 and 4.
        profileHolder = ProfileHolder(
                requireView().findViewById(R.id.profile_view),
                ProfileSearchFunction(profileViewModel),
                { requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true },
                { requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false }
        )

        (requireActivity() as MainActivity).setTitle(R.string.frg_profile_title, R.drawable.ic_person_white_24dp, true, View.OnClickListener {
            // Tapping the activity title opens or closes the sheet through ProfileHolder.toggle.
            profileHolder.toggle()
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(AppThemeProvider.dark.colors.accent)
        // A pull reloads both models. The spinner is then cleared by the updateProgress stream
        // subscribed in onStart.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            ordersViewModel.refresh()
            profileViewModel.refresh()
        }

        requireView().findViewById<LinearLayout>(R.id.stub_linear_layout).visibility = View.GONE

        // Has to be set before layoutManager is created below, which takes its column count from
        // this value.
        spanCount = 3

        migrationSection = MigrationSection()

        ordersSection = OrdersSection(
                orderCallback = object : OrderCallback {
                    override fun select(order: Order) {
                        ordersViewModel.select(order)
                    }
                    override fun unselect(order: Order) {
                        ordersViewModel.unselect(order)
                    }
                },
                ordersHistoryCallback = ProfileOrdersHistoryCallback()
        )

        ordersMenuSection = OrderMenuSection(object : OrderMenuSection.Callback {
            override fun cancel(order: Order) {
                ordersViewModel.cancel(order)
            }
            override fun touchInvalid(order: Order) {
                ordersViewModel.touchInvalid(order)
            }
        })

        postsSection = PostsAdapter(
                viewContext = viewContext,
                account = profileComponent.account()
        )
        // The footer starts hidden. While it stays hidden, the span lookup skips its full-width
        // check.
        footerSectionAdapter = LayoutDividerSection(context!!, R.layout.view_item_loading_footer)
        footerSectionAdapter.setVisible(visible = false, skipNotifying = false)


        layoutManager = GridLayoutManager(requireActivity(), spanCount)
        // Header rows and the footer take the full row, and each post takes one cell. With
        // migration, orders and menu all visible, offset is 2 and ordersMenuOffset is 1, so
        // positions 0 to 2 get spanCount. For the footer check, 30 posts, one orders item and one
        // menu item give position 32.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var ordersMenuOffset = 0
                var offset = if (migrationSection.visible) 1 else 0
                if (ordersSection.visible) offset++
                if (ordersMenuSection.visible) ordersMenuOffset++
                if (position < ordersMenuOffset + offset) return spanCount
                if (footerSectionAdapter.visible) {
                    if (position == postsSection.itemCount + ordersSection.itemsCount() + ordersMenuSection.itemsCount()) return spanCount
                }
                return 1
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->

            recyclerView.layoutAnimation = null
            // With both animations removed, section updates redraw in place without layout or item
            // animations.
            recyclerView.itemAnimator = null

            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                    migrationSection,
                    ordersSection,
                    ordersMenuSection,
                    RecyclerViewAdapterSectionWrapper(postsSection),
                    footerSectionAdapter
            )

            recyclerView.setPadding(DP.get(-1), DP.get(-1), DP.get(-1), -(DP.get(1) + (DP.get(0.5f) * 0.5).toInt()))

            recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
                // TOP_PANEL_HEIGHT_DP converted with the screen density. For example, 56 at
                // density 2.0 gives 112 px.
                val scrollOffsetGap: Int = (TOP_PANEL_HEIGHT_DP * ContextProvider.context.resources.displayMetrics.density).toInt()

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The orders row's index: 1 when the migration notice takes position 0,
                    // otherwise 0.
                    val offset = if (migrationSection.visible) 1 else 0
                    val position = parent.getChildAdapterPosition(view)

                    // The orders row spans edge to edge with a 16 dp bottom gap. Its top gap is 16
                    // dp only when it is the first row and 0 when it sits under the migration
                    // notice.
                    if (ordersSection.visible && position == offset) {
                        outRect.top = if (migrationSection.visible) 0 else DP.get(16)
                        outRect.left = 0
                        outRect.right = 0
                        outRect.bottom = DP.get(16)
                    } else if (ordersMenuSection.visible) {
                        // A menu row directly below the orders row gets 16 dp on the sides and
                        // bottom, with no top gap.
                        if (ordersSection.visible && position == offset + 1) {
                            outRect.top = 0
                            outRect.left = DP.get(16)
                            outRect.right = DP.get(16)
                            outRect.bottom = DP.get(16)
                        } else if (!ordersSection.visible && position == offset) {
                            outRect.top = scrollOffsetGap
                            outRect.left = DP.get(16)
                            outRect.right = DP.get(16)
                            outRect.bottom = DP.get(16)
                        } else {
                            outRect.left = 0
                            outRect.right = 0
                            outRect.bottom = 0
                        }
                    } else {
                        outRect.left = 0
                        outRect.right = 0
                        outRect.bottom = 0
                    }
                }
            })

            // Takes effect only if the list's current animator is a SimpleItemAnimator.
            disableItemsSupportsChangeAnimations()

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                private var dy = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // True only while this callback's body runs. It is cleared after both helpers
                    // return.
                    this@ProfileFragment.scrollCallbackRunning = true

                    // Stores the latest delta so both helpers can read the scroll direction.
                    this.dy = dy

                    checkScreenFilling()

                    updateSlideTopButtonState()

                    this@ProfileFragment.scrollCallbackRunning = false
                }

                private fun checkScreenFilling() {
                    // Runs only when scrolling down. More posts load when there are fewer than 36,
                    // or when the last visible position is within four rows of the post count.
                    // With spanCount 3 and 60 posts, the threshold is 48. lastVisibleItem is a
                    // position in the whole adapter, header rows included.
                    if (dy > 0) {
                        this@ProfileFragment.isScrollTime = true
                        val itemsCount = postsSection.itemCount
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                        if (itemsCount < 36 || lastVisibleItem >= itemsCount - spanCount * 4) {
                            profileViewModel.loadMorePosts()
                        }
                        this@ProfileFragment.isScrollTime = false
                    }
                }

                private fun updateSlideTopButtonState() {
                    // The button hides while scrolling down, or while the first visible position
                    // is below spanCount. It shows only when scrolling up further down the list.
                    if (dy > 0) {
                        this@ProfileFragment.slideTopButtonView.hide(true)
                    } else if (layoutManager.findFirstVisibleItemPosition() < spanCount) {
                        this@ProfileFragment.slideTopButtonView.hide(true)
                    } else {
                        this@ProfileFragment.slideTopButtonView.show(true)
                    }
                }
            })

            // Creates the lateinit slideTopButtonView that the scroll listener's helper uses.
            prepareSlideTopButton()


            // The story order button asks the profile model to make a stories order.
            profileHolder.setAddStoryViewsClickListener {
                profileViewModel.makeStoriesOrder()
            }
        }
    }

    internal var scrollCallbackRunning = false
    internal var isScrollTime: Boolean = false

    internal lateinit var slideTopButtonView: SlideTopButtonView

    /**
     * Cancels the tutorial job and the search dialog and drops both references, so neither
     * outlives the pause. onStart's searchProgress subscription can open a new dialog later.
     */
    override fun onPause() {
        super.onPause()
        tutorialJob?.cancel()
        tutorialJob = null
        searchDialog?.cancel()
        searchDialog = null
    }

    /**
     * Only a SimpleItemAnimator can turn off change animations. With no animator, or an animator
     * of another type, the method does nothing.
     */
    private fun disableItemsSupportsChangeAnimations() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
    }

    /**
     * The button starts hidden. A click jumps straight to position 0 instead of smooth-scrolling
     * there.
     */
    private fun prepareSlideTopButton() {
        slideTopButtonView = SlideTopButtonView(requireView().findViewById(R.id.slide_top_button))
        slideTopButtonView.hide(animate = true)
        slideTopButtonView.onClick {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }
    }

    /**
     * Uses the same load-more rule as the scroll listener's helper, but without checking the
     * scroll direction.
     */
    private fun checkScreenFilling() {
        isScrollTime = true
        val itemsCount = postsSection.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        if (itemsCount < 36 || lastVisibleItem >= itemsCount - spanCount * 4) {
            profileViewModel.loadMorePosts()
        }

        isScrollTime = false
    }

    /**
     * Binds the header views inside the top sheet. Users arrive through setUser into userStream,
     * and typed text goes through ProfileLinkNormalizer into linkStream. combineLatest pairs the
     * two streams and maps them to a triple for ProfileHolderSearchBinder. The view's coordinator
     * behavior must be a TopSheetBehavior, or the cast below throws at construction.
     */
    class ProfileHolder(val itemView: View,
                        internal val search: (String) -> Unit,
                        private val onStateHidden: () -> Unit,
                        private val onStateShowed: () -> Unit) {

        private val postsTextView = itemView.findViewById<TextView>(R.id.textView_profile_posts_count)
        private val followersTextView = itemView.findViewById<TextView>(R.id.textView_profile_followers_count)
        private val followingTextView = itemView.findViewById<TextView>(R.id.textView_profile_following_count)
        private val profileImageView = itemView.findViewById<ProfileImageView>(R.id.image_view_profile)
        private val storyOrderButton = itemView.findViewById<MaterialButton>(R.id.story_order_button)
        val searchImageView = itemView.findViewById<ImageView>(R.id.search_image_button)
        private val bookmarksImageView = itemView.findViewById<ImageView>(R.id.bookmarksButton)
        val linkEditText = itemView.findViewById<EditText>(R.id.edit_text_link)
        private val nameTextView = itemView.findViewById<TextView>(R.id.textView_profile_name)
        private val shortLinkTextView = itemView.findViewById<TextView>(R.id.textView_profile_short_link)
        private val clearImageView: ImageView = itemView.findViewById(R.id.clearImageView)

        /**
         * A BehaviorRelay keeps the latest value, replays it to new subscribers and never
         * terminates.
         */
        private val userStream: BehaviorRelay<User> = BehaviorRelay.create()
        private val linkStream: BehaviorRelay<String> = BehaviorRelay.create()
        private val disposables = CompositeDisposable()
        private val behavior = itemView.getCoordinatorParams().behavior as TopSheetBehavior<View>

        init {
            linkEditText.setBackgroundCompat(gradientDrawable(block = ProfileHolderBackgroundStyle))
            searchImageView.setBackgroundCompat(RippleDrawableFactory.getOval(WHITE_ALPHA.get(0.3f)))
            bookmarksImageView.setBackgroundCompat(RippleDrawableFactory.getOval(WHITE_ALPHA.get(0.3f)))

            bookmarksImageView.setOnClickListener(ProfileSelectTargetClickListener)

            clearImageView.setBackgroundCompat(null)
            clearImageView.setOnClickListener { linkEditText.setText("") }
            // Only the IME search action is handled. Every other action returns false, so the
            // event is not consumed.
            linkEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    linkEditText.text.run {
                        val link = this.toString()
                        val parsedLink = link.parseInstagramUsername()
                        // Input that parses to an empty string starts no search and leaves the
                        // event unconsumed.
                        if (parsedLink.isEmpty()) return@setOnEditorActionListener false
                        // When parsing changed the input, the parsed form is written back into the
                        // field before searching. That edit also passes through textChanges into
                        // linkStream.
                        if (link != parsedLink) {
                            linkEditText.setText(parsedLink)
                        }
                        search(parsedLink)
                        return@setOnEditorActionListener true
                    }
                } else {
                    return@setOnEditorActionListener false
                }
            }

            // State 5 calls onStateHidden, and states 3 and 4 call onStateShowed. Other states and
            // slide progress are ignored.
            behavior.setTopSheetCallback(object : TopSheetBehavior.TopSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        5 -> {
                            onStateHidden()
                        }
                        3, 4 -> {
                            onStateShowed()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?) {

                }
            })

            // textChanges emits the field's current text on subscribe, so linkStream holds a value
            // right away. After that it updates on each edit.
            disposables.add(RxTextView.textChanges(linkEditText)
                    .map(Any::toString)
                    .map(ProfileLinkNormalizer)
                    .subscribe(linkStream))

            // The clear button is dimmed to 0.3 alpha and disabled while the normalized link is
            // empty. distinctUntilChanged skips repeated strings.
            disposables.add(
                    linkStream
                    .distinctUntilChanged()
                    .map{ it.isEmpty() }
                    .subscribe {
                if (it) {
                    clearImageView.alpha = 0.3f
                    clearImageView.isEnabled = false
                } else {
                    clearImageView.alpha = 1f
                    clearImageView.isEnabled = true
                }
            })

            // Users equal to the previous one are skipped. The name falls back to shortLink when
            // it is blank, and the counts are formatted with toHumanStyle.
            disposables.add(userStream
                    .distinctUntilChanged()
                    .forEach {
                        nameTextView.text = if (it.entity.name.isNotBlank()) it.entity.name else it.entity.shortLink
                        shortLinkTextView.text = "@${it.entity.shortLink}"
                        // The field is rewritten only when its text differs, so the same handle
                        // does not cause an extra text change. The cursor then moves to the end.
                        if (linkEditText.text.toString() != it.entity.shortLink) {
                            linkEditText.setText(it.entity.shortLink)
                            linkEditText.setSelection(linkEditText.text.length)
                        }

                        postsTextView.text = it.entity.postsCount.toHumanStyle()
                        followersTextView.text = it.entity.followersCount.toHumanStyle()
                        followingTextView.text = it.entity.followingCount.toHumanStyle()

                        // Clearing first drops any earlier request on this view before loading the
                        // new avatar. The avatar is circle-cropped, and DiskCacheStrategy.ALL
                        // caches both the source and the transformed image.
                        Glide.with(profileImageView).clear(profileImageView)
                        Glide.with(profileImageView).load(it.entity.avatarURL)
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                        .circleCrop()
                                ).into(profileImageView)
                    })

            // combineLatest emits only after both relays hold a value, then again on each change
            // of either one. Identical pairs are filtered before the mapping.
            disposables.add(Observable.combineLatest(
                    linkStream,
                    userStream,
                    ProfileHolderToPair
            )
                    .distinctUntilChanged()
                    .map(ProfileHolderToTriple)
                    .subscribe(ProfileHolderSearchBinder(this))
            )
        }

        /**
         * Wraps the block in AddStoryViewsClickListener on the story order button.
         */
        fun setAddStoryViewsClickListener(block: () -> Unit) {
            storyOrderButton.setOnClickListener(AddStoryViewsClickListener(block))
        }

        /**
         * Pushes the user into userStream, which drives the header fields and the combined search
         * stream.
         */
        fun setUser(user: User) {
            userStream.accept(user)
        }

        /**
         * States 1 and 2 are left alone. States 3 and 4 move to 5, and 5 moves to 3, with a
         * relayout after each change. Any other state throws NotImplementedError.
         */
        fun toggle() {
            when (behavior.state) {
                1, 2 -> { }
                3, 4 -> {
                    behavior.state = 5
                    itemView.requestLayout()
                }
                5 -> {
                    behavior.state = 3
                    itemView.requestLayout()
                }
                else -> throw NotImplementedError("Не обработанный стейт для профиля: ${behavior.state}!")
            }
        }
    }

    companion object {
        private const val TAG = "ProfileFragment"
        /**
         * Used for the top gap given to the menu row when the orders row is hidden.
         */
        private const val TOP_PANEL_HEIGHT_DP = 56
    }
}
