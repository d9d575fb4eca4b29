/*
 * Wraps one Int crystal amount as a Parcelable value: writeToParcel stores it as a single Int, and
 * the Parcel constructor, reached through CREATOR, reads that Int back.
 */
package com.braririx.app.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class CrystalsGiftCodeReward(
    val amount: Int
) : Parcelable {
    /**
     * Reads exactly one Int, so it must take the same slot writeToParcel filled; changing one side
     * alone would shift every value read after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrystalsGiftCodeReward> {
            override fun createFromParcel(parcel: Parcel): CrystalsGiftCodeReward {
                return CrystalsGiftCodeReward(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<CrystalsGiftCodeReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
