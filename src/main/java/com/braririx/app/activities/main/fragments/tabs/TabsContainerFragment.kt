/*
 * Runs the main tabbed screen: a five-button bottom bar switches one child fragment in a single
 * container through a local router, and first-run tap-target tutorials are drawn over the bar. Tab
 * clicks, bus events, tutorials and updateFragment all end in replaceScreen on the same container.
 * onAttachFragment and _onViewCreated then map the attached child's class back to a bar button, so
 * the highlight follows whatever screen is shown. Tutorial progress is kept in preference keys
 * plus the in-memory tutorialShowed flag, and both are checked on every onStart. The coordinator
 * layout is lent to MainActivity only between _onStart and _onStop.
 */
package com.braririx.app.activities.main.fragments.tabs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.dashboard.DashboardFragment
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.ReferralSystemRootFragment
import com.braririx.app.activities.main.fragments.tabs.top.TOPFragment
import com.braririx.app.base.MvpBaseFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.tabs.TabsContainerComponent
import com.braririx.app.di.tabs.TabsContainerModule
import com.braririx.app.events.ClickMakeFollowersOrderEvent
import com.braririx.app.events.NavigationEvent
import com.braririx.app.navigateToGainingScreen
import com.braririx.app.navigation.CustomFragmentNavigator
import com.braririx.app.utils.bind
import com.braririx.app.utils.emoji.emojiString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command

class TabsContainerFragment: MvpBaseFragment(), MvpTabsView {
    companion object {
        /**
         * The same id the navigator below writes into, so every child lookup by this id finds the
         * fragment the router placed.
         */
        private val FRAGMENT_CONTAINER_LAYOUT_ID = R.id.fragment_container
        private const val TAG = "TabsFragment"
    }

    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var bottomNavigationLayout: Bottom5TabsNavigation
    lateinit var component: TabsContainerComponent

    /**
     * Becomes true only at the end of createView. onAttachFragment checks it because a child
     * attached before createView runs would otherwise touch the lateinit bar and throw
     * UninitializedPropertyAccessException.
     */
    private var initiated: Boolean = false
    /**
     * True while a tap-target sequence is on screen, so onStart does not start a second one over
     * it. The finish and cancel callbacks set it back to false. The persisted counterpart is the
     * "tabs_tutorial_showed" preference.
     */
    private var tutorialShowed: Boolean = false

    /**
     * Every router command is forwarded to a CustomFragmentNavigator built on
     * childFragmentManager. It is created lazily, on the first command, rather than during field
     * initialisation.
     */
    override val localNavigator: Navigator = object: Navigator {
        val default: CustomFragmentNavigator by lazy {
            object: CustomFragmentNavigator(childFragmentManager, R.id.fragment_container) {
                /**
                 * Left empty, so an exit command that reaches the navigator does nothing here.
                 * Back presses are filtered first by onBackPressed.
                 */
                override fun exit(resultCode: Int) {
                }

                // Tab switches are not animated
                override fun animate(transaction: FragmentTransaction, screenKey: String, data: Any?): FragmentTransaction {
                    return transaction
                }

            }
        }

        override fun applyCommands(commands: Array<Command>) = default.applyCommands(commands)
    }

    /**
     * Holds only the subscription made in _onResume. It is cleared in _onPause, so the
     * subscription lives only while the fragment is resumed.
     */
    private val disposables = CompositeDisposable()

    @InjectPresenter
    lateinit var presenter: MvpTabsPresenter

    /**
     * Moxy calls this through the generated binder to build the presenter with this fragment's
     * localRouter.
     */
    @ProvidePresenter
    fun providePresenter() = MvpTabsPresenter(localRouter, ComponentsManager)

    /**
     * Re-issues replaceScreen with the screen matching the current child's class, so the visible
     * tab is recreated in place. It does nothing when the container is empty.
     */
    override fun updateFragment() {
        getChildFragment(FRAGMENT_CONTAINER_LAYOUT_ID)?.let { fragment ->
            localRouter.replaceScreen(TabsScreen.forFragmentClass(fragment.javaClass))
        }
    }

    /**
     * The DI component is built on attach, so it exists before onCreate and everything that
     * follows. The module receives this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component = ComponentsManager.appComponent()
                .tabsContainerComponent()
                .module(TabsContainerModule(this))
                .build()
    }

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        // Keeps this instance, including component, initiated and tutorialShowed, across
        // configuration changes instead of recreating it.
        retainInstance = true
    }

    override fun createView(): View {
        val view = inflate(R.layout.frag_general)
        coordinatorLayout = view.findViewById(com.braririx.core.R.id.coordinator_layout)

        bottomNavigationLayout = view.findViewById(R.id.bottom_navigation_layout)
        bottomNavigationLayout.setBackgroundColor(AppThemeProvider.dark.colors.primaryDark)

        bottomNavigationLayout.setItemDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_home), Bottom5TabsNavigation.Button.LEFT_0)
        bottomNavigationLayout.setItemDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_top), Bottom5TabsNavigation.Button.LEFT_1)
        bottomNavigationLayout.setItemDrawable(VectorDrawableCompat.create(resources, R.drawable.ic_crystal_simple_white_24dp, null), Bottom5TabsNavigation.Button.BIG)
        bottomNavigationLayout.setItemDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_referrals), Bottom5TabsNavigation.Button.RIGHT_0)
        bottomNavigationLayout.setItemDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_dashboard), Bottom5TabsNavigation.Button.RIGHT_1)

        bottomNavigationLayout.setBigButtonBackgroundColor(AppThemeProvider.dark.colors.accent)

        // Each tab button replaces the screen only when the current child is not already that
        // class. Reselecting the visible tab therefore keeps it rather than recreating it. BIG
        // never touches the container and opens the gaining screen through the activity-level
        // router.
        bottomNavigationLayout.setOnItemSelectedListener(object : Bottom5TabsNavigation.OnItemSelectedListener {
            override fun onSelected(button: Bottom5TabsNavigation.Button) {
                // Dismisses any snackbar first, so it does not stay over the next screen.
                baseActivity.cancelSnackbar()
                when (button) {
                    Bottom5TabsNavigation.Button.LEFT_0 -> {
                        if (getChildFragment(FRAGMENT_CONTAINER_LAYOUT_ID)?.javaClass != ProfileFragment::class.java)
                            localRouter.replaceScreen(TabsScreen.TAB_PROFILE)
                    }
                    Bottom5TabsNavigation.Button.RIGHT_0 -> {
                        if (getChildFragment(FRAGMENT_CONTAINER_LAYOUT_ID)?.javaClass != ReferralSystemRootFragment::class.java)
                            localRouter.replaceScreen(TabsScreen.TAB_REFERRAL_SYSTEM)
                    }
                    Bottom5TabsNavigation.Button.RIGHT_1 -> {
                        if (getChildFragment(FRAGMENT_CONTAINER_LAYOUT_ID)?.javaClass != DashboardFragment::class.java)
                            // The class check uses DashboardFragment while the key is TAB_FEED.
                            // Both must name the same fragment, or every reselect of this button
                            // replaces the screen.
                            localRouter.replaceScreen(TabsScreen.TAB_FEED)
                    }
                    Bottom5TabsNavigation.Button.LEFT_1 -> {
                        if (getChildFragment(FRAGMENT_CONTAINER_LAYOUT_ID)?.javaClass != TOPFragment::class.java)
                            localRouter.replaceScreen(TabsScreen.TAB_TOP)
                    }
                    Bottom5TabsNavigation.Button.BIG -> {
                        appComponent.activityRouter().navigateToGainingScreen()
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
            }
        })

        // Set after the bar is fully configured, which lets onAttachFragment start syncing the
        // highlight.
        initiated = true

        return view
    }

    override fun onStart() {
        super.onStart()

        // On each ClickMakeFollowersOrderEvent, the top-tab tutorial preferences are reset (flag
        // false, count 0) before switching to TAB_TOP. The subscription is tied to ON_STOP via
        // bind, and a fresh one is made on every onStart.
        val disposable = ComponentsManager.appComponent().rxBus.observe(ClickMakeFollowersOrderEvent::class.java)
                .subscribe({
                    ComponentsManager.appComponent().appPreferencesManager().setBoolean("top_tutorial_showed", false)
                    ComponentsManager.appComponent().appPreferencesManager().setInt("top_tutorial_count", 0)
                    localRouter.replaceScreen(TabsScreen.TAB_TOP)
                })
        disposable.bind(this, Lifecycle.Event.ON_STOP)

        // Decision per onStart: a sequence already showing means nothing happens. With
        // "tabs_tutorial_showed" set, nothing happens either. Otherwise "posts_tutorial" true
        // gives the one-target top tutorial and false gives the five-target tour. Example:
        // posts_tutorial=true, tabs_tutorial_showed=false leads to showTopTabTutorial.
        if (!tutorialShowed) {
            if (ComponentsManager.appComponent().appPreferencesManager().getBoolean("posts_tutorial")) {
                if (!ComponentsManager.appComponent().appPreferencesManager().getBoolean("tabs_tutorial_showed")) {
                    showTopTabTutorial()
                }
            } else {
                if (!ComponentsManager.appComponent().appPreferencesManager().getBoolean("tabs_tutorial_showed")) {
                    showAllTabsTutorial()
                }
            }
        }
    }

    /**
     * Shows a single non-cancelable target on the RIGHT_0 button. Finishing stores both preference
     * flags and switches to TAB_TOP. Cancelling only clears tutorialShowed, so the preferences
     * stay unset and the tutorial is offered again on the next onStart.
     */
    private fun showTopTabTutorial() {
        val buildTarget = { view: View, title: String, description: String ->
            TapTarget.forView(view, title, description)
                    .id(view.id)
                    .outerCircleColor(R.color.primary_dark)
                    .targetCircleColorInt(WHITE_ALPHA_050)
                    .titleTextSize(24)
                    .descriptionTextSize(14)
                    .textColorInt(Color.WHITE)
                    .textTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                    .descriptionTextColorInt(WHITE_ALPHA_075)
                    .drawShadow(true)
                    .cancelable(false)
                    .tintTarget(false)
                    .transparentTarget(true)
        }

        // The !! requires the bar's buttons map to hold an entry for RIGHT_0, which means
        // createView must have run.
        val targets = mutableListOf<TapTarget>(
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!, getString(R.string.tabs_tutorial_top_title), emojiString(R.string.tabs_tutorial_top_description))
        )

        TapTargetSequence(activity)
                .targets(targets)
                .listener(object : TapTargetSequence.Listener {
                    override fun onSequenceFinish() {
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("posts_tutorial", true)
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("tabs_tutorial_showed", true)
                        localRouter.replaceScreen(TabsScreen.TAB_TOP)
                        // Reset after the switch, so a later onStart may check again. The stored
                        // flag now prevents a repeat.
                        tutorialShowed = false
                    }

                    override fun onSequenceCanceled(lastTarget: TapTarget?) {
                        tutorialShowed = false
                    }

                    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {

                    }
                })
                .start()
        // Set after start() returns, while the sequence is showing. The listener callbacks set it
        // back.
        tutorialShowed = true
    }

    /**
     * Walks all five buttons left to right, and BIG gets the accent colour for its target circle.
     * Targets are cancelable here. Both finish and cancel store "posts_tutorial" and
     * "tabs_tutorial_showed", so a dismissed tour is never shown again.
     */
    private fun showAllTabsTutorial() {
        val buildTarget = { view: View, title: String, description: String, color: Int ->
            TapTarget.forView(view, title, description)
                    .id(view.id)
                    .outerCircleColor(R.color.primary_dark)
                    .targetCircleColorInt(color)
                    .titleTextSize(24)
                    .descriptionTextSize(14)
                    .textColorInt(Color.WHITE)
                    .textTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                    .descriptionTextColorInt(WHITE_ALPHA_075)
                    .drawShadow(true)
                    .cancelable(true)
                    .tintTarget(false)
                    .transparentTarget(true)
        }

        val targets = mutableListOf<TapTarget>(
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.LEFT_0]!!, getString(R.string.tabs_tutorial_posts_title), emojiString(R.string.tabs_tutorial_posts_description), WHITE_ALPHA_050),
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.LEFT_1]!!, getString(R.string.tabs_tutorial_top_title), emojiString(R.string.tabs_tutorial_top_description), WHITE_ALPHA_050),
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.BIG]!!, getString(R.string.tabs_tutorial_gaining_title), emojiString(R.string.tabs_tutorial_gaining_description), Res.color(R.color.accent)),
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!, getString(R.string.tabs_tutorial_referral_system_title), emojiString(R.string.tabs_tutorial_referral_system_description), WHITE_ALPHA_050),
                buildTarget(bottomNavigationLayout.buttons[Bottom5TabsNavigation.Button.RIGHT_1]!!, getString(R.string.tabs_tutorial_dashboard_title), emojiString(R.string.tabs_tutorial_dashboard_description), WHITE_ALPHA_050)
        )

        TapTargetSequence(activity)
                .targets(targets)
                .listener(object : TapTargetSequence.Listener {
                    override fun onSequenceFinish() {
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("posts_tutorial", true)
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("tabs_tutorial_showed", true)
                        tutorialShowed = false
                    }

                    override fun onSequenceCanceled(lastTarget: TapTarget?) {
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("posts_tutorial", true)
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("tabs_tutorial_showed", true)
                        tutorialShowed = false
                    }

                    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {

                    }
                })
                .start()
        tutorialShowed = true
    }


    /**
     * On a fresh start the container gets ProfileFragment and LEFT_0 is highlighted. On restore,
     * the child the manager brought back decides the highlight. A missing child, or one outside
     * the four tab classes, throws.
     */
    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        if(savedInstanceState == null){
            // commit() is asynchronous. When the child attaches later, onAttachFragment also
            // selects LEFT_0, because initiated is already true.
            childFragmentManager.beginTransaction()
                    .replace(FRAGMENT_CONTAINER_LAYOUT_ID, ProfileFragment())
                    .commit()
            bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
        }else{
            when (childFragmentManager.findFragmentById(FRAGMENT_CONTAINER_LAYOUT_ID)) {
                is ProfileFragment -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
                is TOPFragment -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_1)
                is DashboardFragment -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_1)
                is ReferralSystemRootFragment -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_0)
                else -> throw RuntimeException()
            }
        }
    }

    /**
     * The activity gets this fragment's coordinator only while started, and _onStop clears it back
     * to null.
     */
    override fun _onStart() {
        super._onStart()
        (activity as MainActivity).injectCoordinatorLayout(coordinatorLayout)
    }

    /**
     * Nulling the reference stops the activity from holding this fragment's view after the
     * fragment stops.
     */
    override fun _onStop() {
        super._onStop()
        (activity as MainActivity).injectCoordinatorLayout(null)
    }

    override fun _onResume() {
        super._onResume()
        // A new NavigationEvent subscription is added on each resume and the set is cleared on
        // pause, so at most one is live at a time.
        disposables.add(
                ComponentsManager.appComponent().rxBus.observe(NavigationEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {

                        }
        )
    }

    override fun _onPause() {
        super._onPause()
        disposables.clear()
    }

    /**
     * Keeps the bar highlight in step with every child that attaches, whatever started the switch:
     * a click, a bus event, a tutorial or updateFragment. Names are compared exactly, so a
     * subclass of a tab fragment falls into the throwing branch. Example: a follower-order event
     * runs replaceScreen(TAB_TOP), TOPFragment attaches, and LEFT_1 is selected.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (initiated) {
            when (childFragment.javaClass.name) {
                ProfileFragment::class.java.name -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
                TOPFragment::class.java.name -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_1)
                DashboardFragment::class.java.name -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_1)
                ReferralSystemRootFragment::class.java.name -> bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_0)
                else -> throw RuntimeException()
            }
        }
    }

    /**
     * Pops through the router only when the child back stack holds more than one entry. Example: a
     * count of 2 exits to the previous entry and returns true. A count of 1 or 0 returns false, so
     * the caller handles the press itself.
     */
    override fun onBackPressed(): Boolean {
        return if (childFragmentManager.backStackEntryCount > 1) {
            localRouter.exit()
            true
        } else {
            false
        }
    }
}
