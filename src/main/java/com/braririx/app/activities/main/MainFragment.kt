/*
 * Sends its local router to the tabs container fragment during construction, before any lifecycle
 * callback runs.
 */
package com.braririx.app.activities.main

import com.braririx.app.activities.main.fragments.tabs.TabsContainerFragment
import com.braririx.app.base.UserNavigationBaseFragment

class MainFragment : UserNavigationBaseFragment() {
    init {
        localRouter.navigateTo(TabsContainerFragment::class.java.name)
    }
}
