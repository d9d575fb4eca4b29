/*
 * Writes custom keys onto Crashlytics reports: a tester flag plus site, server and bundle
 * identifiers.
 */
package com.braririx.app.thirdPartyServices.fabric

import com.crashlytics.android.Crashlytics

object CrashlyticsHelper {

    object Owner {

        fun tester(isTester: Boolean) {
            Crashlytics.setBool("is_tester", isTester)
        }

        fun siteId(id: String?) {
            // A null id is stored as "-1" rather than left unset; the server and bundle setters do
            // the same.
            Crashlytics.setString("current_site_id", id ?: "-1")
        }

        fun serverId(id: String?) {
            Crashlytics.setString("current_server_id", id ?: "-1")
        }

        fun bundleId(id: String?) {
            Crashlytics.setString("bundle_id", id ?: "-1")
        }
    }
}
