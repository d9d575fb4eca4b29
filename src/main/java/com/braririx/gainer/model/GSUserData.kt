/*
 * Holds a short link and avatar URL as two non-null strings and moves them through a Parcel in
 * that fixed order; GSUserGainingParams keeps the same pair as nullable instead.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSUserData(
        val shortLink: String,
        val avatarURL: String
) : Parcelable {


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GSUserData> = object : Parcelable.Creator<GSUserData> {
            override fun createFromParcel(parcel: Parcel): GSUserData {
                return GSUserData(parcel)
            }

            override fun newArray(size: Int): Array<GSUserData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads shortLink then avatarURL, matching writeToParcel; a null string read back fails the !!
     * with NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shortLink)
        parcel.writeString(avatarURL)
    }

    override fun describeContents(): Int {
        return 0
    }

}
