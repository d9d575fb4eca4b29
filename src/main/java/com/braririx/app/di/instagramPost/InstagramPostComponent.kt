/*
 * Dagger subcomponent that builds the Instagram post dialog presenter; its builder must receive an
 * InstagramPostModule, which carries the request, before build() is called.
 */
package com.braririx.app.di.instagramPost

import com.braririx.app.dialogs.post.MvpInstagramPostPresenter

import dagger.Subcomponent

@InstagramPostScope
@Subcomponent(modules = [
    InstagramPostModule::class
])
interface InstagramPostComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): InstagramPostComponent

        fun instagramPostModule(module: InstagramPostModule): Builder
    }

    fun newMvpInstagramPostPresenter(): MvpInstagramPostPresenter
}
