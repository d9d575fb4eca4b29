/*
 * Loads string resources and turns each [emoji:KEY] placeholder in them into emoji text from a
 * fixed key table. The Activity and Fragment variants delegate to the Context variant, which loads
 * the string by id and passes it through substituteEmoji.
 */
package com.braririx.app.utils.emoji

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

private val emoji: Map<String, String> = mapOf(
	"ANGRY_FACE" to "\uD83D\uDE20",
	"WINKING_FACE" to "\uD83D\uDE09",
	"SMILING_FACE_WITH_OPEN_MOUTH_COLD_SWEAT" to "\uD83D\uDE05",
	"CROWN" to "\uD83D\uDC51",
	"SMILING_FACE_WITH_OPEN_MOUTH_COLD_SWEAT" to "\uD83D\uDE05",
	"FACE_WITH_OPEN_MOUTH_COLD_SWEAT" to "\uD83D\uDE30",
	"PENSIVE_FACE" to "\uD83D\uDE14",
	"THINKING_FACE" to "\uD83E\uDD14",
	"SMILING_FACE_HEART_EYES" to "\uD83D\uDE0D",
	"THUMBS_UP" to "\uD83D\uDC4D",
	"RAISED_FIST" to "\u270A",
	"SMILING_FACE_WITH_HALO" to "\uD83D\uDE07",
	"BLACK_SMILING_FACE" to "\uD83D\uDE0A",
	"SMILING_FACE_WITH_SUN_GLASS" to "\uD83D\uDE0E",
	"FACE_THROWING_KISS" to "\uD83D\uDE18")

fun Activity.emojiString(id: Int): String = this.applicationContext.emojiString(id)

fun Fragment.emojiString(id: Int): String = context!!.emojiString(id)

fun Context.emojiString(id: Int): String = getString(id).substituteEmoji()

// Replaces every "[emoji:KEY]" placeholder with the matching emoji character
fun String.substituteEmoji(): String {
	var index = 0
	var str = java.lang.StringBuilder(this)
	while (true) {
		index = str.indexOf("[emoji:", index)
		if(index < 0) break
		val rightIndex = str.indexOf("]", index)
		if (rightIndex > 0) {
			// The key begins after the 7-character "[emoji:" prefix. For "a[emoji:CROWN]b", index
			// is 1, rightIndex is 13, and substring(8, 13) gives "CROWN".
			val emojiKey = str.substring(index + 7, rightIndex)
			// A key missing from the table throws at the non-null assertion.
			val emojiStr: String = emoji[emojiKey]!!
			str = str.replace(index, rightIndex + 1, emojiStr)
			// The scan resumes after the inserted text, so it never rereads the replacement.
			index += emojiStr.length
		} else {
			// A placeholder with no closing bracket throws, using the whole input string as the
			// message.
			throw IllegalArgumentException(this)
		}
	}
	return str.toString()
}
