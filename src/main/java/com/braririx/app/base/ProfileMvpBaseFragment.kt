/*
 * Installs the MVP delegate only when a profile component is present.
 */
package com.braririx.app.base

import android.os.Bundle
import com.braririx.app.mvp.installMVPDelegate

abstract class ProfileMvpBaseFragment : ProfileBaseFragment() {
    override fun _onCreate(savedInstanceState: Bundle?) {
        if (isProfileComponentInitiated) {
            // The install runs before super._onCreate so the delegate is in place for the rest of
            // creation.
            installMVPDelegate()
        }
        super._onCreate(savedInstanceState)
    }
}
