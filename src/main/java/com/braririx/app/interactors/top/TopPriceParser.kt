/*
 * Parser function that turns one JSON object into a TOPPrice by passing it to the given
 * companion's of.
 */
package com.braririx.app.interactors.top

import com.braririx.app.model.top.TOPPrice
import org.json.JSONObject

internal class TopPriceParser(private val companion: TOPPrice.Companion) : (JSONObject) -> TOPPrice {
    override fun invoke(json: JSONObject): TOPPrice {
        return companion.of(json)
    }
}
