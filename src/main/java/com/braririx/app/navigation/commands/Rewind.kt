/*
 * Cicerone navigation command whose only payload is a target screen key.
 */
package com.braririx.app.navigation.commands

import ru.terrakok.cicerone.commands.Command

data class Rewind(val screenKey: String) : Command
