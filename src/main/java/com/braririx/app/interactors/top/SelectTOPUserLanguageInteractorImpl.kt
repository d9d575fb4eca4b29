/*
 * Saves a language choice for whichever top target user is currently selected. It reads the
 * selection from the GetSelectedTOPTargetUserUseCase stream, then passes that user's instagramID
 * and the language to SelectTOPUserLanguageUseCase under the "top" data scope.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.interactors.top.useCases.SelectTOPUserLanguageUseCase
import com.braririx.app.model.DataScope
import com.braririx.app.model.top.TOPLanguage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.reactive.awaitFirst

class SelectTOPUserLanguageInteractorImpl constructor(
    private val getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
    private val selectTOPUserLanguageUseCase: SelectTOPUserLanguageUseCase
): SelectTOPUserLanguageInteractor {

    companion object {
        private const val TAG = "SelectTOPUserLanguageInteractor"
        private const val SCOPE = "top"
    }

    /**
     * awaitFirst suspends until the selection stream emits once. If the stream completes without
     * emitting, it throws NoSuchElementException. That exception, and any error from the write,
     * propagates to the caller.
     */
    override suspend fun select(language: TOPLanguage) {
        coroutineScope {
            getSelectedTOPTargetUserUseCase.observe()
                .awaitFirst()
                .apply {
                    selectTOPUserLanguageUseCase.select(DataScope(SCOPE), instagramID, language)
                }
        }
    }

}
