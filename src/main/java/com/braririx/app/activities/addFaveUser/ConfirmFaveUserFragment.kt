/*
 * Shows a confirmation screen for a user being added as a favourite, driven by an AddFaveUserModel
 * shared with the host activity. onCreate decides whether the fragment is usable and fetches the
 * model. onViewCreated styles the layout, fills count fields with "..." and sends toolbar
 * navigation and button clicks to the model. onStart subscribes to the model's loaded user and, on
 * each OBJECT emission, fills the counts, name, short link and avatar.
 */
package com.braririx.app.activities.addFaveUser

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.inflate
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.utils.getColorCompat
import com.braririx.app.utils.bind
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.views.AvatarImageView
import com.braririx.core.mvvm.viewModelProvider

class ConfirmFaveUserFragment: Fragment() {

    /**
     * Assigned only when isAlive becomes true; reading it before then throws, so every use sits
     * behind isAlive or behind a view that exists only when isAlive is true.
     */
    private lateinit var model: AddFaveUserModel

    // Stays false when no account component exists; the fragment then shows nothing.
    private var isAlive: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves isAlive false and model unassigned.
        if(!ComponentsManager.exists(AccountComponent::class.java)) {
            return
        }

        isAlive = true

        // Taking the model from the activity's provider rather than the fragment's gives this
        // fragment the same instance as the activity's other AddFaveUserModel users.
        model = viewModelProvider(activity!!)[AddFaveUserModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        when {
            // A null view means Android skips onViewCreated, so no listener that touches the
            // unassigned model is ever set.
            !isAlive -> null

            else -> inflate(R.layout.frg_confirm_fave_user)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation is left to the model rather than popping the fragment here.
        view.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { model.onBackPressed() }

        // Each call gives every listed view the typeface loaded from the named asset path.
        TypefaceHelper.applyTypeface(
            "RobotoTTF/Roboto-Medium.ttf",
            view.findViewById(R.id.toolbar))

        TypefaceHelper.applyTypeface(
            "RobotoTTF/Roboto-Bold.ttf",
            view.findViewById(R.id.followers_text_view),
            view.findViewById(R.id.following_text_view),
            view.findViewById(R.id.posts_text_view),
            view.findViewById(R.id.name_text_view))

        TypefaceHelper.applyTypeface(
            "RobotoTTF/Roboto-Regular.ttf",
            view.findViewById(R.id.followers_title_text_view),
            view.findViewById(R.id.following_title_text_view),
            view.findViewById(R.id.posts_title_text_view),
            view.findViewById(R.id.short_link_text_view))

        // These placeholders remain until the subscription in onStart receives an OBJECT.
        view.findViewById<TextView>(R.id.followers_text_view).text = "..."
        view.findViewById<TextView>(R.id.following_text_view).text = "..."
        view.findViewById<TextView>(R.id.posts_text_view).text = "..."

        // These stub settings style the letter the avatar shows before or without an image; the
        // letter itself is set in onStart.
        view.findViewById<AvatarImageView>(R.id.avatar_image_view).also {
            it.setStubTextColor(Color.WHITE)
            it.setStubTextSize(24)
            it.setStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
            it.setStubColor(getColorCompat(R.color.blue_400))
        }

        // Confirming is left entirely to the model; the fragment does nothing more on click.
        view.findViewById<FloatingActionButton>(R.id.next_floating_button)
            .setOnClickListener { model.confirm() }
    }

    override fun onStart() {
        super.onStart()
        if (!isAlive) {
            return
        }
        // Only OBJECT emissions fill the views; other LoadedUser states leave the "..."
        // placeholders. The subscription is disposed at ON_STOP.
        model.loadedUser
            .filter { it is AddFaveUserModel.LoadedUser.OBJECT }
            .map { (it as AddFaveUserModel.LoadedUser.OBJECT).entity }
            .subscribe { entity ->
                view!!.findViewById<TextView>(R.id.followers_text_view).text = entity.followersCount.toHumanStyle()
                view!!.findViewById<TextView>(R.id.following_text_view).text = entity.followingCount.toHumanStyle()
                view!!.findViewById<TextView>(R.id.posts_text_view).text = entity.postsCount.toHumanStyle()
                // The stub letter is the short link's first character upper-cased, so "kotlin"
                // shows "K".
                view!!.findViewById<AvatarImageView>(R.id.avatar_image_view).setStubText(entity.shortLink[0].toUpperCase().toString())

                view!!.findViewById<TextView>(R.id.name_text_view).text = entity.name
                // A short link of "kotlin" is displayed as "@kotlin".
                view!!.findViewById<TextView>(R.id.short_link_text_view).text = "@%s".format(entity.shortLink)

                // Clearing first cancels any earlier Glide request on this view, so an image from
                // a previous emission cannot land after the new one.
                Glide.with(this)
                    .clear(view!!.findViewById<AvatarImageView>(R.id.avatar_image_view))

                // The avatar URL loads with a cross-fade and a circle crop; DiskCacheStrategy.ALL
                // keeps both the fetched and the transformed image on disk.
                Glide.with(this)
                    .load(entity.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                    .into(view!!.findViewById<AvatarImageView>(R.id.avatar_image_view))

            }.bind(this, Lifecycle.Event.ON_STOP)
    }
}
