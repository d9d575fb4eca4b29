/*
 * Forwards ClientPersistentManager reads and writes to an SDKStringsStorage; @Synchronized on this
 * instance keeps put and get calls on one instance from overlapping.
 */
package com.braririx.data.sdk.implementation.repository

import com.braririx.data.sdk.contract.repository.SDKStringsRepository
import com.braririx.data.sdk.contract.storage.SDKStringsStorage

internal class SDKStringsRepositoryImpl(private val storage: SDKStringsStorage) : SDKStringsRepository {
    @Synchronized
    override fun put(key: String?, value: String?) {
        // A null key makes put a no-op, so nothing is written or deleted.
        when {
            key != null -> {
                storage.setValue(key, value)
            }
        }
    }

    @Synchronized
    override fun get(key: String?, defValue: String?): String? {
        // A null key returns null, not defValue.
        return when {
            key != null -> storage.getValue(key, defValue)
            else -> null
        }
    }
}
