/*
 * Adds substitute, finish and rewind operations to the Cicerone router. Each method wraps its
 * arguments in a single command object and passes it to executeCommands. The overloads without
 * data pass null transition data or use the default result code of Finish.
 */
package com.braririx.app.navigation

import com.braririx.app.navigation.commands.Finish
import com.braririx.app.navigation.commands.Rewind
import com.braririx.app.navigation.commands.Substitute

import ru.terrakok.cicerone.Router

class CustomRouter : Router() {
    fun substitute(screenKey: String) {
        executeCommands(Substitute(screenKey, null))
    }

    fun substitute(screenKey: String, transitionData: Any) {
        executeCommands(Substitute(screenKey, transitionData))
    }

    fun finish() {
        executeCommands(Finish())
    }

    fun finish(resultCode: Int) {
        executeCommands(Finish(resultCode))
    }

    fun rewindOn(screenKey: String) {
        executeCommands(Rewind(screenKey))
    }
}
