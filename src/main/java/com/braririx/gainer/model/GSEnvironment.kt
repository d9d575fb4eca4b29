/*
 * Carries a process id across Android Parcel boundaries. The Parcel constructor and writeToParcel
 * must read and write the same single int, and CREATOR is the static field Android uses to rebuild
 * instances.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSEnvironment(val processPid: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(processPid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GSEnvironment> {
            override fun createFromParcel(
                parcel: Parcel
            ): GSEnvironment {
                return GSEnvironment(parcel)
            }

            override fun newArray(
                size: Int
            ): Array<GSEnvironment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
