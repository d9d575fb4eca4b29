/*
 * Records whether gaining has started alongside the GSUserGainingParams used for it, and parcels
 * both. createDefault builds a not-started state from GSUserGainingParams.createDefault for the
 * given namespace.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class GSUserGainingState(
    val started: Boolean,
    val userGainingParams: GSUserGainingParams
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GSUserGainingState> = object : Parcelable.Creator<GSUserGainingState> {
            override fun createFromParcel(parcel: Parcel): GSUserGainingState {
                return GSUserGainingState(parcel)
            }

            override fun newArray(size: Int): Array<GSUserGainingState?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun createDefault(namespace: GSNamespace) = GSUserGainingState(false, GSUserGainingParams.createDefault(namespace))
    }

    /**
     * started is read as an int, 1 meaning true, then the nested params; the order must match
     * writeToParcel, and a null params slot fails the !!.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt() == 1, parcel.readParcelable<GSUserGainingParams>(GSUserGainingParams::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (started) 1 else 0)
        parcel.writeParcelable(userGainingParams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
