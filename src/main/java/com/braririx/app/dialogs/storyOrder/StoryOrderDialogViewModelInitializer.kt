/*
 * Supplies the story order dialog's view model, scoped to the fragment, and creates it from the
 * fragment's target short link only when the fragment's store has none yet.
 */
package com.braririx.app.dialogs.storyOrder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.braririx.core.mvvm.BundleAwareViewModelFactory

internal class StoryOrderDialogViewModelInitializer(
        private val fragment: StoryOrderDialogFragment
) : Function0<StoryOrderDialogModel> {

    override fun invoke(): StoryOrderDialogModel {
        return ViewModelProvider(
                fragment,
                BundleAwareViewModelFactory(
                        null,
                        object : ViewModelProvider.Factory {
                            @Suppress("UNCHECKED_CAST")
                            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                                // Ignores modelClass and always builds StoryOrderDialogModel, so
                                // this factory only fits the class requested in the get call
                                // below.
                                return StoryOrderDialogModel(fragment.params.targetShortLink) as T
                            }
                        }
                )
        ).get(StoryOrderDialogModel::class.java)
    }
}
