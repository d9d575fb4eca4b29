package com.braririx.app.activities

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.find
import com.braririx.app.AppUnderTest.idleUntil
import com.braririx.app.R
import com.braririx.app.activities.appIntro.AppIntroActivity
import com.braririx.app.activities.appIntro.AppPolicyFragment
import com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter.RewardsForSpecifyingInviterFragment
import com.braririx.app.activities.authentication.fragments.specifyInviter.SpecifyInviterFragment
import com.braririx.app.activities.authentication.AuthenticationActivity
import com.braririx.app.activities.logout.LogoutActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.TabsContainerFragment
import com.braririx.app.activities.reauth.ReauthActivity
import com.braririx.app.activities.signIn.SignInActivity
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.WebViewAuthenticationFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.fragments.authenticationSick.AuthenticationSickFragment
import com.braririx.cookies.CookiesStorage
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** The start and sign-in screens and the main shell, opened as the program opens them. */
class StartScreensTest : AppTestCase() {

    private val accounts get() = ComponentsManager.appComponent().accountsRepository()

    /** The screen [from] went on to, as the router started it. */
    private fun nextScreen(from: Activity): String =
            idleUntil { shadowOf(from).peekNextStartedActivity()?.component?.className }

    @Test
    fun theIntroAcceptsTheTermsAndGoesOnToSignIn() {
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        fun pager(view: View): ViewPager? = view as? ViewPager
                ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }
        pager(intro.window.decorView)!!.currentItem = 3
        val policy = idleUntil { find<AppPolicyFragment>(intro)?.takeIf { it.view != null } }
        assertFalse(policy.isPolicyRespected)

        policy.requireView().findViewById<CheckBox>(R.id.checkBox).performClick()
        assertTrue(ComponentsManager.appComponent().appPreferencesManager().getBoolean("terms_of_service_accepted", false))
        intro.onDonePressed(policy)
        assertEquals(SignInActivity::class.java.name, nextScreen(intro))
    }

    @Test
    fun signInThroughTheWebViewStepStoresTheAccountAndOpensTheMainScreen() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.signInButton).performClick()
        assertEquals(AuthenticationActivity::class.java.name, nextScreen(signIn))
        AppUnderTest.signIn("alice")

        assertTrue(ComponentsManager.hasAccounts())
        assertEquals("alice", ComponentsManager.accountComponentElseThrow().account().shortLink)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.findViewById<View>(R.id.toolbar_view).isShown)
        assertTrue(idleUntil { find<TabsContainerFragment>(main)?.view }.isShown)
    }

    @Test
    fun aSickSignInShowsTheHealthProblemAndStoresNoAccount() {
        AppUnderTest.server.setRegistrationWorks(false)
        try {
            val auth = AppUnderTest.submitLogin("carol")
            val sick = idleUntil { find<AuthenticationSickFragment>(auth)?.view }
            assertEquals("Sign-in is not available now, try later",
                    sick.findViewById<TextView>(R.id.message_text_view).text.toString())
            assertFalse(ComponentsManager.hasAccounts())
        } finally {
            AppUnderTest.server.setRegistrationWorks(true)
        }
    }

    @Test
    fun aLoginTheSiteRefusedGoesBackToTheWebViewStepWithNoError() {
        val messages = ComponentsManager.appComponent().rxBus.observe(UserMessageEvent::class.java).test()
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        val webStep = idleUntil { find<WebViewAuthenticationFragment>(auth)?.takeIf { it.startURL != null } }
        // The site refused the login: it left no cookie, and the user confirms the done action.
        auth.findViewById<View>(R.id.complete_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil { find<WebViewAuthenticationFragment>(auth)?.takeIf { it !== webStep } }
        assertEquals(listOf<String>(), messages.values().map { it.message })
        assertFalse(ComponentsManager.hasAccounts())
    }

    @Test
    fun theHealthScreensTryAgainClosesItsWaitDialog() {
        AppUnderTest.server.setRegistrationWorks(false)
        val auth = AppUnderTest.submitLogin("carol")
        val button = idleUntil { find<AuthenticationSickFragment>(auth)?.view?.findViewById<View>(R.id.action_button)?.takeIf { it.isEnabled } }

        button.performClick()
        // The check is done once its answer (still sick) starts the button's timeout.
        idleUntil { button.takeIf { !it.isEnabled } }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theHealthScreensButtonIsEnabledAgainWhenTheTryAgainCountdownEnds() {
        AppUnderTest.server.setRegistrationWorks(false)
        val auth = AppUnderTest.submitLogin("carol")
        val button = idleUntil { find<AuthenticationSickFragment>(auth)?.view?.findViewById<View>(R.id.action_button)?.takeIf { it.isEnabled } }
        // The countdown's clock, moved by the test.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            button.performClick()
            idleUntil { button.takeIf { !it.isEnabled } }

            // The still sick answer's refresh timeout (60 s) runs out.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(button.isEnabled)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun aNewAccountNamesItsInviterAndSeesItsReward() {
        AppUnderTest.signIn("frank")
        val inviterId = ComponentsManager.accountComponentElseThrow().account().serverId
        val auth = AppUnderTest.signIn("grace")

        val step = find<SpecifyInviterFragment>(auth)!!.requireView()
        step.findViewById<EditText>(R.id.code_edit_text).setText("FR$inviterId")
        step.findViewById<View>(R.id.confirm_button).performClick()
        val reward = idleUntil { find<RewardsForSpecifyingInviterFragment>(auth)?.view }
        assertTrue(reward.findViewById<TextView>(R.id.short_link_text_view).text.contains("frank"))
        reward.findViewById<View>(R.id.next_button).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(auth))
    }

    @Test
    fun reauthSignsTheStoredAccountInAgainAndGoesToTheMainScreen() {
        AppUnderTest.signIn("bob")
        val reauth = Robolectric.buildActivity(ReauthActivity::class.java).setup().get()
        assertTrue(reauth.findViewById<View>(R.id.message_layout).isShown)

        assertEquals(MainActivity::class.java.name, nextScreen(reauth))
        assertEquals(listOf("bob"), accounts.all.map { it.shortLink })
        assertEquals("bob", ComponentsManager.accountComponentElseThrow().account().shortLink)
    }

    @Test
    fun reauthWhileSignInIsSickPostsTheHealthProblemAsADialog() {
        AppUnderTest.signIn("bob")
        val messages = ComponentsManager.appComponent().rxBus.observe(UserMessageEvent::class.java).test()
        AppUnderTest.server.setRegistrationWorks(false)
        Robolectric.buildActivity(ReauthActivity::class.java).setup()

        val message = idleUntil { messages.values().firstOrNull() }
        assertEquals(UserMessageEvent.MessageType.DIALOG to "Sign-in is not available now, try later", message.type to message.message)
    }

    @Test
    fun reauthOfAnAccountWhoseSiteSessionEndedFailsAndLeadsToSignIn() {
        AppUnderTest.signIn("bob")
        val site = AppUnderTest.server.baseUrl() + "/ig/"
        (URL(site + "accounts/logout/").openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            setRequestProperty("Cookie", CookieManager.getInstance().getCookie(site))
        }.responseCode
        val reauth = Robolectric.buildActivity(ReauthActivity::class.java).setup().get()
        val started = System.currentTimeMillis()
        idleUntil { (System.currentTimeMillis() - started > 4000).takeIf { it } }
        assertEquals(null, shadowOf(reauth).peekNextStartedActivity())

        reauth.findViewById<View>(R.id.done_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(SignInActivity::class.java.name, nextScreen(reauth))
        assertFalse(ComponentsManager.hasAccounts())
        // The launcher's next start goes by these: none may be left of the dropped account.
        assertFalse(ComponentsManager.isUserComponentsCreated())
    }

    @Test
    fun theDrawerSwapsTheActiveAccount() {
        AppUnderTest.signIn("erin")
        val erin = accounts.current!!
        AppUnderTest.signIn("alice")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.presenter.swapAccount(erin.id)
        idleUntil { ComponentsManager.accountComponent()?.takeIf { it.account().shortLink == "erin" } }
        assertEquals("erin", accounts.current!!.shortLink)
        // Outside a bundle only the account swapped to stays (the repartition after a swap).
        assertEquals(listOf("erin"), accounts.all.map { it.shortLink })
    }

    @Test
    fun logoutDropsTheAccountAndGoesToSignIn() {
        AppUnderTest.signIn("alice")
        val namespace = accounts.current!!.namespace
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        assertTrue(logout.findViewById<View>(R.id.coordinator_layout).isShown)

        assertEquals(SignInActivity::class.java.name, nextScreen(logout))
        assertFalse(ComponentsManager.hasAccounts())
        assertFalse(ComponentsManager.isUserComponentsCreated())
        assertTrue(CookiesStorage.getRaw(namespace).isEmpty())
        assertEquals(null, CookieManager.getInstance().getCookie(AppUnderTest.server.baseUrl() + "/ig/"))
    }
}
