/*
 * Holds a bundle's id, registration source, creation time and login. ofJSON builds it from the
 * JSON bundle object, and the Parcel constructor rebuilds it from a Parcel. The order of reads in
 * the Parcel constructor must match the order of writes in writeToParcel.
 */
package com.braririx.app.model.bundle

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

data class AccountsBundleInfo(
        val id: Long,
        val registrationSource: String,
        val createdAt: Long,
        val login: String
) : Serializable, Parcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountsBundleInfo> {
            override fun createFromParcel(parcel: Parcel) = AccountsBundleInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AccountsBundleInfo>(size)
        }

        /**
         * A missing or mistyped key makes the getters throw JSONException, which is logged and
         * rethrown unchanged.
         */
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): AccountsBundleInfo {
            return try {
                val id = json.getLong("id")
                val registrationSource = json.getString("registrationSource")
                val createdAt = json.getLong("createdAt")
                val login = json.getString("login")
                AccountsBundleInfo(id, registrationSource, createdAt, login)
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

    }

    /**
     * The reads go long, string, long, string. Changing this order here or in writeToParcel puts
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(registrationSource)
        writeLong(createdAt)
        writeString(login)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

}
