/*
 * Cicerone navigation command carrying a screen key plus optional untyped transition data.
 */
package com.braririx.app.navigation.commands

import ru.terrakok.cicerone.commands.Command

data class Substitute(val screenKey: String, val transitionData: Any?): Command
