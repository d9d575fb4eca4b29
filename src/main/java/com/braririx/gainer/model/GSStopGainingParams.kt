/*
 * Wraps a single GSNamespace as the Parcelable argument for stopping gaining, writing and reading
 * just that one nested Parcelable.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSStopGainingParams(
    val namespace: GSNamespace
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GSStopGainingParams> = object : Parcelable.Creator<GSStopGainingParams> {
            override fun createFromParcel(parcel: Parcel): GSStopGainingParams {
                return GSStopGainingParams(parcel)
            }

            override fun newArray(size: Int): Array<GSStopGainingParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Public, so any caller holding a Parcel can rebuild it, not only CREATOR; the !! throws
     * NullPointerException if the namespace slot reads back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<GSNamespace>(GSNamespace::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(namespace, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
