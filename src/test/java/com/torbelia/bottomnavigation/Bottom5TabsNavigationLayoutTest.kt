package com.torbelia.bottomnavigation

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.braririx.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Bottom5TabsNavigationLayoutTest {

    @Test
    fun tabsScreenLayoutInflatesItsNavigationWithFiveWorkingTabs() {
        // The layout TabsContainerFragment inflates: its coordinator, fragment container and the
        // five-tab bar, which inflates bottom_5_tabs_navigation_view and looks up its buttons.
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.frag_general, null)
        assertTrue(root.findViewById<CoordinatorLayout>(com.braririx.core.R.id.coordinator_layout) != null)
        assertTrue(root.findViewById<FrameLayout>(R.id.fragment_container) != null)
        val navigation = root.findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout)!!
        assertEquals(5, navigation.buttons.values.toSet().size)

        val selected = mutableListOf<Bottom5TabsNavigation.Button>()
        navigation.setOnItemSelectedListener { selected += it }
        navigation.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!.performClick()
        navigation.buttons[Bottom5TabsNavigation.Button.BIG]!!.performClick()

        assertEquals(listOf(Bottom5TabsNavigation.Button.RIGHT_0, Bottom5TabsNavigation.Button.BIG), selected)
        assertTrue(navigation.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!.background is ColorDrawable)
    }
}
