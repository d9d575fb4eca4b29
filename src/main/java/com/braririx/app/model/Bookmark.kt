/*
 * Represents a bookmark entry that can travel in a Bundle through a Parcel or Java serialization.
 * The Parcel constructor reads three strings and a byte in the same order that writeToParcel
 * writes them.
 */
package com.braririx.app.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Bookmark (
        val iid: String,
        val avatarURL: String,
        val shortLink: String,
        val deletable: Boolean
) : Serializable, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Bookmark> = object : Parcelable.Creator<Bookmark> {

            override fun createFromParcel(parcel: Parcel): Bookmark {
                return Bookmark(parcel)
            }

            override fun newArray(size: Int): Array<Bookmark?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each !! asserts that the string was not written as null; because the fields are non-null,
     * this holds for parcels written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iid)
        parcel.writeString(avatarURL)
        parcel.writeString(shortLink)
        parcel.writeByte(if (deletable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
