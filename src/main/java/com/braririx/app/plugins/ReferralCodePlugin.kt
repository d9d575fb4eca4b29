/*
 * Lets an activity share an invite and copy a referral code. share reads its texts from the
 * strings repository and attaches an app drawable as an image stream, then opens a system chooser.
 * copy puts the code on the clipboard and reports the outcome through snackbar, which subclasses
 * implement to show the message in their own UI.
 */
package com.braririx.app.plugins

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.braririx.app.R
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.utils.clipboardManager
import com.braririx.app.utils.put

abstract class ReferralCodePlugin(private val activity: FragmentActivity,
                                  private val referralCode: String,
                                  private val referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository) {

    fun share() {
        // When the repository returns null, share does nothing and shows no message.
        referralSystemScreenStringsRepository.get()?.let { strings ->
            val intent = Intent(Intent.ACTION_SEND)
                .apply {
                    type = "image/png"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(Intent.EXTRA_SUBJECT, strings.topic)
                    putExtra(Intent.EXTRA_TEXT, strings.message)
                    putExtra(Intent.EXTRA_STREAM, resourceToUri(R.drawable.img_referral_share_invite))
                }
            val infoIntent = Intent.createChooser(intent, strings.dialogTitle)
            // The chooser is started only if some activity can handle the plain send intent, so a
            // device without a handler gets no crash and no feedback.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(infoIntent)
            }
        }
    }

    private fun resourceToUri(resID: Int): Uri {
        return Uri.parse(
            "android.resource://"
                    + activity.resources.getResourcePackageName(resID) + '/'
                    + activity.resources.getResourceTypeName(resID) + '/'
                    + activity.resources.getResourceEntryName(resID))
    }

    fun copy() {
        val isCopied = activity.clipboardManager.put("referral_code", "$referralCode")
        if (isCopied) {
            snackbar(R.string.frg_referral_code_copied_msg, true)
        } else {
            snackbar(R.string.msg_something_went_wrong, false)
        }
    }

    /**
     * Receives a string resource; positive is true after a successful copy and false after a
     * failed one.
     */
    abstract fun snackbar(@StringRes res: Int, positive: Boolean)

}
