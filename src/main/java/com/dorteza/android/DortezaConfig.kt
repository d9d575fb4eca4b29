/*
 * Holds one mutable global flag, logsEnabled, which starts off.
 */
package com.dorteza.android

object DortezaConfig {
    var logsEnabled: Boolean = false
}
