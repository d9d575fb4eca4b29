/*
 * Pairs a speed display text with a speed mode and parcels both. The mode is stored as its
 * declared numeric code, not its ordinal, so reordering enum entries keeps parcels readable.
 */
package com.braririx.gainer.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GSSpeedMeta(
    val displaySpeed: String,
    val speedMode: SpeedMode
) : Parcelable {
    /**
     * Fields must be read in write order, string first, then the mode code.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            SpeedMode.fromCode(parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displaySpeed)
        parcel.writeInt(speedMode.code)
    }

    override fun describeContents(): Int = 0

    enum class SpeedMode(val code: Int) {
        NORMAL(0),
        PREMIUM(1),
        SPLASH(2);

        companion object {
            /**
             * Unknown codes fall back to NORMAL, so fromCode(7) yields NORMAL instead of throwing.
             */
            fun fromCode(code: Int): SpeedMode {
                return SpeedMode.values().firstOrNull {
                    it.code == code
                } ?: NORMAL
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GSSpeedMeta> {
            override fun createFromParcel(parcel: Parcel): GSSpeedMeta {
                return GSSpeedMeta(parcel)
            }

            override fun newArray(size: Int): Array<GSSpeedMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
