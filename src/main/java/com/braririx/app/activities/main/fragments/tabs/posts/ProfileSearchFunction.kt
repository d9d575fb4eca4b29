/*
 * Adapts a profile view model into a plain string function that forwards each link to its search
 * method.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel

internal class ProfileSearchFunction(
    private val profileViewModel: ProfileViewModel
) : (String) -> Unit {
    override fun invoke(link: String) {
        profileViewModel.search(link)
    }
}
