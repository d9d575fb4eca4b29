/*
 * Opens the story-order dialog: params are passed in the arguments bundle under the key "params",
 * and the fragment is shown with its class name as tag.
 */
package com.braririx.app.dialogs.storyOrder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

internal class ShowDialogAction(private val params: StoryOrderDialogFragment.Params) :
        (AppCompatActivity)->Unit {

    override fun invoke(activity: AppCompatActivity) {
        val args = Bundle()
        // putSerializable requires params to be Serializable.
        args.putSerializable("params", params)

        StoryOrderDialogFragment().run {
            arguments = args
            show(activity.supportFragmentManager,
                    StoryOrderDialogFragment::class.java.name)
        }
    }
}
