/*
 * Carries the message that the interactor should mark consumed.
 */
package com.braririx.app.interactors.feed

import com.braririx.app.model.user.feed.Message

class ConsumePrivateMessageRequest(
    val message: Message
)
