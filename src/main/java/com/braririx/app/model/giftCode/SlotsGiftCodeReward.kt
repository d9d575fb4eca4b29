package com.braririx.app.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class SlotsGiftCodeReward(
    val amount: Int
) : Parcelable {
    /**
     * Reads one Int to mirror the single writeInt in writeToParcel; keeping both sides the same
     * width keeps following values in a shared Parcel aligned.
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
        val CREATOR = object : Parcelable.Creator<SlotsGiftCodeReward> {
            override fun createFromParcel(parcel: Parcel): SlotsGiftCodeReward {
                return SlotsGiftCodeReward(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<SlotsGiftCodeReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
