/*
 * Shows news entries as cards in a section-based list; each card has a linked HTML title, a
 * rich-text body, a view count, a date, share buttons or a store label, and an optional photo
 * carousel. The adapter keeps its own copy of the entries and hands each one to
 * NewsViewHolder.bind. The holder sets up backgrounds and arrow buttons once when it is created.
 * bind fills the views and switches between a photo layout and a no-photo layout, rewriting
 * constraints only when the mode changes. The arrows call scrollPhoto, which moves photoPosition,
 * updates arrows and dots, and loads the picture.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.DotsPageIndicator
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_040
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._4dpf
import com.braririx.app._8dp
import com.braririx.app.managers.setRichText
import com.braririx.app.model.user.feed.News
import com.braririx.app.plugins.SocialMediaPlugin
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.views.CustomImageView
import com.braririx.ui.setBackgroundCompat
import com.braririx.ui.topToBottom
import com.braririx.util.ColorMapper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Items are shown in list order; the socialMediaPlugin is passed to each holder it creates.
 */
class NewsSectionAdapter(private val socialMediaPlugin: SocialMediaPlugin) : SectionAdapter<NewsSectionAdapter.NewsViewHolder>() {
    /**
     * Holds a copy of the entries and not the caller's list, so later changes to that list are not
     * seen until setItems is called again.
     */
    private val items = ArrayList<News>()

    override fun itemsCount(): Int = items.size

    /**
     * Row ids come from each entry's id, so two entries sharing an id look like the same row to
     * the recycler.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // Inflates with no parent, so the item layout's root layout params are not applied against
        // the RecyclerView.
        return NewsViewHolder(View.inflate(parent.context, R.layout.view_item_news, null), socialMediaPlugin)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // The superclass bind runs first, before the holder fills in the news content.
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    /**
     * The old contents are dropped before the new ones are copied in, so an empty list clears the
     * section.
     */
    fun setItems(items: List<News>) {
        this.items.clear()
        this.items.addAll(items)

        // Every row is redrawn. Rows whose entry is unchanged still return early inside bind.
        notifyDataSetChanged()
    }

    /**
     * Caches nothing from its views: every access repeats findViewById, so all view references
     * come from the current itemView.
     */
    class NewsViewHolder(itemView: View, socialMediaPlugin: SocialMediaPlugin) : RecyclerView.ViewHolder(itemView) {
        /**
         * The entry currently shown. It stays null until the first bind, and scrollPhoto does
         * nothing while it is null.
         */
        private var data: News? = null
        /**
         * Index into data.pictureURLs of the photo on screen. NO_POSITION means no carousel is
         * active, so arrow clicks are ignored.
         */
        private var photoPosition = NO_POSITION
        /**
         * Tracks which layout mode was last applied. It starts true, so the first bind with photos
         * leaves the inflated layout as it is, and only the first switch to a no-photo entry
         * rewrites constraints.
         */
        private var photosEnabled = true

        init {
            // Lets links inside the HTML title respond to taps.
            itemView.findViewById<TextView>(R.id.title_text_view).movementMethod = LinkMovementMethod.getInstance()

            itemView.findViewById<ImageButton>(R.id.facebook_image_button).apply {
                ViewCompat.setBackground(this, run {
                    // The ripple radius is 18 dp converted to pixels. For example, at density 2
                    // the radius is 36 px.
                    var ripple = RippleDrawableFactory.get(WHITE_ALPHA_040, 18f * ContextProvider.context.resources.displayMetrics.density)
                    ripple
                })
                setOnClickListener { }
            }

            itemView.findViewById<ImageButton>(R.id.tumblr_image_button).apply {
                ViewCompat.setBackground(this, run {
                    var ripple = RippleDrawableFactory.get(WHITE_ALPHA_040, 18f * ContextProvider.context.resources.displayMetrics.density)

                    ripple
                })
                setOnClickListener { }
            }

            itemView.findViewById<ImageButton>(R.id.vk_image_button).apply {
                ViewCompat.setBackground(this, run {
                    var ripple = RippleDrawableFactory.get(WHITE_ALPHA_040, 18f * ContextProvider.context.resources.displayMetrics.density)

                    ripple
                })
                setOnClickListener { }
            }

            itemView.findViewById<ImageButton>(R.id.twitter_image_button).apply {
                ViewCompat.setBackground(this, run {
                    var ripple = RippleDrawableFactory.get(WHITE_ALPHA_040, 18f * ContextProvider.context.resources.displayMetrics.density)

                    ripple
                })
                setOnClickListener { }
            }

            itemView.findViewById<TextView>(R.id.play_market_text_view).apply {
                // Gets the same 18 dp translucent-white ripple as the share buttons.
                setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_040, 18f * ContextProvider.context.resources.displayMetrics.density))
                setOnClickListener { }
            }

            itemView.findViewById<ImageButton>(R.id.left_image_button).apply {
                setBackgroundCompat(RippleDrawableFactory.getLightDefault(18f * ContextProvider.context.resources.displayMetrics.density))
                // Layers a 30%-black oval under a white-tinted arrow, so the arrow stays readable
                // over any photo.
                setImageDrawable(LayerDrawable(arrayOf(
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(ColorMapper.alpha(Color.BLACK, 0.3f))
                        },
                        DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_left_black_24dp)).apply {
                            DrawableCompat.setTint(this, Color.WHITE)
                        }
                )))

                // Steps back one photo; the button is disabled at index 0, which keeps the step
                // from going below the first picture.
                setOnClickListener { scrollPhoto(-1) }
            }

            itemView.findViewById<ImageButton>(R.id.right_image_button).apply {
                setBackgroundCompat(RippleDrawableFactory.getLightDefault(18f * ContextProvider.context.resources.displayMetrics.density))
                setImageDrawable(LayerDrawable(arrayOf(
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(ColorMapper.alpha(Color.BLACK, 0.3f))
                        },
                        DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_right_black_24dp)).apply {
                            DrawableCompat.setTint(this, Color.WHITE)
                        }
                )))

                setOnClickListener { scrollPhoto(+1) }
            }

            itemView.apply {
                // Gives the whole card a rounded 4 dp background in the dashboard card colour.
                setBackgroundCompat(GradientDrawable().apply {
                    cornerRadius = _4dpf
                    setColor(Res.color(R.color.dashboard_cards_background))
                })
            }
        }

        fun bind(data: News) {
            // Rebinding the same entry, as judged by !=, keeps the current photo position and
            // layout untouched.
            if (this.data != data) {
                this.data = data

                // Resets the carousel so that stray arrow clicks cannot act on the old entry's
                // index while the new one loads.
                photoPosition = NO_POSITION

                itemView.findViewById<TextView>(R.id.title_text_view).text = Html.fromHtml(data.title)
                itemView.findViewById<TextView>(R.id.message_text_view).setRichText(data.body)
                itemView.findViewById<DortezaTextView>(R.id.views_text_view).text = data.reviews.toHumanStyle()
                itemView.findViewById<TextView>(R.id.time_text_view).text = DATE_FORMAT.format(data.addedTime)

                // A store entry hides all four share buttons and shows only the store label.
                // Otherwise each button follows its own flag, and the label is hidden.
                if (data.playMarket) {
                    itemView.findViewById<ImageButton>(R.id.facebook_image_button).setVisibility(false)
                    itemView.findViewById<ImageButton>(R.id.twitter_image_button).setVisibility(false)
                    itemView.findViewById<ImageButton>(R.id.vk_image_button).setVisibility(false)
                    itemView.findViewById<ImageButton>(R.id.tumblr_image_button).setVisibility(false)

                    itemView.findViewById<TextView>(R.id.play_market_text_view).setVisibility(true)
                } else {
                    itemView.findViewById<ImageButton>(R.id.facebook_image_button).setVisibility(data.facebook)
                    itemView.findViewById<ImageButton>(R.id.twitter_image_button).setVisibility(data.twitter)
                    itemView.findViewById<ImageButton>(R.id.vk_image_button).setVisibility(data.vk)
                    itemView.findViewById<ImageButton>(R.id.tumblr_image_button).setVisibility(data.tumblr)

                    itemView.findViewById<TextView>(R.id.play_market_text_view).setVisibility(false)
                }

                // Cancels any pending or finished image load for the photo view, so a slow request
                // for the previous entry cannot land on this card.
                itemView.context.let(Glide::with).apply { clear(itemView.findViewById<CustomImageView>(R.id.photo_image_view)) }

                // фото новости
                if (data.pictureURLs.size == 0) {
                    // Runs only when switching from photo mode, so padding and constraints are
                    // rewritten once, not on every bind.
                    if (photosEnabled) {
                        photosEnabled = false
                        itemView.findViewById<CustomImageView>(R.id.photo_image_view).visibility = View.GONE
                        itemView.findViewById<ImageButton>(R.id.left_image_button).visibility = View.GONE
                        itemView.findViewById<ImageButton>(R.id.right_image_button).visibility = View.GONE
                        itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).visibility = View.GONE

                        itemView.findViewById<TextView>(R.id.message_text_view).apply {
                            // Removes the top padding and keeps 16 dp below the text, since
                            // nothing sits above the message now except the title.
                            setPadding(paddingLeft, 0, paddingRight, _16dp)

                            itemView.findViewById<ConstraintLayout>(R.id.parent_constraint_layout).apply {
                                ConstraintSet().also { constraintSet ->
                                    constraintSet.clone(this)

                                    // Anchors the message 8 dp under the title instead of under
                                    // the hidden photo.
                                    constraintSet.topToBottom(itemView.findViewById<TextView>(R.id.message_text_view).id, itemView.findViewById<TextView>(R.id.title_text_view).id, _8dp)

                                    constraintSet.applyTo(this)
                                }
                            }
                        }
                    }
                    itemView.findViewById<CustomImageView>(R.id.photo_image_view).setImageDrawable(null)
                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).visibility = View.GONE
                } else {
                    // Restores photo mode only if the previous entry had turned it off.
                    if (!photosEnabled) {
                        photosEnabled = true
                        itemView.findViewById<CustomImageView>(R.id.photo_image_view).visibility = View.VISIBLE
                        itemView.findViewById<ImageButton>(R.id.left_image_button).visibility = View.VISIBLE
                        itemView.findViewById<ImageButton>(R.id.right_image_button).visibility = View.VISIBLE
                        itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).visibility = View.VISIBLE

                        itemView.findViewById<TextView>(R.id.message_text_view).apply {
                            // Puts back 16 dp above and 24 dp below the message to leave room
                            // around the photo.
                            setPadding(paddingLeft, _16dp, paddingRight, _24dp)

                            itemView.findViewById<ConstraintLayout>(R.id.parent_constraint_layout).apply {
                                ConstraintSet().also { constraintSet ->
                                    constraintSet.clone(this)

                                    // Anchors the message 8 dp under the photo again.
                                    constraintSet.topToBottom(itemView.findViewById<TextView>(R.id.message_text_view).id, itemView.findViewById<CustomImageView>(R.id.photo_image_view).id, _8dp)

                                    constraintSet.applyTo(this)
                                }
                            }
                        }
                    }

                    // The dots start on the first page with one page per picture, matching
                    // photoPosition 0 set just below.
                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).setCurrentPage(0)
                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator)
                            .setPageCount(data.pictureURLs.size)
                    photoPosition = 0

                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator)
                            .setPageCount(data.pictureURLs.size)
                    // Offset 0 loads the first picture and sets the arrows without moving. Left is
                    // disabled at index 0; right is disabled only when there is a single picture.
                    scrollPhoto(0)

                    // With one picture there is nothing to page through, so arrows and dots are
                    // hidden after scrollPhoto has set their state.
                    if (data.pictureURLs.size == 1) {
                        itemView.findViewById<ImageButton>(R.id.left_image_button).visibility = View.GONE
                        itemView.findViewById<ImageButton>(R.id.right_image_button).visibility = View.GONE
                        itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageButton>(R.id.left_image_button).visibility = View.VISIBLE
                        itemView.findViewById<ImageButton>(R.id.right_image_button).visibility = View.VISIBLE
                        itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).visibility = View.VISIBLE
                    }

                }
            }
        }

        /**
         * Shows the picture at photoPosition + offset. Buttons at each end are disabled, which
         * keeps clicks inside the list's range.
         */
        private fun scrollPhoto(offset: Int) {
            data?.also { data ->
                if (photoPosition != NO_POSITION) {
                    // For example, with 3 pictures maxPosition is 2. From index 1, a right click
                    // gives 2, which enables left and disables and dims right.
                    val maxPosition = data.pictureURLs.lastIndex
                    val newPosition = photoPosition + offset

                    // Only the exact edge index dims a button. A position strictly inside the
                    // range enables it at full opacity.
                    if (newPosition > 0) {
                        itemView.findViewById<ImageButton>(R.id.left_image_button).apply {
                            isEnabled = true
                            alpha = 1f
                        }
                    } else if (newPosition == 0) {
                        itemView.findViewById<ImageButton>(R.id.left_image_button).apply {
                            isEnabled = false
                            alpha = 0.3f
                        }
                    }

                    if (newPosition < maxPosition) {
                        itemView.findViewById<ImageButton>(R.id.right_image_button).apply {
                            isEnabled = true
                            alpha = 1f
                        }
                    } else if (newPosition == maxPosition) {
                        itemView.findViewById<ImageButton>(R.id.right_image_button).apply {
                            isEnabled = false
                            alpha = 0.3f
                        }
                    }

                    // Moves the dots to the new page and forces a redraw.
                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator)
                            .setCurrentPage(newPosition)
                    itemView.findViewById<DotsPageIndicator>(R.id.dots_page_indicator).invalidate()


                    val url = data.pictureURLs[newPosition]

                    // Clears the previous request on this view, then loads the URL centre-cropped
                    // with a cross-fade.
                    itemView.context.let(Glide::with).apply { clear(itemView.findViewById<CustomImageView>(R.id.photo_image_view)) }
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.centerCropTransform())
                            .into(itemView.findViewById<CustomImageView>(R.id.photo_image_view))

                    // Stored only after the load is started, so newPosition is the index used for
                    // the next step.
                    photoPosition = newPosition
                }
            }
        }

        /**
         * Maps true to VISIBLE and false to GONE. It writes only on a change, so views already in
         * the target state are not touched.
         */
        private fun View.setVisibility(visibility: Boolean) {
            if (visibility) {
                if (this.visibility != View.VISIBLE) {
                    this.visibility = View.VISIBLE
                }
            } else {
                if (this.visibility != View.GONE) {
                    this.visibility = View.GONE
                }
            }
        }

        companion object {
            /**
             * Sentinel for no active carousel. It is below every valid index, so it cannot be
             * mistaken for a picture.
             */
            private const val NO_POSITION = -1
            /**
             * One shared formatter for all holders, giving day, short month name and four-digit
             * year in the default locale at the time the class loads.
             */
            private val DATE_FORMAT = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        }
    }
}
