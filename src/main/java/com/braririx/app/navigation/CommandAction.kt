/*
 * Abstract Cicerone command that can be parcelled and applies itself to a CustomRouter.
 */
package com.braririx.app.navigation

import android.os.Parcelable

import ru.terrakok.cicerone.commands.Command

abstract class CommandAction : Command, Parcelable {
    abstract fun apply(router: CustomRouter)
}
