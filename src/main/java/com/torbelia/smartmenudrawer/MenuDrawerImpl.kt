/*
 * Adapts a DrawerLayout and a MenuDrawerView to the MenuDrawer contract. Opening and closing act
 * on the layout at its start edge, and every other call is passed on to the view unchanged. The
 * view keeps its own State enum, which getState and setState translate one to one into
 * MenuDrawer.State.
 */
package com.torbelia.smartmenudrawer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

class MenuDrawerImpl(private val drawerLayout: DrawerLayout,
                     private val drawerView: MenuDrawerView) : MenuDrawer {

    /**
     * Read once at construction, so this keeps whatever drawerView.getView() returned at that
     * moment.
     */
    override val view: View = drawerView.getView()

    override fun setRefreshing(refreshing: Boolean) {
        drawerView.setRefreshing(refreshing)
    }

    override fun toggleState() {
        drawerView.toggleState()
    }

    override fun getState(): MenuDrawer.State {
        // Any view state other than PROFILES is reported as ITEMS.
        return if (drawerView.state == MenuDrawerView.State.PROFILES) {
            MenuDrawer.State.PROFILES
        } else {
            MenuDrawer.State.ITEMS
        }
    }

    override fun setState(state: MenuDrawer.State) {
        if (state == MenuDrawer.State.PROFILES) {
            // Here the target state is named explicitly, whereas toggleState leaves the choice of
            // the next state to the view.
            drawerView.applyState(MenuDrawerView.State.PROFILES)
        } else {
            drawerView.applyState(MenuDrawerView.State.ITEMS)
        }
    }

    override fun setSelectedProfileStyle(style: SelectedProfileStyle) {
        drawerView.setSelectedProfileStyle(style)
    }

    override fun setSelectedProfile(profile: Profile) {
        drawerView.setSelectedProfile(profile)
    }

    override fun setProfiles(profiles: List<Profile>) {
        drawerView.setProfiles(profiles)
    }

    override fun open() {
        // Gravity.START follows the layout direction: it is the left drawer in left-to-right
        // layouts and the right one in right-to-left layouts. close uses the same edge.
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun close() {
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun saveInstanceState(state: Bundle) {
        drawerView.saveInstanceState(state)
    }

    override fun restoreInstanceState(state: Bundle?) {
        // A null Bundle, as on a first launch with nothing saved, is skipped, so the view only
        // ever receives real saved state.
        state?.let {
            drawerView.restoreInstanceState(state)
        }
    }

    override fun setProfilePoints(profileId: Long, points: Int) {
        drawerView.setProfilePoints(profileId, points)
    }

    override fun setProfilePoints(map: Map<Long, Int>) {
        drawerView.setProfilePoints(map)
    }

    override fun resetProfilesPoints() {
        drawerView.resetProfilePoints()
    }

    override fun setPremium(flag: Boolean) {
        drawerView.setPremium(flag)
    }

    override fun setPanelButtonStyle(index: Int, style: PanelButtonStyle) {
        drawerView.setPanelButtonStyle(index, style)
    }

    override fun setPanelButtonTitles(index: Int, titles: PanelButtonTitles) {
        drawerView.setPanelButtonTitles(index, titles)
    }
}
