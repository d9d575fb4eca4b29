/*
 * Builds worker timing settings from JSON through a companion that implements JsonParser, and also
 * offers a preset shared instance.
 */
package com.braririx.app.model.top

import com.braririx.app.model.JsonParser
import com.braririx.data.dao.mapJson
import org.json.JSONObject

data class TOPWorkerProperties(val delayMillis: Long) {
    companion object : JsonParser<TOPWorkerProperties> {

        /**
         * Reads delayMillis as a Long inside the mapJson block.
         */
        override fun of(json: JSONObject) = json.mapJson {
            TOPWorkerProperties(delayMillis = getLong("delayMillis"))
        }

        @JvmField
        val STUB = TOPWorkerProperties(0L)
    }
}
