/*
 * Stores a chosen TOP language for a user by writing its languageKey as a string property, which
 * GetSelectedTOPUserLanguageUseCase later reads back.
 */
package com.braririx.app.interactors.top.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.top.TOPLanguage
import com.braririx.app.repositories.InstPropertiesRepository
import com.braririx.app.storages.instagram.properties.StringProperty

import javax.inject.Inject

class SelectTOPUserLanguageUseCase
@Inject
constructor(private val propertiesRepository: InstPropertiesRepository) {

    fun select(scope: DataScope, iid: String, language: TOPLanguage) {
        propertiesRepository.putSting(StringProperty(
            scope.name,
            iid,
            KEY,
            language.languageKey))
    }

    companion object {
        /**
         * Must stay equal to the key that GetSelectedTOPUserLanguageUseCase reads.
         */
        private const val KEY = "language_in_top"
    }
}
