package com.braririx.app

/**
 * A const is inlined into callers, so a change needs them recompiled.
 */
object AppConst {
    /** The app's key for the Tapjoy offerwall (extra tasks). */
    const val TAPJOY_SDK_KEY = "braririx-tapjoy-sdk-key"
}
