/*
 * Pairs an old and a new GSState so both can travel through an Android Parcel, and looks up user
 * state in the new one by namespace string. Reading back follows the write order, old then new.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSStateUpdates(
    val old: GSState,
    val new: GSState
) : Parcelable {
    /**
     * Only the new snapshot is searched; old is never consulted here.
     */
    fun getUserState(namespace: String) = new.getUserStateByName(namespace)

    companion object {
        @JvmField val DEFAULT = GSStateUpdates(GSState.EMPTY, GSState.EMPTY)
        @JvmField val CREATOR: Parcelable.Creator<GSStateUpdates> = object : Parcelable.Creator<GSStateUpdates> {
            override fun createFromParcel(parcel: Parcel): GSStateUpdates {
                return GSStateUpdates(parcel)
            }

            override fun newArray(size: Int): Array<GSStateUpdates?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fails with NullPointerException if either snapshot slot was written as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readParcelable<GSState>(GSStateUpdates::class.java.classLoader)!!, parcel.readParcelable<GSState>(GSStateUpdates::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(old, flags)
        parcel.writeParcelable(new, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
