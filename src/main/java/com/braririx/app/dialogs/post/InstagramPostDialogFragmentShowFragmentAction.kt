/*
 * Shows InstagramPostDialogFragment on the given activity. The request is stored under "request"
 * in its arguments, and the cast throws if it is not Serializable. The fragment's class name
 * serves as its fragment manager tag.
 */
package com.braririx.app.dialogs.post

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.io.Serializable

internal class InstagramPostDialogFragmentShowFragmentAction(private val request: OpenPostsRequest) : (AppCompatActivity) -> Unit {
    override fun invoke(activity: AppCompatActivity) {
        val args = Bundle()
        args.putSerializable("request", request as Serializable)
        val fragment = InstagramPostDialogFragment()
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, InstagramPostDialogFragment::class.java.name)
    }
}
