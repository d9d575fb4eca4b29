/*
 * Provides an AdsManager in which every method and both Consumers do nothing, so callers of the
 * interface run unchanged and no ad is ever shown.
 */
package com.braririx.app.ads.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.braririx.app.di.scopes.AppScope
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * No-op implementation of AdsManager
 */
@AppScope
class AdsManagerImpl @Inject constructor(): AdsManager {
    override fun init(context: Context) {
        // No-op
    }

    override fun onActivityCreate(activity: AppCompatActivity) {
        // No-op
    }

    override fun tryShowInterstitial() {
        // No-op
    }

    override fun showInterstitial() {
        // No-op
    }

    /**
     * Created once per instance, so every subscriber gets the same Consumer, and it ignores the
     * value it receives.
     */
    override val tryShowInterstitialOnSuccess = Consumer<Any> {
        // No-op
    }

    override val showInterstitialOnSuccess = Consumer<Any> {
        // No-op
    }

}
