/*
 * Models an authentication health report that can be built from JSON or passed between Android
 * components through a Parcel or Java serialization. of() reads five fields from a JSON object,
 * and the nested Action enum maps the "action" string. The Parcel constructor must read values in
 * exactly the order writeToParcel writes them: action as an int, the two longs, details, then
 * works as a byte.
 */
package com.braririx.app.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class AuthenticationHealthStatus (
        val action: Companion.Action,
        val refreshTimeout: Long,
        val displayDuration: Long,
        val details: String,
        val works: Boolean
) : Serializable, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationHealthStatus> = object : Parcelable.Creator<AuthenticationHealthStatus> {

            override fun createFromParcel(parcel: Parcel): AuthenticationHealthStatus {
                return AuthenticationHealthStatus(parcel)
            }

            override fun newArray(size: Int): Array<AuthenticationHealthStatus?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing key, a wrong type or an unknown action string throws; the exception is logged
         * with the whole JSON and then rethrown unchanged.
         */
        fun of (json: JSONObject): AuthenticationHealthStatus {
            try {
                return AuthenticationHealthStatus(
                        works = json.getBoolean("works"),
                        details = json.getString("details"),
                        action = Action.parse(json.getString("action")),
                        refreshTimeout = json.getLong("refreshTimeout"),
                        displayDuration = json.getLong("displayDuration")
                )
            } catch (ex: Throwable) {
                Log.e("mapJson():","Не удалось спарсить JSON: $json", ex)
                throw ex
            }
        }

        @Suppress("unused")
        enum class Action (val jsonAction: String) {
            WARN("warn"),
            BLOCK("block");

            companion object {
                /**
                 * Searches the constants in order; matching is exact and case-sensitive, so "Warn"
                 * throws NoSuchElementException.
                 */
                fun parse (string: String): Action {
                    for (action in Action.values()) {
                        if (action.jsonAction == string) {
                            return action
                        }
                    }

                    throw NoSuchElementException()
                }
            }
        }
    }

    /**
     * Action codes 0 and 1 must stay in step with writeToParcel; any other int throws
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
            when (parcel.readInt()) {
                0 -> Companion.Action.WARN
                1 -> Companion.Action.BLOCK
                else -> throw IllegalArgumentException()
            },
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(when (action) {
            Companion.Action.WARN -> 0
            Companion.Action.BLOCK -> 1
        })
        parcel.writeLong(refreshTimeout)
        parcel.writeLong(displayDuration)
        parcel.writeString(details)
        // The boolean is stored as one byte, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (works) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
