/*
 * Contract for support actions by email, Telegram and FAQ, plus a partnership request.
 */
package com.braririx.app.plugins

interface UserSupportPlugin {
    fun support()
    fun supportEmail()
    fun supportTelegramChats()
    fun supportTelegramChannels()
    fun supportEmailAndFAQ()
    fun supportTelegramChatsAndChannels()
    fun openTelegramCommonChannel()
    fun faq()
    fun partnership(partnershipInfo: PartnershipInfo)

    /**
     * Holds a network name, a link and a free-text comment for partnership.
     */
    data class PartnershipInfo(
        val socialNetworkName: String,
        val socialNetworkLink: String,
        val comment: String
    )
}
