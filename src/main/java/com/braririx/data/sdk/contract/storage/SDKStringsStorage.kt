/*
 * Key-value string store contract; keys default to the literal text "null".
 */
package com.braririx.data.sdk.contract.storage

interface SDKStringsStorage {
    fun setValue(key: String = "null", value: String?)
    fun getValue(key: String = "null", defValue: String?): String?
    fun drop()
}
