/*
 * Exposes three strings for a web-view sign-in flow (a start link, a finish link and a user-agent
 * string), each supplied by Delegate from a dotted key and a literal value.
 */
package com.braririx.app.model.properties

class WebViewAuthProperties : RemoteProperties() {
    val web_view_authentication_link_start: String by Delegate("auth.web_view.link.start",
            "https://www.instagram.com/accounts/sendLoginRequest")

    val web_view_authentication_link_finish: String by Delegate("auth.web_view.link.finish",
            "https://www.instagram.com")

    val web_view_authentication_user_agent: String by Delegate("auth.web_view.user_agent",
            "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.")
}
