/*
 * Extends UserMessagesBus with scoped notifications for resource strings, crystal and karma
 * amounts, success, and needing the official Instagram app.
 */
package com.braririx.app.userMessages

interface UserMessagesManager : UserMessagesBus {
    fun fromResources(id: Int, scope: String)
    fun onNeedInstagramOfficialApp(scope: String)
    fun onGotten(scope: String, crystals: Int, karma: Int)
    fun onGottenCrystals(scope: String, crystals: Int)
    fun onGottenKarma(scope: String, karma: Int)
    fun success(scope: String)
}
