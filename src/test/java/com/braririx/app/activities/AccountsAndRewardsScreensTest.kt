package com.braririx.app.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.R
import com.braririx.app.activities.addAccount.AttachAccountActivity
import com.braririx.app.activities.addFaveUser.AddFaveUserActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.referralSystem.ReferralSystemRootFragment
import com.braririx.app.activities.registerBundle.RegisterBundleActivity
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The screens of the dashboard, referrals, karma, unfollowers, fave users and the accounts bundle,
 * opened for a signed-in account as the program opens them: the tabs of the main screen,
 * the activity router's and the global navigator's starts.
 */
class AccountsAndRewardsScreensTest : AppTestCase() {
    private lateinit var main: FragmentActivity

    @Before
    fun start() {
        AppUnderTest.signIn("alice")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun open(intent: Intent): Activity = AppUnderTest.start(intent).get()

    /** What the router starts from the resumed main screen. */
    private fun routed(navigate: () -> Unit): Activity = AppUnderTest.routed(navigate).get()

    private fun Activity.shows(id: Int) = AppUnderTest.idleUntil { findViewById<View>(id)?.takeIf { it.isShown } }

    @Test
    fun theDashboardAndReferralTabsOpenFromTheBottomNavigation() {
        val tabs = AppUnderTest.idleUntil { main.findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout) }
        tabs.buttons[Bottom5TabsNavigation.Button.RIGHT_1]!!.performClick()
        main.shows(R.id.view_animator)
        tabs.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!.performClick()
        // the code or the statistics page, as the account's referrals decide
        AppUnderTest.idleUntil { AppUnderTest.find<ReferralSystemRootFragment>(main)?.view?.findViewById<View>(R.id.fragment_container)?.takeIf { it.isShown } }
    }

    @Test
    fun theKarmaBundleAndUnfollowersScreensOpenThroughTheRouter() {
        val router = ComponentsManager.appComponent().activityRouter()
        routed { router.navigateToKarmaScreen() }.shows(R.id.points_text_view)
        routed { router.navigateToBundleScreen() }.shows(R.id.create_bundle_button)
        routed { router.navigateToSuspectsScreen() }.shows(R.id.toolbar)
    }

    @Test
    fun theFaveUserAttachAccountAndRegisterBundleScreensOpen() {
        open(AddFaveUserActivity.makeIntent()).shows(R.id.short_link_edit_text)
        open(Intent(App.instance, AttachAccountActivity::class.java)).shows(R.id.complete_button)
        assertTrue(open(Intent(App.instance, RegisterBundleActivity::class.java)).shows(R.id.fragmentFrameLayout).isShown)
    }
}
