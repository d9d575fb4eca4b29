package com.braririx.app.activities.main.fragments.tabs.top

import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.crystals
import com.braririx.app.R
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.top.dialogs.ConfirmTOPEnteranceDialog
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.service.foreground.ForegroundService
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.request
import stubs.backend.siteLogin

/**
 * The TOP jobs as the TOP tab runs them, against the stand-in backend; each test signs in
 * a seed user of its own, since the backend lives as long as the JVM.
 */
class TopJobsTest : AppTestCase() {

    private val account get() = ComponentsManager.accountComponentElseThrow()

    @Test
    fun enteringTheTopFromTheTopTabTakesThePackagePriceAndListsTheTarget() {
        AppUnderTest.signIn("carol")
        assertTrue(account.api().consumePromoCode("WELCOME").isOk)
        val main = openTopTab().get()
        val before = crystals()

        // The entrance card: the audience chosen in its language chooser, the first package, the own profile.
        val card = generateSequence(AppUnderTest.idleUntil { main.findViewById<View>(R.id.language_text_view) }) { it.parent as? View }
                .first { it.findViewById<View>(R.id.action_button) != null }
        card.findViewById<View>(R.id.language_text_view).performClick()
        val languages = AppUnderTest.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { it.isShown } }
        val german = (0 until languages.adapter.count).first { languages.adapter.getItem(it).toString() == "German (DE)" }
        languages.performItemClick(languages.adapter.getView(german, null, languages), german, 0)
        AppUnderTest.idleUntil { card.findViewById<TextView>(R.id.language_text_view).takeIf { it.text.toString() == "DE" } }
        AppUnderTest.idleUntil { card.findViewById<View>(R.id.action_button).takeIf { it.isShown && it.isEnabled } }.performClick()
        val confirm = AppUnderTest.idleUntil {
            (main.supportFragmentManager.findFragmentByTag(ConfirmTOPEnteranceDialog::class.java.name) as? DialogFragment)?.dialog
        }
        find(confirm.window!!.decorView, AppCompatButton::class.java) { true }!!.performClick()

        AppUnderTest.idleUntil { confirm.takeIf { !it.isShowing } }
        assertEquals(before - 100, crystals())
        val top = account.api().getTop("de").data.getJSONArray("topUsers")
        assertTrue((0 until top.length()).any { top.getJSONObject(it).getString("userURL") == "carol" })
    }

    @Test
    fun followingATopUserFromTheTopTabEarnsItsReward() {
        AppUnderTest.signIn("frank")
        assertTrue(account.api().consumePromoCode("WELCOME").isOk)
        assertTrue(account.api().convenientEnterTop(1, "erin", "en").isOk)
        // The host binds the foreground service that keeps the app alive while Instagram is open.
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        shadowOf(App.instance).setComponentNameAndServiceForBindService(
                ComponentName(App.instance, ForegroundService::class.java), service.onBind(null))
        val main = openTopTab()
        val before = crystals()

        AppUnderTest.idleUntil { followButton(main.get(), "erin") }.performClick()
        // The profile opens in Instagram, where the user taps Follow; the follow is checked back in the app.
        AppUnderTest.idleUntil { followButton(main.get(), "erin")?.takeIf { it.text == "Pending" } }
        val profile = shadowOf(main.get()).nextStartedActivity.dataString!!
        val session = siteLogin(AppUnderTest.server.baseUrl() + "/ig/accounts/login/", "frank").substringBefore(";")
        assertEquals(302, request(profile + "follow", "", session).responseCode)
        main.pause().resume()

        AppUnderTest.idleUntil { followButton(main.get(), "erin")?.takeIf { it.text == "Followed" } }
        assertEquals(before + 2, crystals())
    }

    @Test
    fun aTopFollowAsksForTheInstagramAppWhereTheClientPropertySaysSo() {
        AppUnderTest.server.setClientAppProperty("top.manual_subscribing.check_native_app_exists", "true")
        AppUnderTest.signIn("dave")
        assertTrue(account.api().consumePromoCode("WELCOME").isOk)
        assertTrue(account.api().convenientEnterTop(1, "erin", "en").isOk)
        val main = openTopTab()

        AppUnderTest.idleUntil { followButton(main.get(), "erin") }.performClick()
        AppUnderTest.idleUntil { main.get().findViewById<TextView>(R.id.snackbar_text)?.takeIf { it.text == main.get().getString(R.string.msg_need_instagram_official_app) } }
        main.pause().stop().destroy()
    }

    private fun openTopTab(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout)
                .buttons[Bottom5TabsNavigation.Button.LEFT_1]!!.performClick()
        return main
    }

    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean): T? = when {
        type.isInstance(view) && test(type.cast(view)) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, test) }
        else -> null
    }

    /** The follow button of the TOP row that shows [shortLink]. */
    private fun followButton(activity: Activity, shortLink: String): Button? = find(activity.window.decorView, View::class.java) {
        it.id == R.id.top_user_layout && it.findViewById<TextView>(R.id.short_link_text_view).text.contains(shortLink)
    }?.findViewById(R.id.subscribe_button)
}
