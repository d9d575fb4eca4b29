/*
 * Declares lookups for the list of available languages, the default language, and one language by
 * key, returned as KOptional.
 */
package com.braririx.app.repositories.top

import com.braririx.app.model.top.TOPLanguage
import utils.KOptional

interface DefaultTOPLanguagesRepository {
    fun getAvailable(): List<TOPLanguage>
    fun getDefault(): TOPLanguage
    fun getByLanguageKey(languageKey: String): KOptional<TOPLanguage>
}
