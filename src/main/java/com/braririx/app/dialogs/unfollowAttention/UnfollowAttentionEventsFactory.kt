/*
 * Produces an event object through provideAcceptedEvent; StubFactory is the fallback.
 */
package com.braririx.app.dialogs.unfollowAttention

interface UnfollowAttentionEventsFactory {
    fun provideAcceptedEvent(): Any
}
