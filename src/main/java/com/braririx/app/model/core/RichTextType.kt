/*
 * Lists text formats by their code. Unknown or null codes, such as "markdown", fall back to
 * DEFAULT (HTML), not to NONE.
 */
package com.braririx.app.model.core

import java.io.Serializable
import kotlin.jvm.JvmStatic

enum class RichTextType(val typeString: String) : Serializable {
    NONE("none"), HTML("html"), TEXT("text");

    companion object {
        @JvmField
        val DEFAULT = HTML

        @JvmStatic
        fun of(typeString: String?): RichTextType = values().find {
            it.typeString.equals(typeString, true)
        } ?: DEFAULT
    }
}
