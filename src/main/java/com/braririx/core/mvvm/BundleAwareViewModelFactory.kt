package com.braririx.core.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Фабрика для создания [ViewModel] с восстановлением её состояния из [Bundle].
 *
 * @constructor
 * @param bundle [Bundle] с сохранённым состоянием [ViewModel], может отсутствовать.
 * @param factory Основная фабрика [ViewModel], которую собственно и предстоит использовать
 * для их создания.
 */
class BundleAwareViewModelFactory(
        private val bundle: Bundle?,
        private val factory: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    /**
     * Создаёт и возвращает [ViewModel] класса [T], используя декорируемую фабрику.
     * Если созданная [ViewModel] поддерживает интерфейс [ParcelableViewModel],
     * ей предоставляется [Bundle] для извлечения собственного состояния.
     */
    override fun <T : ViewModel?> create(cls: Class<T>): T {
        // The delegate factory always builds the model; the saved state is only applied
        // afterwards.
        val model = factory.create(cls)
        (model as? ParcelableViewModel)?.also {
            // With no saved bundle, readFrom is never called and the model keeps its fresh state.
            bundle?.also(it::readFrom)
        }
        return model
    }
}
