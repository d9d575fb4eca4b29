/*
 * Carries two worker flags, follow and comment, with an all-off DEFAULT, and packs them into a
 * Parcel as one byte per flag.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSWorkerParams(val shouldFollow: Boolean, val shouldComment: Boolean) : Parcelable {
    companion object {
        @JvmField val DEFAULT = GSWorkerParams(false, false)

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GSWorkerParams> = object : Parcelable.Creator<GSWorkerParams> {

            override fun createFromParcel(parcel: Parcel): GSWorkerParams {
                return GSWorkerParams(parcel)
            }

            override fun newArray(size: Int): Array<GSWorkerParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Parcelable ===
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte())

    /**
     * Writes 1 or 0 in the order the Parcel constructor reads the flags back; any nonzero byte
     * reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (shouldFollow) 1 else 0)
        parcel.writeByte(if (shouldComment) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
