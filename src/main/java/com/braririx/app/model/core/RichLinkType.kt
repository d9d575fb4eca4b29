/*
 * Lists link kinds by their code. Matching is case-insensitive, so "EXTERNAL" gives EXTERNAL, and
 * null or unknown codes give UNDEFINED.
 */
package com.braririx.app.model.core

import java.io.Serializable
import kotlin.jvm.JvmStatic

enum class RichLinkType(val typeString: String) :
    Serializable {
    INTERNAL("internal"), EXTERNAL("external"), UNDEFINED("undefined");

    companion object {
        @JvmStatic
        fun of(typeString: String?): RichLinkType = values().find {
            it.typeString.equals(typeString, true)
        } ?: UNDEFINED
    }
}
