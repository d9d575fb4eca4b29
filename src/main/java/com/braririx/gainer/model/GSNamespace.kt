/*
 * Wraps a namespace string as a value type. Data-class equality lets it serve as a map key, and it
 * parcels as a single string.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSNamespace(val string: String) : Parcelable {
    /**
     * The !! throws if the parcel holds a null string; writeToParcel cannot write one, since
     * string is non-null.
     */
    private constructor(parcel: Parcel): this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GSNamespace> {
            override fun createFromParcel(
                parcel: Parcel
            ): GSNamespace {
                return GSNamespace(parcel)
            }

            override fun newArray(
                size: Int
            ): Array<GSNamespace?> {
                return arrayOfNulls(size)
            }
        }
    }
}
