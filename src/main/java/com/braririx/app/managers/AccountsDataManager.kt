/*
 * Declares startup and cleanup entry points for accounts, and a state whose empty flag is the
 * inverse of notEmpty.
 */
package com.braririx.app.managers

interface AccountsDataManager {

    fun init()

    fun repartition()

    data class State(val notEmpty: Boolean) {
        val empty: Boolean get() = !notEmpty
        companion object {
            @JvmField
            val STUB = State(notEmpty = false)
        }
    }

}
