package com.braririx.core.mvvm

import android.os.Bundle

/**
 * Both methods default to no-ops, so an implementer overrides only the direction it needs.
 */
interface ParcelableViewModel {

    /**
     * Записывает состояние [ParcelableViewModel] в [bundle].
     */
    fun writeTo(bundle: Bundle) {}

    /**
     * Восстанавливает состояние [ParcelableViewModel] из [bundle].
     */
    fun readFrom(bundle: Bundle) {}
}
