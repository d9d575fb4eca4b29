/*
 * Shows a user's posts as a grid with a tools header, pull-to-refresh, a loading footer and a
 * slide-to-top button, and serves as the view for MvpPostsPresenter. onContentViewCreated sets
 * everything up once: it picks a span count from the screen width, builds a GridLayoutManager
 * whose footer row spans all columns, and adds an item decoration and a scroll listener. The
 * presenter drives the screen through setPosts, setHasNextPage, setUpdating and the user
 * callbacks. Both scrolling and each setPosts call the presenter's unsubscribeFromUser when near
 * the end of the list, and the scroll listener shares isScrolling and scrollDy with these methods.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.context
import com.torbelia.sectionadapter.AdapterSection
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.Themes
import com.braririx.app.activities.main.fragments.tabs.createTabAnimator
import com.braririx.app.base.ProfileMvpBaseFragment
import com.braririx.app.di.Components
import com.braririx.app.storages.posts.SimplePostEntity

import kotlinx.android.synthetic.main.frag_posts.*
import kotlinx.coroutines.experimental.Job

import unnamed.FollowOrdersScreen
import unnamed.LoadingFooterAdapter
import unnamed.Resource
import unnamed.inflate

class PostsFragment : ProfileMvpBaseFragment(), MvpPostsView {

    @InjectPresenter
    lateinit var presenter: MvpPostsPresenter

    private lateinit var layoutManager: GridLayoutManager
    private lateinit var postsToolsView: PostsToolsView
    private lateinit var slideTopButtonView: SlideTopButtonView
    private lateinit var footerSectionAdapter: LoadingFooterAdapter
    /**
     * Stays null until the first setPosts call with reset set to true.
     */
    private var postsAdapter: PostsAdapter? = null

    /**
     * True only while onScrolled runs its three update steps; setHasNextPage reads it.
     */
    private var isScrolling = false
    private var isLoadingMore = false
    private var spanCount = 1

    private var job: Job? = null

    @ProvidePresenter
    fun providePresenter(): MvpPostsPresenter {
        // Moxy calls this to get the presenter, which comes from controller() instead of a new
        // instance.
        return controller().postsPresenter()
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return createTabAnimator(this, enter)
    }

    private fun isFollowOrdersEnabled(): Boolean {
        return Components.appComponent().settingsStorage().settings().feature_follow_orders_enabled
    }

    override fun inflateLayout(): View {
        return inflate(R.layout.frag_posts)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // Without an account the rest of the setup is skipped, so the lateinit views and managers
        // stay unset.
        if (!isAccountAvailable()) {
            return
        }

        baseActivity().setTitle(R.string.frg_profile_title)

        postsToolsView = object : PostsToolsView(posts_tools_layout as RelativeLayout, this, controller().user().shortLink) {
            override fun findFriends() {
                controllerStorage().tabsController().goToFindFriends()
            }
        }.apply {
            setOnSearchListener(presenter::search)
            setOnHomeClickListener(presenter::home)
            setOnProfileClickListener(presenter::profile)
            setOnOrdersClickListener {
                Components.appComponent()
                        .navigator()
                        .open(FollowOrdersScreen())
            }
            setOrdersEnabled(isFollowOrdersEnabled())
        }

        swipeRefreshLayout.apply {
            isEnabled = true
            setColorSchemeColors(Themes.current().colors().primary())
            setOnRefreshListener { presenter.subscribeToUser() }
        }

        stub_linear_layout.visibility = View.GONE

        // one column per 120dp of screen width, at most three
        val displayMetrics = context().resources.displayMetrics
        // Example: 1080 px at density 3 is 360 dp, and 360 / 120 = 3.0, giving 3 columns; 200 dp
        // gives ceil(1.67) = 2.
        spanCount = Math.ceil((displayMetrics.widthPixels / displayMetrics.density / 120).toDouble()).toInt().coerceAtLeast(1)
        // coerceAtLeast(1) already rules out 0, so this only caps the count, e.g. a 480 dp screen
        // gives 4, which becomes 3.
        spanCount = when (spanCount) {
            0, 1 -> 1
            2 -> 2
            else -> 3
        }

        // The footer starts hidden; setHasNextPage shows it when the presenter reports another
        // page.
        footerSectionAdapter = LoadingFooterAdapter(context!!, R.layout.view_item_loading_footer).apply { setVisible(false, true) }
        layoutManager = GridLayoutManager(activity, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The footer comes right after the posts, so its position equals the post
                    // count; with 24 posts it is at 24 and, while visible, fills a whole row.
                    return if (footerSectionAdapter.isVisible() && position == (postsAdapter?.itemCount ?: 0)) {
                        this@PostsFragment.spanCount
                    } else {
                        1
                    }
                }
            }
        }

        // In pixels: at density 3 these are 3 and 1, and at density 1 the half value truncates to
        // 0.
        val intervalSmall = (1 * context().resources.displayMetrics.density).toInt()
        val intervalSmallHalf = (context().resources.displayMetrics.density * 0.5f).toInt()

        recyclerView.apply {

            layoutAnimation = null
            itemAnimator = null

            layoutManager = this@PostsFragment.layoutManager

            // The decoration below gives each item intervalSmallHalf on every side, so neighbours
            // sit two halves apart, while this negative padding extends the list by intervalSmall
            // past its edges.
            setPadding(-intervalSmall,
                    -intervalSmall,
                    -intervalSmall,
                    -(intervalSmall + (intervalSmall * 0.5).toInt()))

            a(object : RecyclerView.ItemDecoration() {

                @JvmField
                val headerTop = (56 * context().resources.displayMetrics.density).toInt()

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // Views whose parent.f value is below spanCount get the 56 dp headerTop as
                    // their top offset; all others get the half interval.
                    if (parent.f(view) < spanCount) {
                        outRect.top = headerTop
                    } else {
                        outRect.top = intervalSmallHalf
                    }

                    outRect.left = intervalSmallHalf
                    outRect.right = intervalSmallHalf
                    outRect.bottom = intervalSmallHalf
                }
            })

            // Written in onScrolled and read by the three helpers, so each helper sees the latest
            // vertical delta.
            var scrollDy = 0

            a(object : RecyclerView.OnScrollListener() {

                @JvmField
                val slideOffset = (56 * context().resources.displayMetrics.density).toInt()
                // Assigned at the start of onScrolled, before updateToolsView reads it.
                private lateinit var recyclerView: RecyclerView

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    this.recyclerView = recyclerView

                    // While this is true, setHasNextPage posts its footer change, because
                    // RecyclerView rejects adapter updates made inside a scroll callback.
                    isScrolling = true
                    scrollDy = dy

                    loadMoreIfNeeded()
                    updateToolsView()
                    updateSlideTopButton()

                    isScrolling = false
                }

                fun loadMoreIfNeeded() {
                    // Only downward scrolling can trigger loading.
                    if (scrollDy > 0) {
                        isLoadingMore = true

                        postsAdapter?.let { postsAdapter ->
                            val totalItemCount = postsAdapter.itemCount
                            val firstVisibleItem = this@PostsFragment.layoutManager.n()
                            val visibleThreshold = 3

                            // With 60 items and 3 columns the limit is 60 - 3 * 4 = 48, so a
                            // firstVisibleItem of 48 or more triggers it; lists under 36 trigger
                            // on any downward scroll.
                            if (totalItemCount < 36 || firstVisibleItem >= totalItemCount - spanCount * (visibleThreshold + 1)) {
                                presenter.unsubscribeFromUser()
                            }
                        }

                        isLoadingMore = false
                    }
                }

                fun updateSlideTopButton() {
                    // Scrolling down hides the button, and so does an m() value inside the first
                    // row; scrolling up further down the list shows it.
                    if (scrollDy > 0) {
                        slideTopButtonView.hide(true)
                    } else if (this@PostsFragment.layoutManager.m() < spanCount) {
                        slideTopButtonView.hide(true)
                    } else {
                        slideTopButtonView.show(true)
                    }
                }

                fun updateToolsView() {
                    val toolsView = posts_tools_layout ?: return

                    val dy = scrollDy
                    // A zero delta leaves the header as it is.
                    if (dy == 0) {
                        return
                    }

                    val scrolled = recyclerView.computeVerticalScrollOffset()
                    // At density 3 slideOffset is 168: a scroll offset of 252 gives delta 0.5,
                    // translationY -84 and alpha 0.5; at 400 delta clamps to 1, so alpha is 0 and
                    // translationY is -232.
                    if (slideOffset <= scrolled && this@PostsFragment.layoutManager.m() == 0) {
                        var delta = (scrolled - slideOffset).toFloat() / slideOffset
                        if (delta > 1f) delta = 1f
                        toolsView.translationY = -(scrolled - slideOffset).toFloat()
                        toolsView.alpha = 1f - delta
                    } else if (this@PostsFragment.layoutManager.m() == 0) {
                        toolsView.alpha = 1f
                        toolsView.translationY = 0f
                    }
                }
            })
        }

        disableChangeAnimations()

        prepareSlideTopButton()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()
        // Cancels any running job and clears the reference so it is not cancelled twice.
        job?.cancel()
        job = null
    }

    /**
     * Touches go to postsToolsView, which onContentViewCreated must have created.
     */
    override fun onTouchEvent(motionEvent: MotionEvent) = postsToolsView.onTouchEvent(motionEvent)

    private fun disableChangeAnimations() {
        recyclerView.apply {
            val animator = itemAnimator

            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
        }
    }

    private fun prepareSlideTopButton() {
        slideTopButtonView = SlideTopButtonView(slide_top_button).apply {
            hide(false)
            setOnClickListener {
                // Besides calling recyclerView.a(0), it restores the header that updateToolsView
                // may have slid up or faded.
                recyclerView.a(0)
                posts_tools_layout.alpha = 1f
                posts_tools_layout.translationY = 0f
            }
        }
    }

    override fun showSearchingProgress() {
        baseActivity().showLoadingDialog()
    }

    override fun hideSearchingProgress() {
        baseActivity().hideLoadingDialog()
    }

    override fun setUser(user: MvpPostsView.InstagramUser) {
        postsToolsView.setUser(user.avatarURL, user.shortLink)
    }

    override fun setPosts(posts: Resource<SimplePostEntity>, reset: Boolean) {
        // The empty-state stub shows only when the resource has no posts.
        stub_linear_layout.visibility = if (posts.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A reset builds a new PostsAdapter and wraps it with the same footer adapter in a
        // SectionAdapter; otherwise the current adapter's items are replaced.
        if (reset) {
            val adapter = PostsAdapter(imageLoader(), controller().user())
            adapter.setItems(posts)
            recyclerView.adapter = SectionAdapter.create(AdapterSection(adapter), footerSectionAdapter)
            postsAdapter = adapter
        } else {
            postsAdapter?.setItems(posts)
        }

        // The adapter's f() is called only when the count is exactly PREFETCH_MAX_COUNT.
        if (postsAdapter?.itemCount == PREFETCH_MAX_COUNT) {
            postsAdapter?.f()
        }

        slideTopButtonView.setItemCount(postsAdapter?.itemCount ?: 0)

        // This is the same check the scroll listener makes, but it ignores scroll direction, so a
        // list under 36 items triggers it right after every update.
        isLoadingMore = true

        postsAdapter?.let { postsAdapter ->
            val totalItemCount = postsAdapter.itemCount
            val firstVisibleItem = layoutManager.n()
            val visibleThreshold = 3

            if (totalItemCount < 36 || firstVisibleItem >= totalItemCount - spanCount * (visibleThreshold + 1)) {
                presenter.unsubscribeFromUser()
            }
        }

        isLoadingMore = false
    }

    override fun setHasNextPage(has: Boolean) {
        // During a scroll callback the change is posted to run after it; otherwise it applies at
        // once.
        if (isScrolling) {
            recyclerView.post {
                if (has) {
                    footerSectionAdapter.setVisible(true)
                } else {
                    footerSectionAdapter.setVisible(false)
                }
            }
        } else if (has) {
            footerSectionAdapter.setVisible(true)
        } else {
            footerSectionAdapter.setVisible(false)
        }
    }

    override fun setUpdating(isUpdating: Boolean) {
        // swipeRefreshLayout is read with ?. so a missing view makes this a no-op.
        swipeRefreshLayout?.isRefreshing = isUpdating
    }

    override fun onLoadUserFailure() {
        // Success and failure both reset the tools view and hide the keyboard.
        postsToolsView.reset()
        baseActivity().hideKeyboard()
    }

    override fun onLoadUserSuccess() {
        postsToolsView.reset()
        baseActivity().hideKeyboard()
    }

    override fun showProfileByShortLink(shortLink: String) {
        controller().profileRouter().openProfile(shortLink)
    }

    companion object {
        /**
         * The post count at which setPosts calls the adapter's f().
         */
        private const val PREFETCH_MAX_COUNT = 24
    }

}
