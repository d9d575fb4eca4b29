package com.braririx.app.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class PremiumGiftCodeReward(
    val daysDuration: Int
) : Parcelable {
    /**
     * Takes one Int from the Parcel, the same slot writeToParcel fills; in GiftCodeRewardPack.STUB
     * this value is 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(daysDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiumGiftCodeReward> {
            override fun createFromParcel(parcel: Parcel): PremiumGiftCodeReward {
                return PremiumGiftCodeReward(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<PremiumGiftCodeReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
