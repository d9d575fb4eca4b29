/*
 * Dagger subcomponent whose bindings come from PunishDeceiversMapperModule; the parent creates it
 * through the no-argument Builder.
 */
package com.braririx.app.di.punishDeceivers

import dagger.Subcomponent

@PunishDeceiversScope
@Subcomponent(modules = [PunishDeceiversMapperModule::class])
interface PunishDeceiversComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): PunishDeceiversComponent
    }
}
