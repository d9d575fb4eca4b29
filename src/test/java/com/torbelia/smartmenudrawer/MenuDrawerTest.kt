package com.torbelia.smartmenudrawer

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.PremiumAvatarStyle
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuDrawerTest {

    /**
     * A bare content view for the builder to wrap. The AppCompat theme is set before
     * super.onCreate because AppCompatActivity needs it for its views.
     */
    class HostActivity : AppCompatActivity() {
        val content by lazy { FrameLayout(this) }
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(content)
        }
    }

    /**
     * Depth-first search for the first TextView showing exactly [text]; null when none does.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
        else -> null
    }

    /**
     * Climbs to the nearest clickable ancestor, since the label itself may not carry the listener;
     * fails if no ancestor is clickable.
     */
    private fun View.clickable(): View = if (isClickable) this else (parent as View).clickable()

    @Test
    fun wrapsTheContentAndReportsItemAndProfileClicks() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        val drawer = MenuDrawerBuilder.with(activity)
            .withTheme(Theme.DARK)
            .withPremiumAvatarStyle(PremiumAvatarStyle(0, 0))
            .withMenuHeadersTypeface(Typeface.DEFAULT)
            .withMenuItemsTypeface(Typeface.DEFAULT)
            .withPanelButtonTitleTypeface(Typeface.DEFAULT)
            .withPanelButtonSubtitleTypeface(Typeface.DEFAULT)
            .withOpenedByDefault(false)
            .withFirstSectionItems(Section1MenuItem(id = 7, title = "Transfers"))
            .withThirdSectionItems(ThirdSectionMenuItem(id = 9, title = "Partnership"))
            .withFifthSectionItems(FifthSectionMenuItem(id = 11))
            .withFirstSectionItemClickListener(object : OnFirstItemClickListener {
                override fun onClick(item: Section1MenuItem) = clicks.add("first ${item.id}")
            })
            .withThirdSectionItemClickListener(object : OnThirdItemClickListener {
                override fun onClick(item: ThirdSectionMenuItem) = clicks.add("third ${item.id}")
            })
            .withFifthSectionItemClickListener(object : OnFifthItemClickListener {
                override fun onClick(item: FifthSectionMenuItem) = clicks.add("fifth ${item.id}")
            })
            .withOnManageAccountsClickListener(object : OnManageAccountsClickListener {
                override fun onClick() = clicks.add("manage")
            })
            .withOnProfileClickListener(object : OnProfileClickListener {
                override fun onClick(item: Profile) = clicks.add("profile ${item.id}")
            })
            .withOnRefreshListener(object : OnRefreshListener {
                override fun refresh() = true
            })
            .withManageAccountMenuItemConfig(com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig(text = "Manage accounts"))
            .withTermsOfServiceClickListener { clicks.add("terms") }
            .withTermsOfServiceText("Terms")
            .build()

        // The activity's content now sits in the drawer layout, beside the menu.
        val drawerLayout = drawer.view.parent as ViewGroup
        assertSame(drawerLayout, activity.content.parent)

        drawer.view.withText("Transfers")!!.clickable().performClick()
        drawer.view.withText("Partnership")!!.clickable().performClick()
        drawer.view.withText("Terms")!!.clickable().performClick()

        // Profiles are shown as "@" plus the name, hence "@bob". Toggling moves the drawer to the
        // profile list, where that row and the manage entry appear.
        drawer.setSelectedProfile(Profile(1, "alice", null))
        drawer.setProfiles(listOf(Profile(1, "alice", null), Profile(2, "bob", null)))
        drawer.toggleState()
        assertEquals(MenuDrawer.State.PROFILES, drawer.getState())
        drawer.view.withText("@bob")!!.clickable().performClick()
        drawer.view.withText("Manage accounts")!!.clickable().performClick()

        // No looper idle runs between the clicks and this check, so each listener runs
        // synchronously, and the list keeps the order of the clicks above.
        assertEquals(listOf("first 7", "third 9", "terms", "profile 2", "manage"), clicks)
    }
}
