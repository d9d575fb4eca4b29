/*
 * Exposes authentication web view settings, each read by key from the map of RemoteProperties and
 * falling back to the default given here when the key is absent or does not parse.
 */
package com.braririx.app.model.properties

import com.braririx.app.di.scopes.AppScope
import javax.inject.Inject
import org.json.JSONArray

@AppScope
class AuthenticationAppProperties
@Inject constructor() : RemoteProperties() {

    companion object {
        private const val TAG = "AuthenticationAppProperties"
    }

    // Parsed again on every read from a JSON array of two-string arrays; an entry that fails is
    // skipped, so [["a","b"],["c"]] yields only ("a","b"), and a malformed outer array yields the
    // pairs added so far.
    val removable_html_elements: List<Pair<String, String>>
        get() = if (removable_html_elements_json_string.isBlank()) emptyList()
        else mutableListOf<Pair<String, String>>().also { list ->
            runCatching {
                val array = JSONArray(removable_html_elements_json_string)
                for (i in 0 until array.length()) {
                    val element = array.getJSONArray(i)
                    runCatching { list.add(element.getString(0) to element.getString(1)) }
                }
            }
        }


    private val removable_html_elements_json_string by Delegate("auth.web_view.removable_html_elements.json_string", "")
    val web_view_authentication_js_check_script by Delegate("auth.web_view.check_js_script", "")
    val web_view_authentication_link_start by Delegate("auth.web_view.link.start", "https://www.instagram.com/accounts/sendLoginRequest")
    val web_view_authentication_link_finish by Delegate("auth.web_view.link.finish", "https://www.instagram.com")
    // The Int default makes the delegate parse the remote text with toInt, so "95.5" falls back to
    // 95.
    val web_view_accepted_progress by Delegate("auth.web_view.accepted_progress", 95)
    val web_view_authentication_user_agent by Delegate("auth.web_view.new.user_agent", String())
}
