/*
 * Mutable holder for a user's server, session and profile data. Reading any lateinit field before
 * it is assigned throws.
 */
package com.braririx.app.model.user

class UserData {
    lateinit var serverUserData: ServerUserData
    lateinit var instagramCountersData: InstagramCountersData

    lateinit var instagramUserDataCore: InstagramUserDataCore
    lateinit var instagramProfileState: InstagramProfileState
    lateinit var sessionData: SessionData

    /**
     * Reads only three fields, so it throws unless those are set. It prints instagramUserDataCore
     * under the label siteUserData.
     */
    override fun toString(): String {
        return "UserData(serverUserData=$serverUserData, siteUserData=$instagramUserDataCore, sessionData=$sessionData)"
    }

}
