/*
 * Wraps the temporary storage whose collected reauthenticated accounts apply saves.
 */
package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage

data class ApplyReauthenticationRequest(val storage: ReauthenticatedAccountsTemporaryStorage)
