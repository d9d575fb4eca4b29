/*
 * Central catalogue for authentication navigation. Each screen key is a fragment's fully qualified
 * class name. Nested objects wrap each fragment's static argument helpers so callers fill a Bundle
 * without touching the fragment classes. Callers pass a key and its arguments together to a
 * router, as AuthenticationFragment does. The inviter helpers also convert between the InviterInfo
 * defined here and the fragment's own type.
 */
package com.braririx.app.activities.authentication.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter.RewardsForSpecifyingInviterFragment
import com.braririx.app.activities.authentication.fragments.serverAuthentication.ServerAuthenticationFragment
import com.braririx.app.activities.authentication.fragments.specifyInviter.SpecifyInviterFragment
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.WebViewAuthenticationFragment
import com.braririx.app.fragments.authenticationSick.AuthenticationSickFragment
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.navigation.CommandAction

import java.io.Serializable

object AuthenticationScreens {
    @JvmField val SPECIFY_INVITER: String = SpecifyInviterFragment::class.java.name
    @JvmField val REWARDS_FOR_SPECIFYING_INVITER: String = RewardsForSpecifyingInviterFragment::class.java.name
    @JvmField val AUTHENTICATION_SICK: String = AuthenticationSickFragment::class.java.name
    @JvmField val WEB_VIEW_AUTHENTICATION: String = WebViewAuthenticationFragment::class.java.name
    @JvmField val SERVER_AUTHENTICATION: String = ServerAuthenticationFragment::class.java.name

    object authentication_sick {
        @JvmStatic @JvmOverloads
        fun putStatus(status: AuthenticationHealthStatus, arguments: Bundle = Bundle()) = AuthenticationSickFragment.putStatus(arguments, status)
        /**
         * The defaulted Bundle comes first, so Kotlin callers must name action to omit it; Java
         * gets an action-only overload.
         */
        @JvmStatic @JvmOverloads
        fun putNextCommandAction(arguments: Bundle = Bundle(), action: CommandAction) = AuthenticationSickFragment.putNextCommandAction(arguments, action)
    }

    object web_view_authentication {
        /**
         * Same parameter order: callers can omit the Bundle only by naming failure, as
         * AuthenticationFragment does.
         */
        @JvmStatic @JvmOverloads
        fun putPreviousAuthenticationFailure(arguments: Bundle = Bundle(), failure: Boolean) = WebViewAuthenticationFragment.putPreviousAuthenticationFailure(arguments, failure)
    }

    object server_authentication {
        @JvmStatic @JvmOverloads
        fun putShouldShowAuthenticationSickWarn(arguments: Bundle = Bundle(), flag: Boolean) = ServerAuthenticationFragment.putShouldShowAuthenticationSickWarn(arguments, flag)
    }

    object rewards_for_specifying_inviter {
        /**
         * Copies the five fields positionally into the fragment's Companion.InviterInfo before
         * storing them, so any field change must be mirrored in both classes.
         */
        @JvmStatic
        fun putInviterInfo(arguments: Bundle, info: InviterInfo) = RewardsForSpecifyingInviterFragment.putInviterInfo(arguments, info.let { RewardsForSpecifyingInviterFragment.Companion.InviterInfo(it.shortLink, it.avatarURL, it.name, it.gottenCrystals, it.gottenKarma) })
        /**
         * Reverse mapping: reads the fragment's type back and rebuilds this InviterInfo field by
         * field.
         */
        @JvmStatic
        fun getInviterInfo(arguments: Bundle) = RewardsForSpecifyingInviterFragment.getInviterInfo(arguments).let { InviterInfo(it.shortLink, it.avatarURL, it.name, it.gottenCrystals, it.gottenKarma) }

        data class InviterInfo(
                val shortLink: String,
                val avatarURL: String,
                val name: String,
                val gottenCrystals: Int,
                val gottenKarma: Int
        ) : Serializable, Parcelable {

            /**
             * Reads must match the order in writeToParcel exactly: three strings, then crystals,
             * then karma. Any mismatch shifts every later field.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(shortLink)
                parcel.writeString(avatarURL)
                parcel.writeString(name)
                parcel.writeInt(gottenCrystals)
                parcel.writeInt(gottenKarma)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InviterInfo> = object : Parcelable.Creator<InviterInfo> {
                    override fun createFromParcel(parcel: Parcel): InviterInfo = InviterInfo(parcel)
                    override fun newArray(size: Int): Array<InviterInfo?> = arrayOfNulls(size)
                }
            }
        }
    }
}
