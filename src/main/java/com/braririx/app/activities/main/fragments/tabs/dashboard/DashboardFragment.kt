/*
 * Shows the account dashboard as a two-column grid of sections: messages, daily bonus, three task
 * placeholders, an optional Telegram block, news and a stub shown when there is no news. Two Moxy
 * presenters push data back through the view methods, which fill and toggle those sections, and
 * pull-to-refresh calls back into the feed presenter and the Telegram view model. The sections are
 * lateinit and built in _onViewCreated, so presenter callbacks that touch them need that step to
 * have run first. A process-wide flag makes only the first view start behind a progress screen
 * that fades into the list.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.inflate
import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.R
import com.braririx.app.AppThemeProvider
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app._300dp
import com.braririx.app.createRichUserMessageHandler
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.dashboard.sections.GetDailyBonusSection
import com.braririx.app.activities.main.fragments.tabs.dashboard.sections.TelegramIntegrationSection
import com.braririx.app.activities.main.fragments.tabs.dashboard.sections.WaitDailyBonusSection
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.user.feed.Feed
import com.braririx.app.model.user.feed.Message
import com.braririx.app.utils.bind
import com.braririx.app.utils.setDisplayedChild
import com.braririx.app.utils.emoji.emojiString
import com.braririx.core.mvvm.viewModelProvider

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.frag_feed.*
import kotlinx.android.synthetic.main.frag_feed.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import utils.text.TextMapper

class DashboardFragment : UserMvpBaseFragment(), MvpDashboardView, MvpMessagesView {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and resets only when the
         * process restarts.
         */
        private var firstSetup = true
    }

    @InjectPresenter
    lateinit var feedPresenter: MvpDashboardPresenter
    @InjectPresenter
    lateinit var messagesPresenter: MvpMessagesPresenter

    /**
     * Set once in _onViewCreated. It wraps the sections in a fixed order, and the span lookup
     * depends on that order.
     */
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var telegramIntegrationViewModel: TelegramIntegrationViewModel
    private lateinit var telegramIntegrationSection: TelegramIntegrationSection
    private lateinit var newsSection: NewsSectionAdapter
    private lateinit var newsStubSection: InflatingDividerSection
    private lateinit var getDailyBonusSection: GetDailyBonusSection
    private lateinit var waitDailyBonusSection: WaitDailyBonusSection
    private lateinit var messagesSection: MessagesSection
    private lateinit var extraTasksSection: InflatingDividerSection
    private lateinit var viewsTasksSection: InflatingDividerSection
    private lateinit var likesTasksSection: InflatingDividerSection

    @ProvidePresenter
    fun provideMvpFeedPresenter() = accountComponent.newMvpFeedPresenter()

    @ProvidePresenter
    fun provideMvpMessagesPresenter() = accountComponent.newMvpMessagesPresenter()

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        return createTrueEnterExitAnimator(enter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no account component the method returns early and the Telegram view model is never
        // obtained.
        ComponentsManager.accountComponent() ?: return
        telegramIntegrationViewModel = viewModelProvider(this, null).get(TelegramIntegrationViewModel::class.java)
    }

    override fun createView(): View {
        return inflate(R.layout.frag_feed).apply {
            // Only the first view created in the process starts on the progress layout, with 400
            // ms alpha fades whose fillAfter keeps the end opacity. Every later view goes straight
            // to the refresh layout without an animation.
            if (DashboardFragment.firstSetup) {
                DashboardFragment.firstSetup = false
                
                val time = 400L
                val inAnim = AlphaAnimation(0.0f, 1.0f)
                inAnim.duration = time
                inAnim.fillAfter = true
                val outAnim = AlphaAnimation(1.0f, 0.0f)
                outAnim.duration = time
                outAnim.fillAfter = true

                view_animator.inAnimation = inAnim
                view_animator.outAnimation = outAnim
                view_animator.setDisplayedChild(progress_layout)
            } else {
                view_animator.setDisplayedChild(swipe_refresh_layout)
            }
        }
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        activity!!.setTitle(R.string.frg_dashboard_title)

        swipe_refresh_layout.setColorSchemeColors(AppThemeProvider.dark.colors.accent)
        // A manual refresh reloads both the Telegram state and the feed. The presenter then
        // reports progress through onUpdateStarted and onUpdateFinished.
        swipe_refresh_layout.setOnRefreshListener {
            telegramIntegrationViewModel.refreshState()
            feedPresenter.update()
        }

        telegramIntegrationSection = TelegramIntegrationSection {
            telegramIntegrationViewModel.toTelegram()
        }
        newsSection = NewsSectionAdapter(appComponent.socialMediaPlugin())
        // Builds a centred, 300dp-wide, 12sp text at 30% white inside a full-width frame. setFeed
        // shows it only while the news list is empty.
        newsStubSection = InflatingDividerSection {
            FrameLayout(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                AppCompatTextView(activity!!).let { textView ->
                    textView.layoutParams = FrameLayout.LayoutParams(_300dp, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    }
                    textView.text = this@DashboardFragment.emojiString(R.string.frg_dashboard_news_stub_title)
                    textView.gravity = Gravity.CENTER
                    textView.textSize = 12f
                    textView.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textView.setTextColor(WHITE_ALPHA_030)
                    textView.setPadding(_16dp, _16dp, _16dp, _16dp)
                    addView(textView)
                }
            }
        }
        getDailyBonusSection = object : GetDailyBonusSection() {
            override fun consumeDailyBonus() {
                feedPresenter.consumeDailyBonus()
            }
        }
        // Until the first feed arrives, the waiting card is shown with a full day (86400 seconds)
        // left. setFeed replaces this with the real state.
        getDailyBonusSection.setVisible(false)
        waitDailyBonusSection = object : WaitDailyBonusSection() {}
        waitDailyBonusSection.setVisible(true)
        waitDailyBonusSection.setSecondsToNextDailyBonus(TimeUnit.DAYS.toSeconds(1))

        // The message is removed from the list at once and then handed to the presenter. If the
        // presenter calls rollback, messagesSection.rollback is asked to put it back.
        messagesSection = MessagesSection { message ->
            messagesSection.delete(message)
            messagesPresenter.delete(message)
        }
        // These three sections each inflate only an empty FrameLayout.
        extraTasksSection = InflatingDividerSection { FrameLayout(activity!!) }
        viewsTasksSection = InflatingDividerSection { FrameLayout(activity!!) }
        likesTasksSection = InflatingDividerSection { FrameLayout(activity!!) }

        // When the app properties have no value yet, or the flag is missing, this is false and the
        // Telegram section is left out of the adapter.
        val telegramBotFeatureEnabled = ComponentsManager.appComponent().clientAppPropertiesRepository().optional.value?.telegram_bot_feature_enabled ?: false

        adapter = if (telegramBotFeatureEnabled) SectionsAttachedRecyclerViewAdapter.wrap(
                messagesSection, getDailyBonusSection, waitDailyBonusSection,
                 extraTasksSection, viewsTasksSection,
                likesTasksSection, telegramIntegrationSection, newsSection, newsStubSection
        ) else SectionsAttachedRecyclerViewAdapter.wrap(
                messagesSection, getDailyBonusSection, waitDailyBonusSection,
                extraTasksSection, viewsTasksSection,
                likesTasksSection, newsSection, newsStubSection
        )


        // With the item and layout animators cleared, section changes appear without RecyclerView
        // animations.
        recycler_view.itemAnimator = null
        recycler_view.layoutAnimation = null

        recycler_view.layoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // the two items right after the messages and daily bonus sections share a row
                    val messagesSectionCount = messagesSection.itemsCount() + getDailyBonusSection.itemsCount() + waitDailyBonusSection.itemsCount()
                    // Example: if the three sections report 2, 0 and 1 items, the count is 3, so
                    // positions 3 and 4 get span 1 and every other position spans both columns. In
                    // wrap order the next sections are the extra and views task sections.
                    return if (position == messagesSectionCount || position == messagesSectionCount + 1) 1 else 2
                }
            }
        }
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    override fun onStart() {
        super.onStart()
        // Attaches the dashboard message handler to the coordinator layout. The subscription is
        // tied by bind to ON_STOP, so each start adds a new one.
        appComponent.userMessagesBus().observeOnUI("dashboard").subscribe(createRichUserMessageHandler(coordinator_layout), { }).bind(this, Lifecycle.Event.ON_STOP)
    }

    /**
     * Holds the delayed switch away from the progress screen so that _onPause can cancel it.
     */
    private var job: Job? = null

    override fun _onResume() {
        super._onResume()
        telegramIntegrationViewModel.refreshState()
        // Child 0 is still showing only on the first setup path. After 300 ms the animator
        // advances to the next child.
        if (view_animator.displayedChild == 0) {
            job = GlobalScope.launch(Dispatchers.Main) {
                delay(300L)
                // The check is repeated because the displayed child may have changed during the
                // delay.
                if (view_animator.displayedChild == 0) {
                    view_animator.showNext()
                }
            }
        }
    }

    /**
     * Drops any open dialog and cancels the pending switch, so neither outlives the paused view.
     */
    override fun _onPause() {
        super._onPause()
        dialog?.dismiss()
        dialog?.cancel()
        dialog = null
        job?.cancel()
        job = null
    }

    override fun _onStart() {
        super._onStart()
        // Each state emitted by the view model goes to telegramIntegrationSection.updateState. The
        // subscription is tied to ON_STOP, like the one in onStart.
        telegramIntegrationViewModel.bindings.state.subscribe(telegramIntegrationSection::updateState, { }).bind(this, Lifecycle.Event.ON_STOP)
    }

    private var dialog: AlertDialog? = null

    /**
     * Replaces the news and message items on every call. Exactly one of the two bonus cards is
     * made visible, depending on dailyBonusState.canGet.
     */
    override fun setFeed(feed: Feed) {
        newsSection.setItems(feed.news)
        newsStubSection.setVisible(feed.news.isEmpty())
        messagesSection.setItems(feed.messages)
        if (feed.dailyBonusState.canGet) {
            getDailyBonusSection.setVisible(true)
            waitDailyBonusSection.setVisible(false)
        } else {
            getDailyBonusSection.setVisible(false)
            waitDailyBonusSection.setVisible(true)
            // secondsToNext is used only when the bonus cannot be taken yet.
            waitDailyBonusSection.setSecondsToNextDailyBonus(feed.dailyBonusState.secondsToNext)
        }
    }

    override fun delete(message: Message) {
        messagesSection.delete(message)
    }

    override fun rollback(message: Message) {
        messagesSection.rollback(message)
    }

    override fun onUpdateStarted() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun onUpdateFinished() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * The second argument is false while the presenter reports this view as being in restore
     * state, and true otherwise. Both consumption callbacks apply the same rule.
     */
    override fun onConsumeDailyBonusStarted() {
        if (feedPresenter.isInRestoreState(this)) {
            getDailyBonusSection.setConsuming(true, false)
        } else {
            getDailyBonusSection.setConsuming(true, true)
        }
    }

    override fun onConsumeDailyBonusFinished() {
        if (feedPresenter.isInRestoreState(this)) {
            getDailyBonusSection.setConsuming(false, false)
        } else {
            getDailyBonusSection.setConsuming(false, true)
        }
    }

    override fun setBonusCrystalsAmount(bonusCrystalsAmount: Int) {
        getDailyBonusSection.setBonusCrystalsAmount(bonusCrystalsAmount)
    }

    override fun onGottenReward(consumedCrystals: Int, consumedKarma: Int) {
        // A positive karma amount selects the daily-bonus text with crystal and karma values and
        // icons. Otherwise the gift-code text with crystals only is used. Example: (50, 0) gives
        // the gift-code message showing 50 with a tinted crystal icon.
        val message = if (consumedKarma > 0) {
            TextMapper.of(getString(R.string.frg_dashboard_daily_bonus_gotten_msg))
                    .replace("[crystals]", TextMapper.of("$consumedCrystals").typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")).color(Res.color(R.color.amber_400)).get())
                    .image("[crystals_icon]", DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_white_16dp)).apply { DrawableCompat.setTint(this, Res.color(R.color.amber_400)) }!!)
                    .replace("[karma]", TextMapper.of("$consumedKarma").typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")).color(Res.color(R.color.amber_400)).get())
                    .image("[karma_icon]", DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_karma_white_16dp)).apply { DrawableCompat.setTint(this, Res.color(R.color.amber_400)) }!!)
                    .get()
        } else {
            TextMapper.of(getString(R.string.frg_dashboard_gift_code_reward_msg))
                    .replace("[crystals]", TextMapper.of("$consumedCrystals").typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")).color(Res.color(R.color.amber_400)).get())
                    .image("[crystals_icon]", DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_white_16dp)).apply { DrawableCompat.setTint(this, Res.color(R.color.amber_400)) }!!)
                    .get()
        }
        // Shows the built message in a white-on-primary snackbar for 4000 ms, set through the
        // builder.
        baseActivity.showSnackbar(SnackbarRequest.Builder()
                .setTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setTextSize(14)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(Color.parseColor("#B28660"))
                .setBackgroundColor(Res.color(R.color.primary))
                .setTimeout(4000)
                .setText(message)
                .build()
        )
    }
}
