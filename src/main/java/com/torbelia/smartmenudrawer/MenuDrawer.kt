/*
 * Defines the contract for a side drawer that switches between a profile list and an item list,
 * shows a refresh indicator, opens and closes, and carries profile points, a premium flag and
 * per-index panel button styling and titles. Its state can be written to and read back from a
 * Bundle.
 */
package com.torbelia.smartmenudrawer

import android.os.Bundle
import android.view.View
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

interface MenuDrawer {

    enum class State {
        PROFILES,
        ITEMS
    }

    val view: View

    fun setRefreshing(refreshing: Boolean)

    fun toggleState()

    fun getState(): State
    fun setState(state: State)

    fun setSelectedProfileStyle(style: SelectedProfileStyle)
    fun setSelectedProfile(profile: Profile)
    fun setProfiles(profiles: List<Profile>)

    fun open()
    fun close()

    fun saveInstanceState(state: Bundle)
    /**
     * Takes a nullable Bundle so callers can pass a missing saved state straight through.
     */
    fun restoreInstanceState(state: Bundle?)

    fun setProfilePoints(profileId: Long, points: Int)
    fun setProfilePoints(map: Map<Long, Int>)
    fun resetProfilesPoints()

    fun setPremium(flag: Boolean)

    fun setPanelButtonStyle(index: Int, style: PanelButtonStyle)
    fun setPanelButtonTitles(index: Int, titles: PanelButtonTitles)
}
