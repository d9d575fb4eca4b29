/*
 * Marker Cicerone command that carries no data or behaviour of its own.
 */
package com.braririx.app.navigation

import ru.terrakok.cicerone.commands.Command

class Update : Command
