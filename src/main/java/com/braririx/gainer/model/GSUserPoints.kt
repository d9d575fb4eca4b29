/*
 * Holds two integer counters, crystals and karma, and parcels them as two ints, crystals first.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSUserPoints(
    val crystals: Int,
    val karma: Int
) : Parcelable {

    companion object {
        /**
         * Shared starting value with both counters at zero; the fields are read-only vals, so one
         * instance can serve every caller.
         */
        @JvmField val ZERO = GSUserPoints(0, 0)
        @JvmField val CREATOR: Parcelable.Creator<GSUserPoints> = object : Parcelable.Creator<GSUserPoints> {
            override fun createFromParcel(parcel: Parcel): GSUserPoints {
                return GSUserPoints(parcel)
            }

            override fun newArray(size: Int): Array<GSUserPoints?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel; the first int read becomes
     * crystals, the second karma.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(crystals)
        parcel.writeInt(karma)
    }

    override fun describeContents(): Int {
        return 0
    }

}
