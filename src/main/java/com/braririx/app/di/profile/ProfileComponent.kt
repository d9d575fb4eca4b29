/*
 * Dagger subcomponent scoped to ProfileScope, wired from ProfileModule and ProfileMapperModule. It
 * exposes the profile and orders view models, the account and a dialog helper, and it opens a
 * child InstagramPostComponent. Instances are created through its Builder.
 */
package com.braririx.app.di.profile

import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel
import com.braririx.app.di.instagramPost.InstagramPostComponent
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.model.account.AccountInfo

import dagger.Subcomponent

@ProfileScope
@Subcomponent(modules = [ProfileModule::class, ProfileMapperModule::class])
interface ProfileComponent {

    fun getProfileViewModel(): ProfileViewModel?

    fun getOrdersViewModel(): OrdersViewModel?

    fun account(): AccountInfo

    fun instagramUserDialogHelper(): InstagramUserDialogHelper

    /**
     * The child component built from this builder can use the bindings of this component,
     * including the ProfileScope ones.
     */
    fun instagramPostComponentBuilder(): InstagramPostComponent.Builder

    @Subcomponent.Builder
    interface Builder {

        /**
         * ProfileModule has a no-argument constructor, so Dagger can create it itself when this
         * setter is not called.
         */
        fun profileModule(profileModule: ProfileModule?): Builder

        fun build(): ProfileComponent
    }

}
