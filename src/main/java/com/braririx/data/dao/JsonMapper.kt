/*
 * Contract for building a value of type T from one JSONObject.
 */
package com.braririx.data.dao

import org.json.JSONObject

interface JsonMapper<out T> {
    fun of(json: JSONObject): T
}
