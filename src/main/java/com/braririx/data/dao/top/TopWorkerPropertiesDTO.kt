/*
 * Holds worker settings parsed by its companion JsonMapper; delaySeconds is converted to
 * milliseconds, so 5 becomes 5000.
 */
package com.braririx.data.dao.top

import com.braririx.data.dao.JsonMapper
import com.braririx.data.dao.mapJson
import org.json.JSONObject

data class TopWorkerPropertiesDTO(
        val canFollow: Boolean,
        val delayMillis: Long
) {

    companion object : JsonMapper<TopWorkerPropertiesDTO> {
        override fun of(json: JSONObject): TopWorkerPropertiesDTO {
            // A missing or mistyped key throws JSONException, which mapJson logs and rethrows.
            return json.mapJson {
                TopWorkerPropertiesDTO(
                        canFollow = getBoolean("canFollow"),
                        delayMillis = getLong("delaySeconds") * 1000
                )
            }
        }
    }
}
