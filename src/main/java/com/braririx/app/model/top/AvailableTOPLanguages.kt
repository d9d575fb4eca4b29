/*
 * Pairs the list of offered TOP languages with the one currently selected.
 */
package com.braririx.app.model.top

data class AvailableTOPLanguages(val languages: List<TOPLanguage>,
                                 val selected: TOPLanguage
)
