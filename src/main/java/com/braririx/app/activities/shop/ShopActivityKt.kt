@file:JvmName("ShopActivityKt")

package com.braririx.app.activities.shop

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.provider.Browser
import androidx.appcompat.app.AppCompatActivity

/**
 * Scales HSV value by (1 - value), keeping hue and saturation; value 0.2 turns V 0.5 into 0.4.
 */
private fun Int.darker(value: Float): Int {
    val hsv = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(this, hsv)

    hsv[2] *= (1f - value)

    return Color.HSVToColor(hsv)
}


/**
 * Open a web page of a specified URL without browser preference.
 *
 * @param url The URL to open.
 */
internal fun AppCompatActivity.openBrowser(url: String) {
    val packageName = this.packageName

    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // EXTRA_APPLICATION_ID lets the browser group tabs opened by this app. startActivity throws
    // ActivityNotFoundException if nothing handles the URL.
    browserIntent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true)
    browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
    startActivity(browserIntent)
}



/**
 * @return `true` if Chrome (version code 45 or later) is installed and supports Custom Tabs.
 */
internal fun isChromeCustomTabsSupported(activity: AppCompatActivity): Boolean {
    // Collects apps that handle VIEW intents and also expose the Custom Tabs service.
    val getCustomTabsPackages: (AppCompatActivity) -> List<ResolveInfo> = { c ->
        val pm = c.packageManager

        // VIEW intent used to look up browsers.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://neutrino.plus"))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm?.queryIntentActivities(activityIntent, 0) ?: listOf()

        val packagesSupportingCustomTabs: MutableList<ResolveInfo> = ArrayList()

        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            // Scoped to one package so resolveService answers for that package alone.
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        packagesSupportingCustomTabs
    }

    // Only package com.android.chrome with versionCode 45 or higher counts; any lookup error, or a
    // null package manager, yields false.
    return activity.packageManager?.let { pm ->
        with(getCustomTabsPackages(activity)) {
            filter {
                try {
                    val packageName = it.activityInfo.packageName
                    if (packageName != "com.android.chrome") false
                    else {
                        pm.getPackageInfo(packageName, 0).versionCode >= 45
                    }
                } catch (tr: Throwable) {
                    false
                }
            }.isNotEmpty()
        }
    } ?: false
}
