package com.braririx.app.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.find
import com.braririx.app.AppUnderTest.idleUntil
import com.braririx.app.R
import com.braririx.app.activities.dev.DevActivity
import com.braririx.app.activities.dev.UnblockDevToolsActivity
import com.braririx.app.activities.devTools.DevToolsActivity
import com.braririx.app.activities.logout.LogoutActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.partnership.PartnershipActivity
import com.braririx.app.activities.partnership.PartnershipRequestFragment
import com.braririx.app.activities.settings.SettingsActivity
import com.braririx.app.activities.signIn.SignInActivity
import com.braririx.app.activities.termsOfService.TermsOfServiceActivity
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.fragments.settings.SettingsFragment
import com.braririx.app.fragments.webView.WebViewFragment
import com.braririx.app.model.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Settings, support, partnership, terms and the developer screens. */
class SettingsScreensTest : AppTestCase() {

    private val app get() = ComponentsManager.appComponent()

    private fun nextStarted(from: Activity): Intent = idleUntil { shadowOf(from).peekNextStartedActivity() }

    @Test
    fun settingsKeepTheCookieChoiceAndLeadToLogout() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = idleUntil { find<SettingsFragment>(settings)?.takeIf { it.view != null } }
        val clearCookies = fragment.findPreference<CheckBoxPreference>("clear_cookie_on_logout")!!
        assertTrue(clearCookies.isChecked)

        clearCookies.performClick()
        assertTrue(app.appPreferencesManager().getKeepCookieOnLogout())
        fragment.findPreference<Preference>("logout_all")!!.performClick()
        assertEquals(LogoutActivity::class.java.name, nextStarted(settings).component!!.className)
    }

    @Test
    fun helpOpensTheFaqPageOfTheClientProperties() {
        AppUnderTest.signIn("alice")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        app.userSupportPlugin().faq()
        val faq = nextStarted(main)
        assertEquals(UserFragmentsActivity::class.java.name, faq.component!!.className)
        val page = Robolectric.buildActivity(UserFragmentsActivity::class.java, faq).setup().get()
        assertTrue(find<WebViewFragment>(page)!!.requireView().isShown)
    }

    @Test
    fun aPartnershipRequestIsMailedWithTheGivenLink() {
        AppUnderTest.signIn("alice")
        // The drawer opens the partnership screen over the main screen, through which the request is mailed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val partnership = Robolectric.buildActivity(PartnershipActivity::class.java).setup().get()
        partnership.findViewById<View>(R.id.action_button).performClick()
        val request = idleUntil { find<PartnershipRequestFragment>(partnership)?.view }

        request.findViewById<EditText>(R.id.link_edit_text).setText("https://example.com/me")
        request.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.send, 0)
        val mail = nextStarted(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:partnership@support.example", mail.dataString)
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("https://example.com/me"))
    }

    @Test
    fun theTermsOfServiceAreShown() {
        val terms = Robolectric.buildActivity(TermsOfServiceActivity::class.java).setup().get()
        assertEquals(terms.getString(R.string.app_terms_of_service_description),
                terms.findViewById<TextView>(R.id.text_view).text.toString())
    }

    @Test
    fun theDevScreenSwitchesTheServerAndSetsTheAppVersion() {
        val dev = Robolectric.buildActivity(DevActivity::class.java).setup().get()
        dev.findViewById<RadioButton>(R.id.server_type_debug_radio_button).performClick()
        dev.findViewById<EditText>(R.id.custom_app_version_text_input).setText("a_i:9.9")
        ShadowLooper.idleMainLooper()

        assertEquals(AppConfigs.ServerVersion.DEBUG, app.appConfigsRepository().appConfigs.serverVersion)
        assertEquals("a_i:9.9", app.appConfigsRepository().appVersion)
    }

    @Test
    fun devToolsStayLockedForAWrongPassword() {
        // A long press on the sign-in button asks a non-tester for the dev tools password.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.signInButton).performLongClick()
        val unblockIntent = nextStarted(signIn)
        assertEquals(UnblockDevToolsActivity::class.java.name, unblockIntent.component!!.className)
        val unblock = Robolectric.buildActivity(UnblockDevToolsActivity::class.java, unblockIntent).setup().get()
        unblock.findViewById<EditText>(R.id.pass_edit_text).setText("guess")
        idleUntil { true }

        assertFalse(app.devTools().isTester)
        assertFalse(unblock.isFinishing)
        val tools = Robolectric.buildActivity(DevToolsActivity::class.java).setup().get()
        assertTrue(tools.findViewById<View>(R.id.linear_layout).isShown)
    }
}
