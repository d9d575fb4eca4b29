/*
 * Publishes the TOP languages to offer, recomputed each time the selected target user changes.
 * Each emission reorders the repository's available list so that the default language comes first,
 * then English, then the selected language. The other languages keep their order, and the list is
 * delivered together with the selection on the ui scheduler.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.model.top.AvailableTOPLanguages
import com.braririx.app.model.top.TOPLanguage
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable

class GetAvailableTOPLanguagesInteractorImpl(
        private val getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
        private val defaultTOPLanguagesRepository: DefaultTOPLanguagesRepository,
        private val schedulers: SchedulersProvider
) : GetAvailableTOPLanguagesInteractor {
    override fun getUI(): Flowable<AvailableTOPLanguages> =
            getSelectedTOPTargetUserUseCase.observe()
                    .map(TOPTargetUser::language)
                    .map { selected: TOPLanguage ->
                        val list = defaultTOPLanguagesRepository.getAvailable().toMutableList()
                        val default = defaultTOPLanguagesRepository.getDefault()
                        // Keys are compared case-insensitively, and a language missing from the
                        // list gives index -1 and is not moved.
                        val defaultIndex = list.indexOfFirst { it.languageKey.toLowerCase() == default.languageKey.toLowerCase() }
                        val selectedIndex = list.indexOfFirst { it.languageKey.toLowerCase() == selected.languageKey.toLowerCase() }
                        val enIndex = list.indexOfFirst { it.languageKey.toLowerCase() == "en" }

                        // Example: available [de, en, fr, ru], default ru, selected fr. Moving fr
                        // gives [fr, de, en, ru], then en gives [en, fr, de, ru], then ru gives
                        // [ru, en, fr, de].
                        if (selectedIndex >= 0) {
                            // The selected language is moved only when it is neither English nor
                            // the default, since those two are moved to the head afterwards
                            // anyway.
                            if (!(selectedIndex == enIndex || selectedIndex == defaultIndex)) {
                                list.moveToHead(selectedIndex)
                            }
                        }
                        // positions are looked up again, the list may have changed
                        val currentEnIndex = list.indexOfFirst { it.languageKey.toLowerCase() == "en" }
                        if (currentEnIndex >= 0) {
                            list.moveToHead(currentEnIndex)
                        }
                        val currentDefaultIndex = list.indexOfFirst { it.languageKey.toLowerCase() == default.languageKey.toLowerCase() }
                        if (currentDefaultIndex >= 0) {
                            if (currentDefaultIndex != 0) {
                                list.moveToHead(currentDefaultIndex)
                            }
                        }

                        AvailableTOPLanguages(list, selected)
                    }
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.ui)

    private fun <T> MutableList<T>.moveToHead(position: Int) {
        // Removing first and then inserting at 0 keeps the other elements in their relative order.
        add(0, removeAt(position))
    }

}
