/*
 * Binds a fixed tag to ServiceLogger, so callers log debug and warning messages by text alone.
 */
package com.braririx.gainer.service

import unnamed.TagLogger

class TaggedLogger(private val logger: ServiceLogger,
                   private val tag: String) : TagLogger {
    override fun debug(msg: String) {
        logger.logDebug(tag, msg)
    }

    override fun warning(msg: String) {
        logger.logWarning(tag, msg)
    }
}
