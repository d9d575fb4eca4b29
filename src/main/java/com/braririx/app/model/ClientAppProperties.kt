/*
 * Holds a flat map of property names to raw string values, built by `of` from a JSON "properties"
 * array of name/value objects, and exposes typed getters that fall back to hard-coded defaults.
 * Every getter reads `values` through a typed helper; the numeric and boolean helpers parse the
 * string and remember successful parses in per-type HashMaps keyed by property name. The string
 * helper reads the map directly. The caches are mutable state shared by all getters of one
 * instance and are filled lazily on first read of each key.
 */
package com.braririx.app.model

import android.util.Log
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

data class ClientAppProperties(
    val values: Map<String, String>
) : Serializable {
    /**
     * These caches are declared in the class body, so they take no part in the data class's
     * equals, hashCode or copy; a copy starts with empty caches.
     */
    private val longValues: HashMap<String, Long> = HashMap()
    private val intValues: HashMap<String, Int> = HashMap()
    private val floatValues: HashMap<String, Float> = HashMap()
    private val booleanValues: HashMap<String, Boolean> = HashMap()

    /**
     * `block` runs only when the key is present and its value is not blank: a missing key yields
     * "" and a value of "  " is skipped too.
     */
    fun isStringPresent(key: String, block: (String) -> Unit) {
        getString(values, key, "").takeIf { it.isNotBlank() }?.let(block)
    }

    /**
     * Each of these properties is a getter, so the map and cache are consulted on every access
     * rather than once at construction.
     */
    val followers_check_request_timeout_millis: Long get() =
        getLong(values, "core.followers_check_request_timeout_millis", 2000L)

    val followers_check_request_error_timeout_millis: Long get() =
        getLong(values, "core.followers_check_request_error_timeout_millis", 15000L)

    val followers_check_retry_count_on_error: Int get() =
        getInt(values, "core.followers_check_retry_count_on_error", 10)

    val followers_check_count_limited_by_time: Boolean get() =
        getBoolean(values, "core.followers_check.count_limited_by_time", true)

    /**
     * The default is 12 hours expressed in minutes, i.e. 720.
     */
    val followers_check_limit_timeout_minutes: Long get() =
        getLong(values, "core.followers_check.limit_timeout_minutes", TimeUnit.HOURS.toMinutes(12))

    val followers_check_limit_condition_percent: Float get() =
        getFloat(values, "core.followers_check.limit_condition.percent", 0.5F)

    val followers_check_limit_condition_count: Int get() =
        getInt(values, "core.followers_check.limit_condition.count", 500)

    val telegram_chat_ru: String get() =
        getString(values, "core.tg.channel.ru", "exampleapp_plus_ru")

    val telegram_chat_en: String get() =
        getString(values, "core.tg.channel.en", "exampleapp_plus_en")

    val telegram_chat_ar: String get() =
        getString(values, "core.tg.chat.ar", "exampleapp_plus_ar")

    val telegram_chat_es: String get() =
        getString(values, "core.tg.chat.es", "exampleapp_plus_es")

    val telegram_channel_ru: String get() =
        getString(values, "core.tg.channel_stream.ru", "exampleapp_ru")

    val telegram_channel_en: String get() =
        getString(values, "core.tg.channel_stream.en", "exampleapp_en")

    val telegram_channel_ar: String get() =
        getString(values, "core.tg.channel_stream.ar", "exampleapp_ar")

    val telegram_channel_es: String get() =
        getString(values, "core.tg.channel_stream.es", "exampleapp_es")

    val telegram_channel_common: String get() =
        getString(values, "core.tg.channel_stream.common", "exampleapp")

    /**
     * An empty default means callers get "" when the key is absent; `isStringPresent` can be used
     * to skip that case.
     */
    val terms_of_service_url: String get() =
        getString(values, "core.url.terms_of_service", "")

    val faq_url: String get() =
        getString(values, "core.url.faq", "")

    val email_support: String get() =
        getString(values, CORE_EMAIL_SUPPORT, "")

    val menu_social_icon_vk_visible: Boolean get() =
        getBoolean(values, "menu_social_icon.vk.visible", true)

    val menu_social_icon_facebook_visible: Boolean get() =
        getBoolean(values, "menu_social_icon.facebook.visible", true)

    val menu_social_icon_twitter_visible: Boolean get() =
        getBoolean(values, "menu_social_icon.twitter.visible", true)

    val menu_social_icon_telegram_visible: Boolean get() =
        getBoolean(values, "menu_social_icon.telegram.visible", true)

    val menu_social_icon_tumblr_visible: Boolean get() =
        getBoolean(values, "menu_social_icon.tumblr.visible", true)

    val media_link_tumblr: String get() =
        getString(values, "core.media.link.tumblr", "")

    val media_link_facebook: String get() =
        getString(values, "core.media.link.facebook", "")

    val media_link_twitter: String get() =
        getString(values, "core.media.link.twitter", "exampleapp_plus")

    val media_link_vk: String get() =
        getString(values, "core.media.link.vk", "examplegroup")

    val suspects_refresh_count: Int get() =
        getInt(values, "suspects.refresh_count", 30)

    val bundle_transfers_fee_percent: Int get() =
        getInt(values, "bundle.transfers.commission_percent", 10)

    val feature_follow_orders_enabled: Boolean get() =
        getBoolean(values, "feature.follow_orders_v2.enabled", false)

    val ads_top_subscribe_action_enabled: Boolean get() =
        getBoolean(values, "ads.top.subscribe_action.enabled", false)

    val ads_top_after_enter_action_enabled: Boolean get() =
        getBoolean(values, "ads.top.after_enter_action.enabled", false)

    val telegram_bot_feature_enabled: Boolean get() =
        getBoolean(values, "telegram.bot.feature.enabled", false)

    val auto_earning_simultaneous_accounts_count: Int get() =
        getInt(values, "auto_earning.max_simultaneous_accounts_count", 2)

    val top_check_native_app_exists: Boolean get() =
        getBoolean(values, "top.manual_subscribing.check_native_app_exists", true)

    // Parsed values are cached; unparsable ones fall back to the default each time.
    private fun getFloat(
        map: Map<String, String>,
        key: String,
        defValue: Float
    ): Float = floatValues[key] ?: map[key]
        ?.toFloatOrNull()
        ?.also {
            // The cache is written only after a successful parse, so an unparsable or missing key
            // is re-read from the map on every call.
            floatValues[key] = it
        }
        ?: defValue

    private fun getBoolean(
        map: Map<String, String>,
        key: String,
        defValue: Boolean
    ): Boolean = booleanValues[key] ?: map[key]
        ?.toBooleanOrNull()
        ?.also {
            // Any present value parses, because `toBoolean` is true only for "true" ignoring case
            // and false otherwise: "TRUE" gives true, "1" gives false, and only an absent key
            // yields `defValue`.
            booleanValues[key] = it
        }
        ?: defValue

    private fun getLong(
        map: Map<String, String>,
        key: String,
        defValue: Long
    ): Long = longValues[key] ?: map[key]
        ?.toLongOrNull()
        ?.also {
            // Example: "2000" is cached as 2000L; "2s" fails `toLongOrNull`, so the 2000L default
            // is returned and nothing is cached.
            longValues[key] = it
        }
        ?: defValue

    private fun getInt(
        map: Map<String, String>,
        key: String,
        defValue: Int
    ): Int = intValues[key] ?: map[key]
        ?.toIntOrNull()
        ?.also {
            // Out-of-range text such as "3000000000" fails `toIntOrNull` and falls back to the
            // default.
            intValues[key] = it
        }
        ?: defValue

    /**
     * No cache and no blank check: a key present with an empty value returns "" rather than
     * `defValue`.
     */
    private fun getString(
        map: Map<String, String>,
        key: String,
        defValue: String
    ): String = map[key] ?: defValue

    private fun String.toBooleanOrNull(): Boolean? = runCatching { toBoolean() }.getOrNull()

    companion object {
        // `getJSONArray` and `getString` throw if "properties", "name" or "value" is missing; the
        // error is logged with the whole JSON and rethrown. An empty array gives an empty map, so
        // every getter returns its default.
        fun of(json: JSONObject): ClientAppProperties = try {
            val properties = json.getJSONArray("properties")

            val resultMap: MutableMap<String, String> = HashMap<String, String>()
            for (i in 0 until properties.length()) {
                val propertyJson = properties.getJSONObject(i)
                val propertyName = propertyJson.getString("name")
                val propertyValue = propertyJson.getString("value")
                // When a name appears more than once, the later entry overwrites the earlier one.
                resultMap[propertyName] = propertyValue
            }
            ClientAppProperties(resultMap)
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }

        // Public so other code can refer to the support-email key by the same constant the getter
        // uses.
        const val CORE_EMAIL_SUPPORT = "core.email.support"
    }
}
