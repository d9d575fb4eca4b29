package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.ProfileColorsPalette
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app.dismissDialogFragmentByTag
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._24dp
import com.braririx.app.installWidthHook
import com.braririx.app.activities.addFaveUser.AddFaveUserActivity
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTargetUserViewModel
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.model.Bookmark
import com.braririx.app.model.Bookmarks
import com.braririx.app.model.DataScope
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.utils.StringToLongMirror
import com.braririx.app.utils.bind
import com.braririx.app.utils.tinted
import com.braririx.app.views.AvatarImageView
import com.braririx.app.views.SwipeRevealLayout
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.ui.alignParentEnd
import com.braririx.ui.alignParentStart
import com.braririx.ui.alignParentTop
import com.braririx.ui.below
import com.braririx.ui.buildView
import com.braririx.ui.disableAnimations
import com.braririx.ui.frameParams
import com.braririx.ui.linearParams
import com.braririx.ui.relativeParams
import com.braririx.ui.setBackgroundColorResCompat
import com.braririx.ui.setBackgroundCompat
import com.braririx.ui.setBackgroundLayersCompat
import com.braririx.ui.useGridLayoutManager
import com.braririx.ui.withColoredView

class SelectTargetUserDialogFragment : BottomSheetDialogFragment() {

    private lateinit var model: SelectTargetUserViewModel
    private lateinit var adapter: TargetUsersAdapter
    /**
     * Read from the arguments on every access; show() always puts this key, so a fragment created
     * any other way throws here.
     */
    private val scope: DataScope
        get() = arguments!!.getSerializable(SCOPE_ARG_KEY) as DataScope

    /**
     * Holders of this check skip all setup when no account component exists, so the lateinit model
     * and adapter are only touched while it exists.
     */
    private val isAlive by lazy { ComponentsManager.exists(AccountComponent::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAlive) {
            val modelFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        ComponentsManager.accountComponentElseThrow()
                                .newSelectBookmarkViewModelFactory()
                                .create(scope) as T
            }
            // The view model is scoped to this fragment, and the factory only runs when none
            // exists yet; the saved state is handed to BundleAwareViewModelFactory.
            model = ViewModelProvider(this, BundleAwareViewModelFactory(savedInstanceState, modelFactory))[SelectTargetUserViewModel::class.java]
        } else {
            // With no account there is nothing to pick from, so the sheet closes at once.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAlive) {
            // Both subscriptions are disposed on ON_STOP and made again on the next onStart, so a
            // hidden sheet gets no updates and nothing is subscribed twice.
            model.getFinish()
                    .subscribe { dismiss() }
                    .bind(to = this, on = Lifecycle.Event.ON_STOP)

            // The list is replaced as a whole on each emission; the lateinit adapter must already
            // be set by createView.
            model.getBookmarks()
                    .subscribe { bookmarks -> adapter.setItems(bookmarks) }
                    .bind(to = this, on = Lifecycle.Event.ON_STOP)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Guarded like onCreate: after a dismiss with no account, no content view is built.
        if (isAlive) {
            (dialog as? BottomSheetDialog)?.installWidthHook()
            dialog.setContentView(createView())
        }
    }

    private fun createView() = buildView {
        linearLayout {
            setBackgroundColorResCompat(R.color.primary_dark)

            // title bar, 56dp high
            addView(TextView(activity!!).apply {
                textSize = 16f
                setText(R.string.src_select_top_target_user_title)
                setTextColor(Color.WHITE)
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
                isAllCaps = true
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setPadding(_16dp, 0, _16dp, 0)
            }, frameParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (56 * ContextProvider.context.resources.displayMetrics.density).toInt()))

            // A 1dp accent divider inset 16dp on both sides under the title.
            withColoredView(
                Res.color(R.color.accent),
                frameParams(ViewGroup.LayoutParams.MATCH_PARENT, _1dp) {
                    marginStart = _16dp
                    marginEnd = _16dp
                })

            val addBookmarkLayout = linearLayout(LinearLayout.HORIZONTAL) {
                // This id is what the RecyclerView below is positioned under, so it must stay set.
                id = R.id.new_bookmark_button
                setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030))
                // Opens the add screen for the same scope, then closes this sheet, which the new
                // screen replaces.
                setOnClickListener {
                    ComponentsManager.appComponent().activityRouter().withCurrentAppCompatActivity {
                        AddFaveUserActivity.startFrom(
                            activity = it,
                            completeAction = AddFaveUserActivity.CompleteAction.AddRelation(scope = this@SelectTargetUserDialogFragment.scope)
                        )
                        dismiss()
                    }
                }
                gravity = Gravity.START or Gravity.CENTER_VERTICAL

                addView(AppCompatImageView(activity!!).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setImageDrawable(VectorDrawableCompat
                            .create(
                                this@linearLayout.resources,
                                R.drawable.ic_add_white_24dp,
                                activity!!.theme
                            )!!
                            .tinted(WHITE_ALPHA_057))
                }, linearParams(_24dp, _24dp) {
                    topMargin = _16dp
                    leftMargin = _16dp
                    rightMargin = _16dp
                    bottomMargin = _16dp
                })

                addView(AppCompatTextView(activity!!).apply {
                    setSingleLine()
                    isAllCaps = false
                    setText(R.string.src_select_top_target_user_action_add)
                    textSize = 16f
                    setTextColor(WHITE_ALPHA_057)
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    ellipsize = TextUtils.TruncateAt.END
                }, linearParams {
                    topMargin = _16dp
                    leftMargin = _16dp
                    rightMargin = _16dp
                    bottomMargin = _16dp
                })
            }

            // The button is pinned to the top and the list is laid out below it by id.
            withRelativeLayout(linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                addView(addBookmarkLayout, relativeParams(ViewGroup.LayoutParams.MATCH_PARENT) {
                    alignParentEnd()
                    alignParentStart()
                    alignParentTop()
                })
                withRecyclerView {
                    disableAnimations()
                    useGridLayoutManager()
                    layoutParams = relativeParams(ViewGroup.LayoutParams.MATCH_PARENT) {
                        alignParentStart()
                        alignParentEnd()
                        below(R.id.new_bookmark_button)
                    }
                    val bookmarksAdapter = TargetUsersAdapter(
                        select = { user -> model.select(user) },
                        delete = { user -> model.delete(user) }
                    )
                    // The RecyclerView gets the wrapped adapter, while the fragment keeps the
                    // unwrapped one so setItems reaches the section adapter directly.
                    adapter = SectionsAttachedRecyclerViewAdapter.wrap(bookmarksAdapter)
                    this@SelectTargetUserDialogFragment.adapter = bookmarksAdapter
                }
            }
        }
    }

    class TargetUsersAdapter(
        private val select: (Bookmark) -> Unit,
        private val delete: (Bookmark) -> Unit
    ) : SectionAdapter<TargetUsersAdapter.ViewHolder>() {

        /**
         * Gives one shape (iid, shortLink, avatarURL) to a user from either a bookmark aggregation
         * or a bundle account; each field reads through to the wrapped data.
         */
        sealed class User {
            abstract val iid: String
            abstract val shortLink: String
            abstract val avatarURL: String
            data class BookmarkUser(val data: BookmarkAggregation): User() {
                override val iid: String
                    get() = data.user.iid

                override val shortLink: String
                    get() = data.user.shortLink

                override val avatarURL: String
                    get() = data.user.avatarURL
            }

            data class BundleUser(val data: BundleAccount): User() {
                override val iid: String
                    get() = data.iid

                override val shortLink: String
                    get() = data.shortLink

                override val avatarURL: String
                    get() = data.avatarURL
            }

            companion object {
                @JvmStatic
                fun of(user: BookmarkAggregation): User = BookmarkUser(data = user)

                @JvmStatic
                fun of(user: BundleAccount): User = BundleUser(data = user)
            }
        }

       class ViewHolder(
            private val layout: SwipeRevealLayout,
            private val contentLayout: View,
            private val removeImageButton: ImageButton,
            private val avatarImageView: AvatarImageView,
            private val shortLinkTextView: TextView,
            private val select: (Bookmark) -> Unit,
            private val delete: (Bookmark) -> Unit
        ) : RecyclerView.ViewHolder(layout) {

           /**
            * Clicks are ignored while the holder has no adapter position, and before the first
            * bind, when user is still null.
            */
           init {
               contentLayout.setOnClickListener {
                   if (adapterPosition != RecyclerView.NO_POSITION) {
                       user?.let(select)
                   }
               }
               removeImageButton.setOnClickListener {
                   if (adapterPosition != RecyclerView.NO_POSITION) {
                       user?.let(delete)
                   }
               }
           }

           private var user: Bookmark? = null
           var selected: Boolean = false
           private set
           private var self: Boolean = false

           fun bind(user: Bookmark, selected: Boolean, self: Boolean) {
               // Holders are reused, so any swipe left open from an earlier row is closed without
               // animation.
               layout.close(false)
               if (this.self != self) {
                   this.self = self
               }
               // The background is rebuilt only when the selected state changes. The selected row
               // is disabled, so it cannot be picked again.
               if (this.selected != selected) {
                   this.selected = selected
                   if (selected) {
                       contentLayout.isEnabled = false
                       contentLayout.setBackgroundCompat(ColorDrawable(WHITE_ALPHA_005))
                   } else {
                       contentLayout.isEnabled = true
                       val backgroundColor = Res.color(R.color.primary_dark)
                       contentLayout.setBackgroundLayersCompat(*arrayOf(
                           ColorDrawable(backgroundColor),
                           RippleDrawableFactory.get(WHITE_ALPHA_030)))
                   }
               }
               // The delete action shows only for a row that is neither self nor selected;
               // otherwise the button is hidden and the swipe is locked.
               if (!self && !selected) {
                   removeImageButton.visibility = View.VISIBLE
                   layout.isEnabled = true
                   layout.setLockDrag(false)
               } else {
                   removeImageButton.visibility = View.GONE
                   layout.isEnabled = false
                   layout.setLockDrag(true)
               }
               // Avatar and text are reloaded only for a different bookmark, so rebinding the same
               // one does not restart the image load.
               if (this.user != user) {
                   this.user = user
                   // The stub letter takes shortLink[0], so shortLink must not be empty. The stub
                   // color comes from the shortLink hash, so the same name always gets the same
                   // color.
                   avatarImageView.setStubText(user.shortLink[0].toUpperCase().toString())
                   avatarImageView.setStubColor(ProfileColorsPalette.get(user.shortLink.hashCode()))
                   // Clearing first cancels a load still pending for the previous user of this
                   // recycled view.
                   Glide.with(avatarImageView).clear(avatarImageView)
                   Glide
                           .with(avatarImageView)
                           .load(user.avatarURL)
                           .transition(DrawableTransitionOptions.withCrossFade())
                           .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                           .into(avatarImageView)

                   shortLinkTextView.text = "@${user.shortLink}"
               }
           }
       }

        /**
         * Ids come from mirror, which turns each string iid into a Long for getItemId.
         */
        private val items = mutableListOf<Bookmark>()
        private val mirror = StringToLongMirror()
        private var selectedItem: Bookmark? = null
        override fun itemsCount() = items.size

        /**
         * Replaces the whole list and the selection; selectedItem may be null, and then no row is
         * shown as selected.
         */
        fun setItems(bookmarks: Bookmarks) {
            items.clear()
            items.addAll(bookmarks.users)
            selectedItem = bookmarks.selected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context

            val shortLinkTextView = TextView(context).apply {
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                setTextColor(Color.WHITE)
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END

                layoutParams = linearParams {
                    topMargin = _16dp
                    leftMargin = _16dp
                    rightMargin = _16dp
                    bottomMargin = _16dp
                }
            }

            val avatarImageView = AvatarImageView(context).apply {
                setStubTextSize(10)
                setStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
                setStubTextColor(Color.WHITE)

                layoutParams = linearParams(_24dp, _24dp) {
                    topMargin = _16dp
                    leftMargin = _16dp
                    rightMargin = _16dp
                    bottomMargin = _16dp
                }
            }

            val contentLayout = LinearLayout(context).apply {
                setBackgroundLayersCompat(*arrayOf(
                    ColorDrawable(Res.color(R.color.primary_dark)),
                    RippleDrawableFactory.get(WHITE_ALPHA_030)))
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL

                layoutParams = linearParams(ViewGroup.LayoutParams.MATCH_PARENT)
                addView(avatarImageView)
                addView(shortLinkTextView)
            }

            val removeImageButton = ImageButton(context).apply {
                setImageResource(R.drawable.ic_delete_white_24dp)
                setPadding(_16dp, 0, _16dp, 0)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundLayersCompat(*arrayOf(
                    ColorDrawable(Res.color(R.color.red_400)),
                    RippleDrawableFactory.get(WHITE_ALPHA_050)))
            }

            return ViewHolder(
                layout = SwipeRevealLayout(context).apply {
                    isClickable = true
                    isFocusable = true
                    dragEdge = 2

                    layoutParams = frameParams(ViewGroup.LayoutParams.MATCH_PARENT)
                    addView(removeImageButton)
                    addView(contentLayout)
                    // children were added in code, so the layout is finished by hand
                    onFinishInflate()
                },
                contentLayout = contentLayout,
                removeImageButton = removeImageButton,
                avatarImageView = avatarImageView,
                shortLinkTextView = shortLinkTextView,
                select = select,
                delete = delete
            )
        }

       override fun getItemId(position: Int) = mirror.get(items[position].iid)

       override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Matched by iid, not by object equality, so a new instance of the selected bookmark
            // still counts.
            val selected = item.iid == selectedItem?.iid
            // The first row is always treated as self, so it can never be swiped or deleted.
            holder.bind(user = item, selected = selected, self = position == 0)
       }
   }

    companion object {

        private val FRAGMENT_TAG = SelectTargetUserDialogFragment::class.java.name
        private const val SCOPE_ARG_KEY = "scope"

        @JvmStatic
        fun show(scope: DataScope) {
            ComponentsManager.appComponent().activityRouter().withCurrentAppCompatActivity {
                // Any sheet already showing under this tag is dismissed first, so only one is open
                // at a time.
                it.dismissDialogFragmentByTag(FRAGMENT_TAG)
                // The scope travels in the arguments so the scope getter can read it back.
                val args = Bundle().apply { putSerializable(SCOPE_ARG_KEY, scope) }
                SelectTargetUserDialogFragment()
                        .apply { arguments = args }
                        .show(it.supportFragmentManager, FRAGMENT_TAG)
            }
        }

    }
}
