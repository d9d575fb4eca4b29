/*
 * Carries a flag telling listeners to show or hide a blocking dialog.
 */
package com.braririx.app.events

data class BlockingDialogEvent(val show: Boolean)
