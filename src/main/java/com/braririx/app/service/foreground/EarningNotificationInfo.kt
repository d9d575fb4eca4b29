/*
 * Immutable holder for the title, text and both icons of the foreground notification.
 */
package com.braririx.app.service.foreground

import android.graphics.Bitmap

data class EarningNotificationInfo(val contentTitle: String, val contentText: String, val largeIcon: Bitmap, val smallIcon: Int)
