/*
 * Suspending contract for choosing a language for the selected top user.
 */
package com.braririx.app.interactors.top

import com.braririx.app.model.top.TOPLanguage

interface SelectTOPUserLanguageInteractor {

    suspend fun select(language: TOPLanguage)

}
