/*
 * Builds an immutable, serializable view from a JSON object: a rich-text description, a status
 * string, and two ranked lists of actions and restore ways. The top-level parser hands each array
 * element to the nested companion parsers and sorts each resulting list ascending by rank. Every
 * parser logs the failing JSON and rethrows, so any bad field fails the whole view rather than
 * yielding a partial one.
 */
package com.braririx.app.model

import android.util.Log
import com.braririx.app.model.core.RichText
import com.braririx.app.utils.getColorFromHex
import com.braririx.data.dao.getJSONArrayOrNull
import org.json.JSONObject
import utils.json.toList
import java.io.Serializable

@Suppress("unused")
data class KarmaStateView(
    val description: RichText,
    val status: String,
    val actions: List<Action>,
    val restoreWays: List<RestoreWay>
) : Serializable {
    data class Action(
        val bgColor: Int,
        val link: String,
        val rank: Int,
        val text: String,
        val linkType: LinkType
    ) : Serializable {
        /**
         * Keys match case-insensitively, and any unknown key falls back to UNSUPPORTED, so parsing
         * never fails on an unexpected link type.
         */
        enum class LinkType(val stringKey: String) {
            INTERNAL("internal"),
            EXTERNAL("external"),
            OTHER("other"),
            UNSUPPORTED("undefined");

            companion object {
                /**
                 * For example, "Internal" gives INTERNAL, while "web" or "undefined" gives
                 * UNSUPPORTED.
                 */
                fun of(stringKey: String): LinkType = values()
                        .firstOrNull { it.stringKey.equals(stringKey, ignoreCase = true) } ?: UNSUPPORTED
            }
        }

        companion object : JsonParser<Action> {
            override fun of(json: JSONObject): Action =
                    try {
                        // All five keys are required; a missing key makes the JSONObject getter
                        // throw, which reaches the catch below.
                        Action(
                                bgColor = json.getColorFromHex("bgColorHex"),
                                link = json.getString("link"),
                                rank = json.getInt("rank"),
                                text = json.getString("text"),
                                linkType = LinkType.of(json.getString("type"))
                        )
                    } catch (e: Throwable) {
                        // Logging before rethrowing keeps the raw JSON in the log while the caller
                        // still sees the original exception.
                        Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                        throw e
                    }

        }
    }

    data class RestoreWay(
        val actionLink: String,
        val actionText: String,
        val accentColor: Int,
        val description: RichText,
        val linkType: LinkType,
        val rank: Int,
        val restoreDuration: String,
        val title: String
    ) : Serializable {
        /**
         * This is a separate type from Action.LinkType with the same keys, so values of the two
         * enums are not interchangeable.
         */
        enum class LinkType(val stringKey: String) {
            INTERNAL("internal"),
            EXTERNAL("external"),
            OTHER("other"),
            UNSUPPORTED("undefined");

            companion object {
                fun of(stringKey: String): LinkType = values()
                        .firstOrNull { it.stringKey.equals(stringKey, ignoreCase = true) } ?: UNSUPPORTED
            }
        }

        companion object : JsonParser<RestoreWay> {
            override fun of(json: JSONObject): RestoreWay =
                    try {
                        // The accent color comes from the "bgColorHex" key, and the link type is
                        // read from "linkType" rather than the "type" key that Action uses.
                        RestoreWay(
                                actionLink = json.getString("actionLink"),
                                actionText = json.getString("actionText"),
                                accentColor = json.getColorFromHex("bgColorHex"),
                                rank = json.getInt("rank"),
                                description = RichText.of(json.getJSONObject("description")),
                                title = json.getString("title"),
                                linkType = LinkType.of(json.getString("linkType")),
                                restoreDuration = json.getString("restoreDuration")
                        )
                    } catch (e: Throwable) {
                        Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                        throw e
                    }
        }
    }

    companion object : JsonParser<KarmaStateView> {
        override fun of(json: JSONObject): KarmaStateView =
                try {
                    // A missing array yields an empty list, but one bad element fails the whole
                    // view. sortedBy is stable, so items with equal ranks keep their JSON order.
                    KarmaStateView(
                            description = RichText.of(json.getJSONObject("description")),
                            actions = json.getJSONArrayOrNull("karmaActions")
                                    ?.toList(Action)?.sortedBy(Action::rank) ?: emptyList(),
                            status = json.getString("status"),
                            restoreWays = json.getJSONArrayOrNull("restoreWays")
                                    ?.toList(RestoreWay)?.sortedBy(RestoreWay::rank) ?: emptyList()
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }

    }
}
