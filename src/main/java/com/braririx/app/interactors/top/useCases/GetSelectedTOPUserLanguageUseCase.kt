/*
 * Maps the language key stored as a per-user string property to a TOPLanguage, either once or as a
 * stream. Both paths apply the same rule: with no stored key the default language is used, and a
 * key unknown to DefaultTOPLanguagesRepository also falls back to getDefault(), so callers always
 * receive a TOPLanguage.
 */
package com.braririx.app.interactors.top.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.top.TOPLanguage
import com.braririx.app.repositories.InstPropertiesRepository
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository
import com.braririx.app.storages.instagram.properties.StringProperty

import io.reactivex.Flowable

import javax.inject.Inject

class GetSelectedTOPUserLanguageUseCase
@Inject
constructor(
    private val propertiesRepository: InstPropertiesRepository,
    private val defaultTOPLanguagesRepository: DefaultTOPLanguagesRepository) {

    // Reads the current value once; for example, a stored key missing from the defaults repository
    // resolves through orElseGet to getDefault().
    fun getLanguage(scope: DataScope, iid: String): TOPLanguage {
        val keyCode: String? = propertiesRepository.getString(scope, iid, KEY)
            .map { it.value }
            .value

        return if(keyCode == null) {
            defaultTOPLanguagesRepository.getDefault()
        } else {
            defaultTOPLanguagesRepository.getByLanguageKey(keyCode)
                .orElseGet { defaultTOPLanguagesRepository.getDefault() }
        }
    }

    // Emits again whenever the stored property changes, applying the same fallback each time.
    fun observeLanguage(scope: DataScope, iid: String): Flowable<TOPLanguage> {
        return propertiesRepository.observeString(scope, iid, KEY)
            .map {
                val property: StringProperty? = it.value
                val keyCode: String? = property?.value

                return@map if(keyCode == null) {
                    defaultTOPLanguagesRepository.getDefault()
                } else {
                    defaultTOPLanguagesRepository.getByLanguageKey(keyCode)
                        .orElseGet { defaultTOPLanguagesRepository.getDefault() }
                }
            }
    }

    companion object {
        /**
         * Must match the key written by SelectTOPUserLanguageUseCase.
         */
        private const val KEY = "language_in_top"
    }
}
