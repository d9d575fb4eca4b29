/*
 * Models the messages shown to the user, either a toast or a dialog, which are parsed from server
 * JSON or built in code. Parsing starts at RichUserMessage.of, which reads "displayType" and hands
 * the matching nested object to Toast.of or Dialog.of. Each of those reads its own fields and
 * calls Action.ofRaw for an optional "action" object. Every parser logs the offending JSON and
 * rethrows the same throwable, so callers still see the original exception. Unknown display types
 * and actions without text or link raise ParseMessageException.
 */
package com.braririx.app.model

import android.graphics.drawable.Drawable
import android.util.Log

import com.braririx.app.model.core.RichText
import com.braririx.data.dao.existsNotNull
import com.braririx.data.dao.getNullableString
import com.braririx.data.dao.getNullableJSONObject

import java.io.Serializable
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

sealed class RichUserMessage : Serializable {

    /**
     * Mutable so callers can change the emotion after construction; none of the JSON parsers set
     * it, so parsed messages keep DEFAULT.
     */
    abstract var emotion: Emotion

    data class Toast(
        val message: CharSequence,
        val duration: Duration,
        val action: Action?,
        override var emotion: Emotion = Emotion.DEFAULT
    ) : RichUserMessage(), Serializable {

        enum class Duration: Serializable {
            SHORT,
            INDEFINITE,
            LONG;

            companion object {

                @JvmStatic
                fun of(duration: String?): Duration {
                    // Matching ignores case, so "SHORT" gives SHORT. A null value or an unknown
                    // word such as "medium" falls back to LONG.
                    return when (duration?.toLowerCase()) {
                        "short" -> SHORT
                        "indefinite" -> INDEFINITE
                        "long" -> LONG
                        else -> LONG
                    }
                }

            }

        }

        companion object {

            @Throws(Throwable::class)
            @JvmStatic
            fun of(json: JSONObject): Toast {
                try {
                    // "message" is required, and getString throws JSONException when it is
                    // missing. "duration" and "action" are optional.
                    return Toast(
                        message = json.getString("message"),
                        duration = Duration.of(json.getNullableString("duration")),
                        action = Action.ofRaw(json)
                    )
                } catch (th: Throwable) {
                    // The exception is rethrown after logging, so this only adds a log entry and
                    // does not change error handling.
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", th)
                    throw th
                }
            }

        }

    }

    data class Dialog(
        val title: CharSequence? = null,
        val message: RichText,
        val pictureURL: String? = null,
        val picture: Drawable? = null,
        val action: Action? = null,
        override var emotion: Emotion = Emotion.DEFAULT
    ) : RichUserMessage(), Serializable {

        companion object {

            @Throws(Throwable::class)
            @JvmStatic
            fun of(json: JSONObject): Dialog {
                try {
                    return Dialog(
                        title = json.getNullableString("title"),
                        message = json.getNullableJSONObject("richMessage")?.run(RichText::of)
                            ?: RichText.ofText(
                                json.getString("message")
                            ),
                        pictureURL = json.getNullableString("pictureURL"),
                        action = Action.ofRaw(json)
                    )
                } catch (th: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", th)
                    throw th
                }
            }

        }

    }

    data class Action (
        val text: CharSequence,
        val link: String,
        val type: Type
    ) : Serializable {

        /**
         * These checks also cover Actions built directly in code. The parser checks the same
         * fields earlier so that bad JSON fails with ParseMessageException rather than
         * IllegalArgumentException.
         */
        init {
            require(!text.isBlank()) { "Text is empty!" }
            require(!link.isBlank()) { "Link is empty!" }
        }

        companion object {

            @Throws(Throwable::class)
            @JvmStatic
            fun ofRaw(json: JSONObject): Action? {
                try {
                    // An absent or null "action" yields null. An "action" object that is present
                    // but invalid throws instead of being ignored.
                    return if (json.existsNotNull("action")) {
                        of(json.getJSONObject("action"))
                    } else {
                        null
                    }
                } catch (th: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", th)
                    throw th
                }
            }

            @Throws(Throwable::class)
            @JvmStatic
            fun of(json: JSONObject): Action {
                try {
                    // Values are trimmed before the checks, so a text of "  " is rejected and
                    // stored values carry no surrounding spaces.
                    val text = json.getNullableString("text")?.trim()
                    val link = json.getNullableString("link")?.trim()

                    if (text.isNullOrBlank()) {
                        throw ParseMessageException(
                            "Toast action text [$text] is not supported!"
                        )
                    }

                    if (link.isNullOrBlank()) {
                        throw ParseMessageException(
                            "Toast action link [$link] is not supported!"
                        )
                    }

                    return Action(
                        text = text,
                        link = link,
                        type = Type.of(json.getNullableString("type"))
                    )
                } catch (th: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", th)
                    throw th
                }
            }

        }
    }

    enum class Emotion: Serializable {
        POSITIVE,
        NEGATIVE,
        DEFAULT
    }

    enum class Type(val stringValue: String): Serializable {
        INTERNAL("internal"),
        EXTERNAL("external"),
        UNDEFINED("undefined");

        companion object {

            @JvmStatic
            fun of(stringValue: String?): Type {
                // The comparison ignores case, so "External" gives EXTERNAL. A null argument never
                // equals a stringValue, so it ends at UNDEFINED.
                for (value in Type.values()) {
                    if (value.stringValue.equals(stringValue, true)) {
                        return value
                    }
                }
                return UNDEFINED
            }

        }
    }

    companion object {

        /**
         * This overload requires an action. The duration defaults to SHORT here, while JSON
         * without a duration gives LONG.
         */
        @JvmStatic
        fun toast(
            message: CharSequence,
            duration: Toast.Duration = Toast.Duration.SHORT,
            emotion: Emotion = Emotion.DEFAULT,
            action: Action
        ): Toast {
            return Toast(
                message = message,
                duration = duration,
                action = action,
                emotion = emotion
            )
        }

        @JvmStatic
        fun toast(
            message: CharSequence,
            duration: Toast.Duration = Toast.Duration.SHORT,
            emotion: Emotion = Emotion.DEFAULT
        ): Toast {
            return Toast(
                message = message,
                duration = duration,
                action = null,
                emotion = emotion
            )
        }

        /**
         * The dialog factories wrap plain strings with RichText.ofText and leave picture,
         * pictureURL and action null.
         */
        @JvmStatic
        fun dialog(
            title: CharSequence,
            message: String
        ): Dialog {
            return Dialog(
                title = title,
                message = RichText.ofText(message)
            )
        }

        @JvmStatic
        fun dialog(
            message: String
        ): Dialog {
            return Dialog(
                title = null,
                message = RichText.ofText(message)
            )
        }

        @JvmStatic
        fun dialog(
            message: RichText
        ): Dialog {
            return Dialog(
                title = null,
                message = message
            )
        }

        @JvmStatic
        fun ofRaw(json: JSONObject): RichUserMessage? {
            // Returns null when "richUserMessage" is absent or null. Errors from parsing a present
            // object propagate to the caller.
            return if (json.existsNotNull("richUserMessage")) {
                of(json.getJSONObject("richUserMessage"))
            } else {
                null
            }
        }

        @Throws(JSONException::class)
        @JvmStatic
        fun of(json: JSONObject): RichUserMessage {
            // The type is lower-cased with Locale.US, so "Dialog" matches "dialog". The nested
            // object is read from the key of the same name, for example "toast" for a toast.
            val type = json.getString("displayType")
            return when (type.toLowerCase(Locale.US)) {
                "toast" -> Toast.of(
                    json.getJSONObject("toast")
                )
                "dialog" -> Dialog.of(
                    json.getJSONObject("dialog")
                )
                else -> {
                    throw ParseMessageException("User message type [$type] is not supported!")
                }
            }
        }

        /**
         * This is a checked Exception subclass. It is thrown for unsupported display types and for
         * actions missing text or link.
         */
        class ParseMessageException(message: String): Exception(message)
    }
}
