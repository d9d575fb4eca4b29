/*
 * Routes user-support requests to email, an in-app FAQ web page, or Telegram chats and channels.
 * The public plugin methods either call the Delegate object directly or show an ItemsDialog bottom
 * sheet with two or more options. The id of the picked option comes back through onSelected, which
 * calls the matching Delegate method. The Delegate looks up its dependencies from
 * ComponentsManager on every access and needs a live activity to start intents from; when none is
 * available, the request does nothing. Telegram handles and the FAQ address come from the client
 * app properties, and fixed fallback handles are used when those properties are absent.
 */
package com.braririx.app.plugins

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorteza.android.utils.Res
import com.torbelia.scout.Scout
import com.braririx.app.R
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.ActivityProvider
import com.braririx.app.di.app.AppComponent
import com.braririx.app.dialogs.dialogs.ItemsBottomSheetDialogFragment
import com.braririx.app.fragments.webView.WebViewFragment
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.repositories.ClientAppPropertiesRepository
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Only ActivityRouter is injected; every other dependency is read from ComponentsManager when it
 * is used, so the plugin can be built before the app or account components exist.
 */
class UserSupportPluginImpl @Inject constructor(private val activityRouter: ActivityRouter) : UserSupportPlugin {

    companion object {
        private const val TAG = "UserSupportPluginImpl"
    }

    override fun supportEmail() {
        UserSupportPluginImpl.Delegate.openEmail()
    }

    /**
     * Each choice method builds a dialog from a fixed item list; the order passed here is the
     * order the rows appear in the sheet.
     */
    override fun supportEmailAndFAQ() {
        openChoiceSupportWayDialog(
                ItemsDialog.ITEM_OPEN_FAQ,
                ItemsDialog.ITEM_OPEN_EMAIL
        )
    }

    /**
     * Shows exactly two rows, which meets the minimum that ItemsDialog.with enforces.
     */
    override fun support() {
        openChoiceSupportWayDialog(
                ItemsDialog.ITEM_OPEN_EMAIL,
                ItemsDialog.ITEM_OPEN_COMMON_TG_CHAT
        )
    }

    /**
     * The four chat items use ids 1 to 4, and onSelected maps each of them to its own Delegate
     * method.
     */
    override fun supportTelegramChats() {
        openChoiceSupportWayDialog(
                ItemsDialog.ITEM_OPEN_TG_CHAT_EN,
                ItemsDialog.ITEM_OPEN_TG_CHAT_RU,
                ItemsDialog.ITEM_OPEN_TG_CHAT_AR,
                ItemsDialog.ITEM_OPEN_TG_CHAT_ES
        )
    }

    override fun supportTelegramChannels() {
        openChoiceSupportWayDialog(
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_EN,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_RU,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_AR,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_ES
        )
    }

    /**
     * This combines the chat and channel lists into one sheet of eight rows; the ids stay
     * distinct, so onSelected can still tell them apart.
     */
    override fun supportTelegramChatsAndChannels() {
        openChoiceSupportWayDialog(
                ItemsDialog.ITEM_OPEN_TG_CHAT_EN,
                ItemsDialog.ITEM_OPEN_TG_CHAT_RU,
                ItemsDialog.ITEM_OPEN_TG_CHAT_AR,
                ItemsDialog.ITEM_OPEN_TG_CHAT_ES,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_EN,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_RU,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_AR,
                ItemsDialog.ITEM_OPEN_TG_CHANNEL_ES
        )
    }

    override fun faq() {
        UserSupportPluginImpl.Delegate.openFAQ()
    }

    override fun openTelegramCommonChannel() {
        UserSupportPluginImpl.Delegate.openTelegramCommonChannel()
    }

    /**
     * When no AppCompatActivity is available, useActivity skips the block, so the dialog is never
     * shown and no error is raised.
     */
    private fun openChoiceSupportWayDialog(vararg items: ItemsBottomSheetDialogFragment.Item) {
        useActivity { activity ->
            ItemsDialog
                    .with(*items)
                    .show(activity.supportFragmentManager, "choice_support_way_dialog")
        }
    }

    /**
     * This is the outer class's own copy; the Delegate has its own useActivity with the same
     * fallback order.
     */
    private fun useActivity(block: (activity: AppCompatActivity) -> (Unit)) {
        // The activity provider's current value wins; the router's current activity is only
        // consulted when the provider holds nothing.
        val activity: Activity? = activityProvider.provide().value ?: activityRouter.currentActivity()
        // The dialog needs supportFragmentManager, so a plain Activity that is not an
        // AppCompatActivity is ignored.
        if (activity is AppCompatActivity) {
            block.invoke(activity)
        }
    }

    override fun partnership(info: UserSupportPlugin.PartnershipInfo) {
        UserSupportPluginImpl.Delegate.partnership(info)
    }

    /**
     * The getter resolves the app component again on each read instead of caching it.
     */
    private val activityProvider: ActivityProvider
        get() = ComponentsManager.appComponent().activityProvider()

    /**
     * This bottom sheet carries its item list in the fragment arguments rather than in fields, so
     * the list is restored when the system recreates the fragment.
     */
    class ItemsDialog : ItemsBottomSheetDialogFragment() {
        companion object {
            /**
             * These ids are what onSelected switches on, so each must stay unique across all
             * items, and a new item needs both an id here and a branch in onSelected.
             */
            const val ITEM_OPEN_EMAIL_ID = 0L
            const val ITEM_OPEN_TG_CHAT_EN_ID = 1L
            const val ITEM_OPEN_TG_CHAT_RU_ID = 2L
            const val ITEM_OPEN_TG_CHAT_AR_ID = 3L
            const val ITEM_OPEN_TG_CHAT_ES_ID = 4L
            const val ITEM_OPEN_FAQ_ID = 5L
            const val ITEM_OPEN_TG_CHANNEL_RU_ID = 6L
            const val ITEM_OPEN_TG_CHANNEL_EN_ID = 7L
            const val ITEM_OPEN_TG_CHANNEL_AR_ID = 8L
            const val ITEM_OPEN_TG_CHANNEL_ES_ID = 9L
            const val ITEM_OPEN_COMMON_CHANNEL_ID = 10L

            /**
             * The same key is used when writing the list in with and when reading it back in
             * getItems.
             */
            private const val ITEMS_BUNDLE_KEY = "items"

            /**
             * Items are created lazily on first access and then reused, so every dialog shares the
             * same Item instances.
             */
            val ITEM_OPEN_EMAIL by lazy { Item(id = ITEM_OPEN_EMAIL_ID, title = "Email") }

            val ITEM_OPEN_TG_CHAT_EN by lazy { Item(id = ITEM_OPEN_TG_CHAT_EN_ID, title = "Telegram chat (English)") }
            val ITEM_OPEN_TG_CHAT_RU by lazy { Item(id = ITEM_OPEN_TG_CHAT_RU_ID, title = "Telegram чат (Русский)") }
            val ITEM_OPEN_TG_CHAT_AR by lazy { Item(id = ITEM_OPEN_TG_CHAT_AR_ID, title = "مجموعة Telegram (اللغة العربية)") }
            val ITEM_OPEN_TG_CHAT_ES by lazy { Item(id = ITEM_OPEN_TG_CHAT_ES_ID, title = "Telegram chat (España)") }

            val ITEM_OPEN_TG_CHANNEL_EN by lazy { Item(id = ITEM_OPEN_TG_CHANNEL_EN_ID, title = "Telegram channel (English)") }
            val ITEM_OPEN_TG_CHANNEL_RU by lazy { Item(id = ITEM_OPEN_TG_CHANNEL_RU_ID, title = "Telegram канал (Русский)") }
            val ITEM_OPEN_TG_CHANNEL_AR by lazy { Item(id = ITEM_OPEN_TG_CHANNEL_AR_ID, title = "قناة Telegram (عربي)") }
            val ITEM_OPEN_TG_CHANNEL_ES by lazy { Item(id = ITEM_OPEN_TG_CHANNEL_ES_ID, title = "Canal de Telegram (España)") }

            val ITEM_OPEN_COMMON_TG_CHAT by lazy { Item(id = ITEM_OPEN_COMMON_CHANNEL_ID, title = "Telegram") }

            /**
             * The title is read from string resources once, on first access; because lazy caches
             * it, a later locale change will not update this title.
             */
            val ITEM_OPEN_FAQ by lazy { Item(id = ITEM_OPEN_FAQ_ID, title = Res.string(R.string.support_open_faq)) }

            /**
             * Always use this factory rather than the constructor, because getItems depends on the
             * arguments bundle it sets.
             */
            fun with(vararg items: Item): ItemsDialog {
                // A sheet needs at least two choices: with(ITEM_OPEN_EMAIL) alone has size 1 and
                // throws IllegalStateException, while two items pass.
                if (items.size > 1) {
                    val list = ArrayList<Item>()
                    list.addAll(items)
                    val bundle = Bundle()
                    // The items are copied into an ArrayList so the whole list can be stored as
                    // one Serializable argument.
                    bundle.putSerializable(ITEMS_BUNDLE_KEY, list)
                    val dialog = ItemsDialog()
                    dialog.arguments = bundle
                    return dialog
                } else {
                    throw IllegalStateException("items count(${items.size} < 2!")
                }
            }
        }

        // The unchecked cast holds because with is the only place that writes this key, and it
        // always stores an ArrayList of Item.
        override fun getItems(): List<Item> {
            @Suppress("UNCHECKED_CAST")
            return arguments!!.getSerializable(ITEMS_BUNDLE_KEY) as List<Item>
        }

        // An id with no branch here is ignored, so a selection that was never wired up does
        // nothing.
        override fun onSelected(id: Long) {
            when (id) {
                ITEM_OPEN_EMAIL_ID -> {
                    UserSupportPluginImpl.Delegate.openEmail()
                }
                ITEM_OPEN_FAQ_ID -> {
                    UserSupportPluginImpl.Delegate.openFAQ()
                }
                ITEM_OPEN_TG_CHANNEL_RU_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChannelRU()
                }
                ITEM_OPEN_TG_CHANNEL_EN_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChannelEN()
                }
                ITEM_OPEN_TG_CHAT_RU_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChatRU()
                }
                ITEM_OPEN_COMMON_CHANNEL_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramCommonChannel()
                }
                ITEM_OPEN_TG_CHAT_EN_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChatEN()
                }
                ITEM_OPEN_TG_CHAT_AR_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChatAR()
                }
                ITEM_OPEN_TG_CHANNEL_AR_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChannelAR()
                }
                ITEM_OPEN_TG_CHAT_ES_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChatES()
                }
                ITEM_OPEN_TG_CHANNEL_ES_ID -> {
                    UserSupportPluginImpl.Delegate.openTelegramChannelES()
                }
            }
        }

    }

    /**
     * A stateless singleton shared by the plugin and the dialog. Each dependency getter below
     * resolves through ComponentsManager on every call.
     */
    private object Delegate {
        private const val TAG = "UserSupportPluginImpl"

        fun openEmail() {
            useActivity { activity ->
                val accountComponent = accountComponent
                val subject: String
                // The account component can be null when no account is active; in that case the
                // subject leaves out the account namespace.
                if (accountComponent == null) {
                    subject = "${resourcesManager.string(R.string.application_name)} (v4.2.0-436)"
                } else {
                    subject = "${resourcesManager.string(R.string.application_name)} (id:${accountComponent.account().namespace}, v4.2.0-436)"
                }
                // ACTION_SENDTO with a mailto address limits the chooser to email apps.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:help@support.example")
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, resourcesManager.string(R.string.support_email_body))
                }
                // If no app can handle the chooser intent, startActivity throws, and a short toast
                // tells the user they need an email client.
                try {
                    activity.startActivity(
                            Intent.createChooser(intent, resourcesManager.string(R.string.support_email_dialog_title))
                    )
                } catch (throwable: Throwable) {
                    Toast.makeText(activity, R.string.msg_you_should_have_email_client, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * This method follows the same pattern as openEmail, but it sends to the partnership
         * address and includes an HTML body built from the partner's info.
         */
        fun partnership(info: UserSupportPlugin.PartnershipInfo) {
            useActivity { activity ->
                val accountComponent = accountComponent
                val subject: String
                if (accountComponent == null) {
                    subject = "${resourcesManager.string(R.string.application_name)} & Partner (v4.2.0-436)"
                } else {
                    subject = "${resourcesManager.string(R.string.application_name)} & Partner (id:${accountComponent.account().namespace}, v4.2.0-436)"
                }
                // For a default locale of en_US, the body contains "Language: en" and "Country:
                // US"; the fields are joined with HTML line breaks.
                val email =
                        "${activity.getString(R.string.partnership_email_body_header)}<br/>" +
                        "Language: ${Locale.getDefault().language}<br/>" +
                        "Time zone: ${TimeZone.getDefault().displayName}<br/>" +
                        "Country: ${Locale.getDefault().country}<br/>" +
                        "Social network: ${info.socialNetworkName}<br/>" +
                        "Account link/nickname: ${info.socialNetworkLink}<br/>" +
                        "Comment: ${info.comment}"
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    type = "text/html"
                    data = Uri.parse("mailto:partnership@support.example")
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    // Html.fromHtml turns the markup into styled text, so the mail app shows real
                    // line breaks instead of raw tags.
                    putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email))
                }
                try {
                    activity.startActivity(
                            Intent.createChooser(intent, resourcesManager.string(R.string.support_email_dialog_title))
                    )
                } catch (throwable: Throwable) {
                    Toast.makeText(activity, R.string.msg_you_should_have_email_client, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * The analytics event is logged before any activity check, so it is recorded even when
         * toTelegram finds no activity.
         */
        fun openTelegramChatEN() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_chat_en")
                // When the properties are missing, or this field is null, the fixed handle is
                // used: with no properties, the result is "support_chat_en".
                val telegramChat = clientAppProperties?.telegram_chat_en ?: "support_chat_en"
                toTelegram(telegramChat)
            }
        }

        fun openTelegramChatRU() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_chat_ru")
                val telegramChat = clientAppProperties?.telegram_chat_ru ?: "support_chat_ru"
                toTelegram(telegramChat)
            }
        }

        fun openTelegramChatAR() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_chat_ar")
                val telegramChat = clientAppProperties?.telegram_chat_ar ?: "support_chat_ar"
                toTelegram(telegramChat)
            }
        }

        fun openTelegramChatES() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_chat_es")
                val telegramChat = clientAppProperties?.telegram_chat_es ?: "support_chat_es"
                toTelegram(telegramChat)
            }
        }

        fun openTelegramChannelRU() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_channel_ru")
                val telegramChannel = clientAppProperties?.telegram_channel_ru ?: "news_channel_ru"
                toTelegram(telegramChannel)
            }
        }

        fun openTelegramChannelEN() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_channel_en")
                val telegramChannel = clientAppProperties?.telegram_channel_en ?: "news_channel_en"
                toTelegram(telegramChannel)
            }
        }

        fun openTelegramChannelAR() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_channel_ar")
                val telegramChannel = clientAppProperties?.telegram_channel_ar ?: "news_channel_ar"
                toTelegram(telegramChannel)
            }
        }

        fun openTelegramChannelES() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_channel_es")
                val telegramChannel = clientAppProperties?.telegram_channel_es ?: "news_channel_es"
                toTelegram(telegramChannel)
            }
        }

        /**
         * Used both by the plugin's openTelegramCommonChannel and by the single "Telegram" item in
         * the support dialog.
         */
        fun openTelegramCommonChannel() {
            useClientAppProperties { clientAppProperties ->
                analitica.log("open_telegram_channel_common")
                val telegramChannel = clientAppProperties?.telegram_channel_common ?: "news_channel"
                toTelegram(telegramChannel)
            }
        }

        /**
         * Nothing happens unless an activity is available, the properties repository holds a
         * value, and that value has a non-blank FAQ address.
         */
        fun openFAQ() {
            useActivity { activity ->
                clientAppPropertiesRepository.optional.useIfPresent { clientAppProperties ->
                    val faqUrl = clientAppProperties.faq_url
                    // A null or blank address skips both the analytics event and the navigation.
                    if (faqUrl.isNullOrBlank().not()) {
                        analitica.log("open_faq")
                        // The FAQ opens inside the app as a WebViewFragment hosted by
                        // UserFragmentsActivity, with the localized "faq" string as the page
                        // title.
                        val intent = UserFragmentsActivity.with(
                                intent = Intent(activity, UserFragmentsActivity::class.java),
                                clazz = WebViewFragment::class.java,
                                arguments = WebViewFragment.putArguments(
                                        params = WebViewFragment.Companion.PageParams(
                                                faqUrl,
                                                activity.getString(R.string.faq),
                                                0
                                        )
                                )
                        )
                        activity.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Unlike the other Delegate methods, this one uses only the activity provider with no
         * router fallback, so without a provided activity the call does nothing.
         */
        private fun toTelegram(telegramChannel: String) {
            // Inside this block the provided activity is the receiver, so startActivity and the
            // toast's this both refer to it.
            activityProvider.provide().ifPresent {
                if (telegramChannel.isBlank().not()) {
                    // The first attempt uses the tg resolve scheme, which the Telegram app handles
                    // directly.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=$telegramChannel"))
                    try {
                        startActivity(intent)
                    } catch (throwable: Throwable) {
                        // Telegram app is missing, fall back to the web link
                        try {
                            // The second attempt opens the same handle as a web link, which any
                            // browser can handle.
                            startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/$telegramChannel"))
                            )
                        } catch (throwable: Throwable) {
                            // Both attempts have failed, so the user gets a generic error toast.
                            Toast.makeText(this, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // A blank handle is logged under TAG and nothing is opened; this can only
                    // happen when the properties hold an empty or whitespace value, because the
                    // fallbacks are never blank.
                    Scout.e(TAG, "telegram_channel is [$telegramChannel]")
                }
            }
        }

        private val analitica: Analitica
            get() = appComponent.analitica()

        /**
         * Nullable, because there may be no signed-in account; openEmail and partnership branch on
         * this to build the subject.
         */
        val accountComponent: AccountComponent?
            get() = ComponentsManager.accountComponent()

        private val clientAppPropertiesRepository: ClientAppPropertiesRepository
            get() = ComponentsManager.appComponent().clientAppPropertiesRepository()

        private val appComponent: AppComponent
            get() = ComponentsManager.appComponent()

        private val activityRouter: ActivityRouter
            get() = appComponent.activityRouter()

        private val activityProvider: ActivityProvider
            get() = ComponentsManager.appComponent().activityProvider()

        /**
         * This passes the repository's current value, or null, to the block, so callers handle
         * absence with their own fallback handles.
         */
        private fun useClientAppProperties(block: (clientAppProperties: ClientAppProperties?) -> (Unit)) {
            clientAppPropertiesRepository.optional.value.let(block)
        }

        /**
         * The block runs with the provided activity when one exists; otherwise it falls back to
         * the router's current activity, but only if that activity is an AppCompatActivity.
         */
        private fun useActivity(block: (activity: AppCompatActivity) -> (Unit)) {
            // The provider is queried twice, once to check and once to use, so its value is read
            // fresh each time.
            if (activityProvider.provide().exists()) {
                activityProvider.provide().useIfPresent(block)
            } else {
                // The router fallback is the same one the outer class uses, applied here for calls
                // that come from the dialog or directly from the plugin.
                val activity = activityRouter.currentActivity()
                if (activity is AppCompatActivity) {
                    block.invoke(activity)
                }
            }
        }

        private val resourcesManager: ResourcesManager
            get() = ComponentsManager.appComponent().resourceManager()
    }


}
