/*
 * Holds a user's optional points and speed data plus a required gaining state, and lets it travel
 * through a Parcel. getOrCreate keeps one shared instance per namespace in a map, and builds a
 * default with no points or speed the first time a namespace is asked for.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable

data class GSUserState(
    val gotten: GSUserPoints?,
    val speedMeta: GSSpeedMeta?,
    val gainingState: GSUserGainingState
) : Parcelable {
    companion object {
        private val cache = HashMap<GSNamespace, GSUserState>()

        @JvmStatic
        fun getOrCreate(namespace: GSNamespace): GSUserState {
            // On a miss, also stores the new default, so later calls with an equal namespace
            // return that same instance.
            return cache[namespace] ?: GSUserState(null, null, GSUserGainingState.createDefault(namespace))
                .also { cache[namespace] = it}
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GSUserState> = object : Parcelable.Creator<GSUserState> {

            override fun createFromParcel(parcel: Parcel): GSUserState {
                return GSUserState(parcel)
            }

            override fun newArray(size: Int): Array<GSUserState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the !! throws if the parcel holds
     * no gaining state.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<GSUserPoints>(GSUserPoints::class.java.classLoader),
        parcel.readParcelable<GSSpeedMeta>(GSSpeedMeta::class.java.classLoader),
        parcel.readParcelable<GSUserGainingState>(GSUserState::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(gotten, flags)
        parcel.writeParcelable(speedMeta, flags)
        parcel.writeParcelable(gainingState, flags)
    }

    override fun describeContents() = 0
}
