/*
 * Builds TOPLanguage values from the JVM's available locales, keeping one per lowercase language
 * code, sorting by display language and caching the list lazily on first use. The default locale
 * and key lookups are converted the same way on every call.
 */
package com.braririx.app.repositories.top

import com.braririx.app.model.top.TOPLanguage
import utils.KOptional
import java.util.Locale

class DefaultTOPLanguagesRepositoryImpl: DefaultTOPLanguagesRepository {
    private val availableLanguages: List<TOPLanguage> by lazy {
        Locale.getAvailableLocales()
            .distinctBy { it.language.toLowerCase() }
            .sortedBy { it.displayLanguage.toLowerCase() }
            .map { localToTOPLanguage(it) }
    }

    override fun getAvailable(): List<TOPLanguage> = availableLanguages

    override fun getDefault(): TOPLanguage = localToTOPLanguage(Locale.getDefault())

    /**
     * Scans all locales again rather than the cached list and compares codes case-insensitively,
     * so "EN" matches the first locale whose language is "en"; no match gives an empty KOptional.
     */
    override fun getByLanguageKey(languageKey: String): KOptional<TOPLanguage> =
        KOptional.ofNullable(
            Locale.getAvailableLocales()
                .firstOrNull { it.language.toLowerCase() == languageKey.toLowerCase() }
                ?.let(this::localToTOPLanguage)
        )

    /**
     * For a locale with language "fr", the key is "fr" and the display name is its display
     * language capitalized, followed by "(FR)".
     */
    private fun localToTOPLanguage(local: Locale): TOPLanguage =
        TOPLanguage(
            languageKey = local.language.toLowerCase(),
            displayName = "${local.displayLanguage.capitalize()} (${local.language.toUpperCase()})"
        )
}
