package com.braririx.storage

import java.util.concurrent.Future

interface ValueStore<Value> {
    fun set(value: Value?): Future<UpdateStatus>
    fun get(): Value?

    enum class UpdateStatus {
        // ValueStorageImpl publishes only on CHANGED; SKIP leaves listeners untouched.
        CHANGED, SKIP
    }
}
