/*
 * Parses a private message from JSON, trying the rich-text body first and then the plain-text
 * body. Both attempts read the same id, subject, creation time, expiration time and type fields;
 * only the body source differs.
 */
package com.braririx.app.model.user.feed

import android.util.Log

import com.braririx.app.model.core.RichText

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

data class Message(
        val id: Long,
        val subject: String,
        val body: RichText,
        val creationTime: Long,
        val expirationTime: Long,
        val type: Int
) : Serializable {
    companion object {
        @JvmStatic
        fun of(json: JSONObject): Message {
            try {
                // Any failure in this first attempt sends parsing to the fallback, not only a
                // missing "bodyRichText", and its exception is dropped.
                return json.getJSONObject("bodyRichText").let {
                    Message(
                            body = RichText.of(it),
                            id = json.getLong("id"),
                            subject = json.getString("subject"),
                            creationTime = json.getLong("creationTime"),
                            expirationTime = json.getLong("expirationTime"),
                            type = json.getInt("type")
                    )
                }
            } catch (ignored: Throwable) {
                // Fall back to the plain-text body field
                try {
                    // RichText.ofText wraps the plain "body" string. If this attempt also fails,
                    // only its error is logged and thrown, so a bad numeric field is reported from
                    // the second attempt.
                    return Message(
                            id = json.getLong("id"),
                            subject = json.getString("subject"),
                            body = RichText.ofText(json.getString("body")),
                            creationTime = json.getLong("creationTime"),
                            expirationTime = json.getLong("expirationTime"),
                            type = json.getInt("type")
                    )
                } catch (error: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", error)
                    throw error
                }
            }
        }
    }
}
