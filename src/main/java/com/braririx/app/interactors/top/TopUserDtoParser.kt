/*
 * Parser function that turns one JSON object into a TopUserDTO by passing it to the given
 * companion's of.
 */
package com.braririx.app.interactors.top

import com.braririx.data.dao.top.TopUserDTO
import org.json.JSONObject

internal class TopUserDtoParser(private val companion: TopUserDTO.Companion) : (JSONObject) -> TopUserDTO {
    override fun invoke(json: JSONObject): TopUserDTO {
        return companion.of(json)
    }
}
