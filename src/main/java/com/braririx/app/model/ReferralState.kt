/*
 * Carries whether an inviter can still be specified, and can travel either as Serializable or as
 * Parcelable. The JSON path runs through ofRaw, which unwraps the referralState object, and then
 * of, which reads the flag. The parcel path writes and reads that flag as one byte.
 */
package com.braririx.app.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class ReferralState(
        val canSpecifyInviter: Boolean
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (canSpecifyInviter) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferralState> = object : Parcelable.Creator<ReferralState> {
            override fun createFromParcel(parcel: Parcel): ReferralState {
                return ReferralState(parcel)
            }

            override fun newArray(size: Int): Array<ReferralState?> {
                return arrayOfNulls(size)
            }
        }

        @Throws(JSONException::class)
        fun ofRaw(json: JSONObject): ReferralState {
            val jsonObject = json.getJSONObject("referralState")
            return of(jsonObject)
        }

        @Throws(JSONException::class)
        fun of(json: JSONObject): ReferralState {
            try {
                return ReferralState(
                    canSpecifyInviter = json.getBoolean("canSpecifyInviter")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
