package com.braririx.app.model.giftCode

import android.os.Parcel
import android.os.Parcelable

data class GiftCodeRewardPack(
    val crystalsReward: CrystalsGiftCodeReward,
    val karmaReward: KarmaGiftCodeReward,
    val slotsReward: SlotsGiftCodeReward,
    val premiumReward: PremiumGiftCodeReward
) : Parcelable {
    /**
     * The read order must match the write order in writeToParcel; each !! turns a null read into a
     * NullPointerException instead of building a pack with a missing reward.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CrystalsGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(KarmaGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(SlotsGiftCodeReward::class.java.classLoader)!!,
        parcel.readParcelable(PremiumGiftCodeReward::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(crystalsReward, flags)
        parcel.writeParcelable(karmaReward, flags)
        parcel.writeParcelable(slotsReward, flags)
        parcel.writeParcelable(premiumReward, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftCodeRewardPack> {
            override fun createFromParcel(parcel: Parcel): GiftCodeRewardPack {
                return GiftCodeRewardPack(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<GiftCodeRewardPack?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        val STUB = GiftCodeRewardPack(
            crystalsReward = CrystalsGiftCodeReward(amount = 0),
            karmaReward = KarmaGiftCodeReward(amount = 0),
            slotsReward = SlotsGiftCodeReward(amount = 0),
            premiumReward = PremiumGiftCodeReward(daysDuration = 0)
        )
    }
}
