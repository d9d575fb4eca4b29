/*
 * Dagger subcomponent for the attach-account flow that creates its three presenters and exposes
 * the router supplied through AttachAccountModule. Bindings marked @AttachAccountScope live as
 * long as one built component instance.
 */
package com.braririx.app.di.attachAccount

import com.braririx.app.activities.addAccount.fragments.authentication.server.MvpServerAttachAccountPresenter
import com.braririx.app.activities.addAccount.fragments.authentication.webView.MvpWebViewAttachAccountPresenter
import com.braririx.app.activities.addAccount.fragments.confirm.MvpConfirmAttachableAccountPresenter
import com.braririx.app.navigation.CustomRouter

import dagger.Subcomponent

@AttachAccountScope
@Subcomponent(modules = [AttachAccountModule::class, AttachAccountBindsModule::class])
interface AttachAccountComponent {
    fun newMvpAttachAccountPresenter(): MvpWebViewAttachAccountPresenter
    fun newMvpServerAttachAccountPresenter(): MvpServerAttachAccountPresenter
    fun newMvpConfirmAttachableAccountPresenter(): MvpConfirmAttachableAccountPresenter
    /**
     * The qualifier must match the one on provideLocalRouter, otherwise this would request an
     * unqualified CustomRouter instead of the local one.
     */
    @get:AttachAccountRouter
    val router: CustomRouter

    @Subcomponent.Builder
    interface Builder {
        /**
         * A module must be passed before build, because AttachAccountModule takes a router and has
         * no no-argument constructor.
         */
        fun module(module: AttachAccountModule): AttachAccountComponent.Builder
        fun build(): AttachAccountComponent
    }
}
