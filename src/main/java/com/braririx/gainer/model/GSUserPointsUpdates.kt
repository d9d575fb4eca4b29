/*
 * Tags a GSUserPoints value with the namespace string it belongs to, so points for one namespace
 * pass through a Parcel as a single object.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSUserPointsUpdates(
        val namespace: String,
        val value: GSUserPoints
) : Parcelable {


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GSUserPointsUpdates> = object : Parcelable.Creator<GSUserPointsUpdates> {
            override fun createFromParcel(parcel: Parcel): GSUserPointsUpdates {
                return GSUserPointsUpdates(parcel)
            }

            override fun newArray(size: Int): Array<GSUserPointsUpdates?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the namespace string before the nested GSUserPoints, as writeToParcel writes them; a
     * null in either slot throws NullPointerException via !!.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readParcelable<GSUserPoints>(GSUserPoints::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(namespace)
        parcel.writeParcelable(value, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
