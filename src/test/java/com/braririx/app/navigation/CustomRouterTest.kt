package com.braririx.app.navigation

import com.braririx.app.navigation.commands.Finish
import com.braririx.app.navigation.commands.Rewind
import com.braririx.app.navigation.commands.Substitute
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command

class CustomRouterTest {
    @Test
    fun commandsWaitWhileNoNavigatorIsSetAndApplyOnceOneIs() {
        val cicerone = Cicerone.create(CustomRouter())
        val applied = ArrayList<Command>()
        val navigator = Navigator { commands -> applied.addAll(commands) }

        cicerone.router.substitute("main")
        cicerone.router.finish(3)
        assertEquals(emptyList<Command>(), applied)

        cicerone.navigatorHolder.setNavigator(navigator)
        assertEquals(listOf(Substitute("main", null), Finish(3)), applied)

        cicerone.navigatorHolder.removeNavigator()
        cicerone.router.rewindOn("tabs")
        assertEquals(2, applied.size)
        cicerone.navigatorHolder.setNavigator(navigator)
        assertEquals(Rewind("tabs"), applied.last())
    }
}
