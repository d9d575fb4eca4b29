package com.braririx.app.host

import android.app.ApplicationPackageManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * The host's part of an installed app: Robolectric's package manager gives the app's package no
 * signing certificate, where a phone gives the one the APK was signed with. This build signs with a
 * certificate of its own (test resource host/certificate.der, made here by keytool), never the maker's.
 */
@Implements(value = ApplicationPackageManager::class, isInAndroidSdk = false)
class SignedPackageManager : ShadowApplicationPackageManager() {

    @Implementation
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? {
        val info = super.getPackageInfo(packageName, flags)
        // Signatures are filled in only when they were asked for and none are set, so signatures a
        // test set itself are kept.
        if (info != null && flags and PackageManager.GET_SIGNATURES != 0 && info.signatures == null) {
            // The !! fails at once if the certificate is missing from the test resources, rather
            // than handing back an unsigned package.
            info.signatures = arrayOf(Signature(javaClass.getResourceAsStream("/host/certificate.der")!!.readBytes()))
        }
        return info
    }
}
