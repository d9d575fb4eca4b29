/*
 * Holds one account's details so they can be passed between Android components either by Java
 * serialization or through a Parcel. The Parcel constructor reads the fields back in the same
 * order that writeToParcel writes them, and CREATOR gives the framework access to that
 * constructor. Accounts sort by creation date.
 */
package com.braririx.app.model.account

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AccountInfo(val serverId: Long,
                       val siteId: String,
                       val avatarURL: String,
                       val shortLink: String,
                       val name: String,
                       val creationDate: Long): Serializable, Comparable<AccountInfo>, Parcelable {
    /**
     * Only creationDate is compared, so accounts with the same date compare as 0 even when their
     * ids differ. For example, 100 against 200 gives -1.
     */
    override fun compareTo(other: AccountInfo) = when {
        creationDate < other.creationDate -> -1
        creationDate == other.creationDate -> 0
        else -> 1
    }

    fun equalsBySiteId(other: AccountInfo) = siteId == other.siteId

    /**
     * Computed once at construction. For example, serverId 7 and siteId "abc" give "7:abc".
     */
    val namespace: String = "$serverId:$siteId"

    val id: Long get() = serverId

    /**
     * The literal text "null" counts as no avatar, just like blank text.
     */
    val hasAvatar: Boolean get() = avatarURL.isNotBlank() && avatarURL != "null"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountInfo> {
            override fun createFromParcel(parcel: Parcel) = AccountInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AccountInfo>(size)
        }

    }

    /**
     * The field order must match writeToParcel exactly; the !! throws if a string was stored as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(serverId)
        writeString(siteId)
        writeString(avatarURL)
        writeString(shortLink)
        writeString(name)
        writeLong(creationDate)
    }

    override fun describeContents() = 0

}
