/*
 * Holds screen keys and a parcelable parameter type for the web view screen. PageParams converts
 * to and from WebViewFragment's own parameter type when it writes or reads fragment argument
 * Bundles, and it can also travel on its own through a Parcel.
 */
package com.braririx.app.activities

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.braririx.app.fragments.webView.WebViewFragment

object Screens {
    const val ENERGY = "energy"
    var PROFILE = "profile"
    var TRANSFER = "transfer"
    var TEST = "test"

    object web_view {
        data class PageParams(val url: String, val title: String, val navigationButtonsVisible: Int) : Parcelable {

            /**
             * Reads the fields in the same order that writeToParcel writes them. A null string in
             * the parcel throws here because of the !! operator.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
            )

            /**
             * This is an instance method, but it uses only params and ignores its own fields.
             * Callers must name params when they rely on the default bundle.
             */
            fun putArguments(bundle: Bundle = Bundle(), params: PageParams) = WebViewFragment.putArguments(bundle, WebViewFragment.Companion.PageParams(params.url, params.title, params.navigationButtonsVisible))

            /**
             * Reads WebViewFragment's parameter type from the bundle and copies its three fields
             * into a new PageParams.
             */
            fun getArguments(bundle: Bundle) = WebViewFragment.getArguments(bundle).let { PageParams(it.url, it.title, it.navigationButtonsVisible) }

            /**
             * The write order url, title, navigationButtonsVisible must match the parcel
             * constructor, or the fields are read back shifted.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(title)
                parcel.writeInt(navigationButtonsVisible)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<PageParams> {
                    override fun createFromParcel(parcel: Parcel) = PageParams(parcel)

                    override fun newArray(size: Int) = arrayOfNulls<PageParams>(size)
                }

            }
        }
    }
}
