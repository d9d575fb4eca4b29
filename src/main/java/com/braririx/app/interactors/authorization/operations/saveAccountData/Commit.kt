/*
 * Internal contract for a change that can be applied or rolled back.
 */
package com.braririx.app.interactors.authorization.operations.saveAccountData

internal interface Commit {
    fun apply()
    fun rollback()
}
