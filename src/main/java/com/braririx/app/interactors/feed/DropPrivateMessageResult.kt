/*
 * Success value that pairs a finished consumption with the request that caused it.
 */
package com.braririx.app.interactors.feed

class DropPrivateMessageResult(val request: ConsumePrivateMessageRequest)
