package com.braririx.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.braririx.app.activities.appHacked.AppHackedActivity
import com.braririx.app.activities.signIn.SignInActivity
import com.braririx.app.activities.splash.SplashActivity
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.host.HostProcess
import com.braririx.app.host.SignedPackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The program starts as a phone starts it: Robolectric creates the manifest's App (its onCreate runs
 * to its end, against the stand-in backend), then the launcher SplashActivity goes on to the screen
 * its logic picks. The README's start command runs this class and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [SignedPackageManager::class, HostProcess::class])
class ProgramStartTest {

    init {
        AppUnderTest.server
    }

    @After
    fun tearDown() {
        // Koin, started by this test's App, is stopped so the next test can start it again.
        stopKoin()
    }

    @Test
    fun startGoesFromAppThroughSplashToTheScreenItPicks() {
        val app = App.instance
        // This install is signed with the host's own certificate, not the maker's: the program sends
        // such an install to the screen that says so.
        assertTrue(App.compromised)
        // openNext runs the looper so that the splash's start of the next screen is processed.
        val first = openNext(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertTrue(first is AppHackedActivity)
        assertEquals(app.getString(R.string.act_app_hacked_compromised_title),
                first.findViewById<TextView>(R.id.title_text_view).text.toString())
        println(describe(first))
    }

    @Test
    fun behindTheChecksTheSignInScreenOpensWithNoAccount() {
        // The test's own set-up does what App.onCreate does for an install that passes the checks.
        AppUnderTest.startComponents()
        // Fresh components hold no account, which is why the sign-in screen is expected.
        assertFalse(ComponentsManager.hasAccounts())

        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        assertTrue(signIn.findViewById<View>(R.id.signInButton).isShown)
        println(describe(signIn))
    }

    private fun openNext(from: Activity): Activity {
        // Advances the main looper's clock by two seconds, so posted and delayed work up to then
        // runs before the started activity is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        // If nothing was started, nextStartedActivity is null and start's `!!` throws.
        return AppUnderTest.start(shadowOf(from).nextStartedActivity).get()
    }

    /** The screen's title and the texts it shows, as the README's start command prints them. */
    private fun describe(activity: Activity): String {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // A hidden view is skipped together with all its children.
            if (!view.isShown) return
            when (view) {
                is Toolbar -> view.title?.let { texts.add("[title] $it") }
                is TextView -> if (view.text.isNotBlank()) texts.add(view.text.toString())
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // For example: "First screen: SignInActivity", then each text on its own indented line.
        return "First screen: ${activity.javaClass.simpleName}\n" + texts.joinToString("\n") { "  $it" }
    }
}
