/*
 * Pairs a language key with the name shown for it.
 */
package com.braririx.app.model.top

data class TOPLanguage(val languageKey: String,
                       val displayName: String
)
