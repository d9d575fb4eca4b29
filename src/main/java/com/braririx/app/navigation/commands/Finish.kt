/*
 * Cicerone navigation command carrying a result code that defaults to NONE_RESULT_CODE, which is
 * -1.
 */
package com.braririx.app.navigation.commands

import ru.terrakok.cicerone.commands.Command

data class Finish(val resultCode: Int = NONE_RESULT_CODE): Command {
    companion object {
        @JvmField
        var NONE_RESULT_CODE = -1
    }
}
