/*
 * Provides one shared Serializable placeholder, UNIT, exposed to Java as a static field.
 */
package com.braririx.app.utils

import java.io.Serializable

class SerializedUnit : Serializable {

    companion object {
        @JvmField
        val UNIT = SerializedUnit()
    }
}
