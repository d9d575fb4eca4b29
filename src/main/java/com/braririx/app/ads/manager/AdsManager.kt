/*
 * Declares an ad contract whose methods take a Context, an AppCompatActivity or nothing, and
 * exposes the try-show and show actions as Rx Consumers that can be passed where a success
 * callback is expected.
 */
package com.braririx.app.ads.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.functions.Consumer

/**
 * Interface for all AdsManager implementations
 */
interface AdsManager {
    interface InterstitialDelegate {
        fun init(context: Context)
        fun onActivityCreate(activity: AppCompatActivity)
        fun ready(): Boolean
        fun showInterstitial(): Boolean
    }

    fun init(context: Context)
    fun onActivityCreate(activity: AppCompatActivity)
    fun tryShowInterstitial()
    fun showInterstitial()
    val tryShowInterstitialOnSuccess: Consumer<Any>
    val showInterstitialOnSuccess: Consumer<Any>
}
