/*
 * Bundles what gaining for one namespace needs: the namespace, a detailed flag, GSWorkerParams,
 * and optional shortLink and avatarURL. createDefault gives a baseline with detailed off,
 * GSWorkerParams.DEFAULT and no link data, and GSUserGainingState builds its own default from it.
 * The five fields go into the Parcel and come back in one fixed order.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class GSUserGainingParams(
    val namespace: GSNamespace,
    val detailed: Boolean,
    val workerParams: GSWorkerParams,
    val shortLink: String?,
    val avatarURL: String?
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GSUserGainingParams> = object : Parcelable.Creator<GSUserGainingParams> {
            override fun createFromParcel(parcel: Parcel): GSUserGainingParams {
                return GSUserGainingParams(parcel)
            }

            override fun newArray(size: Int): Array<GSUserGainingParams?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createDefault(namespace: GSNamespace) = GSUserGainingParams(namespace, false, GSWorkerParams.DEFAULT, null, null)
    }

    /**
     * detailed travels as an int where 1 means true and any other value false; the two strings may
     * come back null because those fields are nullable.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<GSNamespace>(GSNamespace::class.java.classLoader)!!, parcel.readInt() == 1, parcel.readParcelable<GSWorkerParams>(GSWorkerParams::class.java.classLoader)!!, parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(namespace, flags)
        parcel.writeInt(if (detailed) 1 else 0)
        parcel.writeParcelable(workerParams, flags)
        parcel.writeString(shortLink)
        parcel.writeString(avatarURL)
    }

    override fun describeContents(): Int {
        return 0
    }
}
