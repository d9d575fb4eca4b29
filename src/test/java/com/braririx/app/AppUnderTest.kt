package com.braririx.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braririx.app.activities.authentication.AuthenticationActivity
import com.braririx.app.activities.authentication.fragments.specifyInviter.SpecifyInviterFragment
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.WebViewAuthenticationFragment
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl
import com.braririx.app.repositories.ServerPropertiesRepositoryImpl
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.ActivityLifeCycleObserver
import com.dorteza.android.utils.IdentifierTools
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import stubs.backend.siteLogin

/**
 * What the tests share: the in-process stand-in backend, which the app's setting points at, the start that
 * App.onCreate gives an install that passes the checks, and a sign-in through the app's own flow.
 */
object AppUnderTest {
    /** The stand-in backend of the running test; each start of the components gets a new, freshly seeded one. */
    var server: BackendServer = newServer()
        private set

    /**
     * Each new server's base URL goes into the system property, so the app reaches this server.
     */
    private fun newServer() = BackendServer.start(0).also {
        System.setProperty("braririx.server.url", it.baseUrl())
    }

    fun startComponents(): App {
        val app = App.instance
        // Robolectric keeps the objects' state from one test to the next, where each test stands for a new
        // process on a phone with no data: the last test's server goes, and its components are released as
        // the program releases them; each test's App gets its own components (and the one server properties
        // repository and common-data updater a process may build), and no earlier activity.
        server.stop()
        // Replaced before the components are built, so they see this server's URL.
        server = newServer()
        // Points these libraries at this test's App, not the one an earlier test left.
        Paper.init(app)
        IdentifierTools.init(app)
        ContextProvider.init(app)
        // Any failure in releasing an earlier test's components is ignored, so the start goes on.
        runCatching { ComponentsManager.releaseUserComponents() }
        // These are private statics reached by reflection. Renaming any of them makes
        // getDeclaredField throw when the tests run.
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        fun reset(owner: Class<*>, name: String, value: Any?) = field(owner, name).set(null, value)
        reset(ComponentsManager::class.java, "_userComponents", null)
        reset(ComponentsManager::class.java, "_appComponent", null)
        (field(ComponentsManager::class.java, "components").get(null) as MutableMap<*, *>).clear()
        reset(ServerPropertiesRepositoryImpl::class.java, "counter", 0)
        (field(UpdateCommonDataInteractorImpl::class.java, "FREE").get(null) as AtomicBoolean).set(true)
        reset(ActivityLifeCycleObserver::class.java, "activityReference", null)
        // Called only after the resets, so init builds fresh components.
        ComponentsManager.init(app)
        // Runs to its end before the test goes on.
        runBlocking(Dispatchers.IO) { ComponentsManager.appComponent().accountDataManager().init() }
        return app
    }

    /**
     * Signs [userName] in as the app's sign-in screen does. The test stands in only for the user's typing on the
     * site's login page (a Robolectric WebView loads no pages): it posts the login and leaves the session cookie
     * in the WebView cookie store at the start URL the app opened; the screen's own done action and the server
     * authentication step do the rest, until the account is current with its user components started.
     */
    fun signIn(userName: String): AuthenticationActivity {
        val activity = submitLogin(userName)
        // The flow ends on the inviter step (an account that may still name one) or by rewinding to the main screen.
        idleUntil { activity.takeIf { ComponentsManager.accountComponent() != null && ComponentsManager.hasAccounts() &&
                (find<SpecifyInviterFragment>(activity) != null || shadowOf(activity).peekNextStartedActivity() != null) } }
        return activity
    }

    /** The current account's crystals, as the backend counts them (asked through the account's own Api). */
    fun crystals(): Int = ComponentsManager.accountComponentElseThrow().api().getUserPoints().data.getJSONObject("userPoints").getInt("points")

    /** The activity that [intent] names, started as the system starts it. */
    fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(clazz, intent).setup()
    }

    /** The activity that [navigate] has the program start, started as the system starts it. */
    fun routed(navigate: () -> Unit): ActivityController<Activity> {
        navigate()
        // Null until navigate's start has been processed on the looper. Each read takes the
        // started intent out, so it is read only once.
        return start(idleUntil { shadowOf(App.instance).nextStartedActivity })
    }

    /** The sign-in screen up to the user's confirming the web-view step's done action (the server step runs on). */
    fun submitLogin(userName: String): AuthenticationActivity {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // Waits for the web step's start URL, because the cookie is set for that URL.
        val webStep = idleUntil { find<WebViewAuthenticationFragment>(activity)?.takeIf { it.startURL != null } }
        CookieManager.getInstance().setCookie(webStep.startURL, siteLogin(webStep.startURL!!, userName))
        activity.findViewById<View>(R.id.complete_button).performClick()
        // Taken to be the confirmation the done button just opened, as it is the latest dialog.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    /** The fragment of type [T] shown in [activity], at any depth. */
    inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = fragments(activity).firstNotNullOfOrNull { it as? T }

    fun fragments(activity: FragmentActivity): List<Fragment> {
        // Depth first: each fragment comes before its children.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** Runs the main looper (where Rx observeOn(ui) posts), its clock going with real time, until [value] gives a result. */
    fun <T : Any> idleUntil(timeoutMillis: Long = 30_000, value: () -> T?): T {
        // The deadline is in real time. Each round advances the looper by 20 ms, then sleeps 20 ms
        // so background threads can progress.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            // Checked after value(), so a result that arrives in the last round still counts.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
