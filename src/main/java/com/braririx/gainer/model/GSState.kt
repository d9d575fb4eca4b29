/*
 * Holds the user state for each namespace as one aggregate and parcels it as a count followed by
 * key/state pairs. Lookups never return null: a missing namespace yields a stub state. Helpers
 * report whether any user is charging and expose the keys lazily, and EMPTY is a shared instance
 * with no entries.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSState(val aggregation: Map<GSNamespace, GSUserState>) : Parcelable {
    /**
     * Reads the count first, then that many namespace/state pairs in write order; if a key
     * repeats, toMap keeps the last pair.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) {
            (
                    parcel.readParcelable<GSNamespace>(GSState::class.java.classLoader)!!
                    to
                    parcel.readParcelable<GSUserState>(GSState::class.java.classLoader)!!
            )
        }.toMap()
    )

    /**
     * Returns false for an empty aggregation, since any finds no match.
     */
    fun hasCharging(): Boolean {
        return aggregation.values.any { userState: GSUserState ->
            userState.gainingState.isCharging()
        }
    }

    fun getUserState(
        namespace: GSNamespace
    ): GSUserState {
        return aggregation[namespace] ?: GSUserState.stub(namespace)
    }

    fun getUserStateByName(
        namespace: String
    ): GSUserState {
        return getUserState(GSNamespace(namespace))
    }

    /**
     * Computed once on first access; building it forces allGSNamespacesSet first.
     */
    val allGSNamespacesList: List<GSNamespace> by lazy {
        allGSNamespacesSet.toList()
    }

    val allGSNamespacesSet: Set<GSNamespace> by lazy {
        aggregation.keys
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must precede the pairs, because the Parcel constructor sizes its list from it.
        parcel.writeInt(aggregation.size)
        aggregation.forEach { entry ->
            parcel.writeParcelable(entry.key, flags)
            parcel.writeParcelable(entry.value, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GSState> {
            override fun createFromParcel(parcel: Parcel): GSState {
                return GSState(parcel)
            }

            override fun newArray(size: Int): Array<GSState?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField val EMPTY = GSState(
                aggregation = emptyMap<GSNamespace, GSUserState>()
        )
    }
}
