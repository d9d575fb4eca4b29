/*
 * Declares the analytics contract used across the app: login outcomes, signals that the app was
 * cloned or compromised, throwables at several levels and free-form string events, plus a
 * catalogue of event-name string constants.
 */
package com.braririx.app.analitica

interface Analitica {
    fun logLoginSuccess()
    fun logLoginFailure()
    /**
     * The three login-failure overloads let a caller report no detail, a message or a Throwable.
     */
    fun logLoginFailure(error: String)
    fun logLoginFailure(error: Throwable)
    fun logAppCloned()
    fun logAppCompromised()
    /**
     * Throwable logging comes in three variants; which errors each one drops is left to the
     * implementation.
     */
    fun logOnlyImportant(thr: Throwable)
    fun logFatal(thr: Throwable)
    fun log(thr: Throwable)
    /**
     * A plain named event; the companion constants are string values of this kind.
     */
    fun log(str: String)
    fun checkTrackedApps()

    /**
     * Every value is lowercase snake_case and equals its constant's name without the LOG_ prefix.
     * Each _FROM_G entry differs from its base event only by that suffix, and the per-language
     * chat and channel entries differ only by their two-letter suffix.
     */
    companion object {
        const val LOG_SHOW_GAINING_SCREEN_TUTORIAL = "show_gaining_screen_tutorial"
        const val LOG_CLICK_TEXT_CHANGE_TARGET_USER_IN_TOP = "click_text_change_target_user_in_top"
        const val LOG_CLICK_ICON_CHANGE_TARGET_USER_IN_TOP = "click_icon_change_target_user_in_top"
        const val LOG_CLICK_CHANGE_LANGUAGE_IN_TOP = "click_change_language_in_top"
        const val LOG_OPEN_PARTNERSHIP_INTRO = "open_partnership_intro"
        const val LOG_OPEN_PARTNERSHIP_REQUEST = "open_partnership_request"
        const val LOG_SEND_PARTNERSHIP_REQUEST = "send_partnership_request"
        const val LOG_OPEN_FAQ = "open_faq"
        const val LOG_OPEN_TELEGRAM_CHAT_RU = "open_telegram_chat_ru"
        const val LOG_OPEN_TELEGRAM_CHAT_EN = "open_telegram_chat_en"
        const val LOG_OPEN_TELEGRAM_CHAT_ES = "open_telegram_chat_es"
        const val LOG_OPEN_TELEGRAM_CHAT_AR = "open_telegram_chat_ar"
        const val LOG_OPEN_TELEGRAM_CHANNEL_RU = "open_telegram_channel_ru"
        const val LOG_OPEN_TELEGRAM_CHANNEL_EN = "open_telegram_channel_en"
        const val LOG_OPEN_TELEGRAM_CHANNEL_ES = "open_telegram_channel_es"
        const val LOG_OPEN_TELEGRAM_CHANNEL_AR = "open_telegram_channel_ar"
        const val LOG_OPEN_TELEGRAM_CHANNEL_COMMON = "open_telegram_channel_common"
        const val LOG_OPEN_GIFT_CODE_SCREEN = "open_gift_code_screen"
        const val LOG_ATTEMPT_TO_USE_GIFT_CODE = "attempt_to_use_gift_code"
        const val LOG_REFERRAL_CODE_USED_LIKE_GIFT_CODE = "referral_code_used_like_gift_code"
        const val LOG_OPEN_EXTRA_POINTS_SCREEN = "open_extra_points_screen"
        const val LOG_OPEN_EXTRA_POINTS_SCREEN_FROM_G = "open_extra_points_screen_from_g"
        const val LOG_OPEN_TAPJOY_TASKS_FOR_KARMA_SCREEN = "open_tapjoy_tasks_for_karma_screen"
        const val LOG_OPEN_TAPJOY_TASKS_FOR_CRYSTALS_SCREEN = "open_tapjoy_tasks_for_crystals_screen"
        const val LOG_OPEN_MANUAL_VIEW_TASKS_SCREEN = "open_manual_view_tasks_screen"
        const val LOG_OPEN_MANUAL_VIEW_TASKS_SCREEN_FROM_G = "open_manual_view_tasks_screen_from_g"
    }
}
