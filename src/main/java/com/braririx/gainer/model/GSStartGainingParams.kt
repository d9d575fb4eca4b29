/*
 * Bundles a namespace with its worker params and user data into one Parcelable, written as three
 * nested parcelables.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSStartGainingParams(
        val namespace: GSNamespace,
        val params: GSWorkerParams,
        val user: GSUserData
) : Parcelable {
    /**
     * Reads must follow the write order namespace, params, user. Each class loader comes from the
     * expected type, and !! throws if an entry was parcelled as null, which writeToParcel never
     * does with these non-null fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(GSNamespace::class.java.classLoader)!!,
            parcel.readParcelable(GSWorkerParams::class.java.classLoader)!!,
            parcel.readParcelable(GSUserData::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(namespace, flags)
        parcel.writeParcelable(params, flags)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GSStartGainingParams> {
            override fun createFromParcel(parcel: Parcel): GSStartGainingParams {
                return GSStartGainingParams(parcel)
            }

            override fun newArray(size: Int): Array<GSStartGainingParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
