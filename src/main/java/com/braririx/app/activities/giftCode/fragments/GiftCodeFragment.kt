/*
 * Runs the gift-code entry screen as an MVP view. It styles the code field and buttons, keeps the
 * clear and submit buttons enabled only while the stripped input is non-empty, and passes the
 * space-free code to the presenter's use method. The presenter answers through setProgress,
 * setGiftCode and onUsed: these show or hide the progress dialog, fill the field, or open a reward
 * dialog for the returned pack. Remote client properties decide which social icons are shown, and
 * the header and links row appear only when at least one icon is visible.
 */
package com.braririx.app.activities.giftCode.fragments

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._4dpf
import com.braririx.app.analitica.Analitica
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.dialogs.ProgressDialog
import com.braririx.app.model.giftCode.GiftCodeRewardPack
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.asFacebookGroupIntent
import com.braririx.app.utils.asTwitterProfileIntent
import com.braririx.app.utils.asVkGroupIntent
import com.braririx.app.utils.rx.textChanges
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.visible
import kotlinx.android.synthetic.main.frg_gift_code.*

class GiftCodeFragment : UserMvpBaseFragment(), MvpGiftCodeView {
    // The presenter binder fills this field with the instance that providePresenter builds from
    // the account component.
    @InjectPresenter lateinit var presenter: MvpGiftCodePresenter; @ProvidePresenter fun providePresenter() = accountComponent.newMvpGiftCodePresenter()
    // Lazy, so the dialog is created on first use, while the fragment has an activity; touching it
    // when detached throws because of activity!!.
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(activity!!, "use_gift_code") }
    private val analitica: Analitica get() = appComponent.analitica()
    // This is a getter, so the properties are fetched from the repository again on every access.
    private val properties get() = appComponent.clientAppPropertiesRepository().elseThrow
    private val userSupportPlugin get() = appComponent.userSupportPlugin()

    override fun createView() = inflate(R.layout.frg_gift_code)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentsManager.appComponent().analitica().log("open_gift_code_screen")
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        gift_code_edit_text.setBackgroundCompat(GradientDrawable().apply {
            setColor(WHITE_ALPHA_005)
            cornerRadius = _4dpf
        })
        gift_code_edit_text.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
        // Trims the text and removes inner spaces, then maps it to whether anything is left: "  "
        // becomes "" and gives false, while " A B " becomes "AB" and gives true.
        gift_code_edit_text.textChanges().map { it.toString().trim().trimIndent().replace(" ", "").isNotEmpty() }.subscribe { enable ->
            if(enable) {
                clear_image_button.isEnabled = true
                clear_image_button.alpha = 1f
            }
            else {
                clear_image_button.isEnabled = false
                // Disabling alone would not change how the clear icon looks, so it is dimmed to
                // 0.3 alpha as well.
                clear_image_button.alpha = 0.3f
            }
            use_gift_code_button.isEnabled = enable
        }
        use_gift_code_button.setBackgroundCompat(DrawableFactory.buttonBackground(Res.color(R.color.blue_400),
                WHITE_ALPHA_050, _4dpf, WHITE_ALPHA_010))
        use_gift_code_button.setOnClickListener {
            // Applies the same normalization as the text watcher, so typing "ab 12" sends "ab12".
            val code = gift_code_edit_text.text.toString().trim().trimIndent().replace(" ", "")
            // A whole-string, case-insensitive match: "rf123" logs the referral event, "RF12A"
            // does not match. The code is passed to presenter.use in both cases; only the
            // analytics event differs.
            if("(?i)RF[0-9]+".toRegex().matches(code)) {
                analitica.log("referral_code_used_like_gift_code")
            }
            else {
                analitica.log("attempt_to_use_gift_code")
            }
            presenter.use(code)
        }
        clear_image_button.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
        clear_image_button.setOnClickListener {
            gift_code_edit_text.setText("")
        }
        paste_image_button.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
        paste_image_button.setOnClickListener {
            try {
                // Any failure while reading the clipboard is swallowed, so a failed paste leaves
                // the field unchanged.
                val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if(clipboard.hasPrimaryClip() && clipboard.primaryClipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Only the first item of a plain-text clip is used, and it is inserted as-is;
                    // normalization happens later, in the watcher and the click handler.
                    val item = clipboard.primaryClip.getItemAt(0)
                    val code = item.text.toString()
                    gift_code_edit_text.setText(code)
                }
            }
            catch (th: Throwable) {
            }
        }
        // Each enabled network sets this flag, which decides below whether the header and links
        // container are shown at all.
        var isAnyVisible = false
        if(properties.menu_social_icon_facebook_visible) {
            isAnyVisible = true
            facebook_link_view.visible(true)
            facebook_link_view.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            // A failure to start the intent, for example when no app can handle it, is logged to
            // analytics instead of propagating.
            facebook_link_view.setOnClickListener {
                try {
                    startActivity(properties.media_link_facebook.asFacebookGroupIntent())
                }
                catch (th: Throwable) {
                    analitica.log(th)
                }
            }
        }
        else facebook_link_view.visible(false)
        if(properties.menu_social_icon_twitter_visible) {
            isAnyVisible = true
            twitter_link_view.visible(true)
            twitter_link_view.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            twitter_link_view.setOnClickListener {
                try {
                    startActivity(properties.media_link_twitter.asTwitterProfileIntent())
                }
                catch (th: Throwable) {
                    analitica.log(th)
                }
            }
        }
        else twitter_link_view.visible(false)
        if(properties.menu_social_icon_telegram_visible) {
            isAnyVisible = true
            telegram_link_view.visible(true)
            telegram_link_view.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            telegram_link_view.setOnClickListener {
                // Telegram is opened through the support plugin's common channel rather than an
                // intent built from a property link.
                userSupportPlugin.openTelegramCommonChannel()
            }
        }
        else telegram_link_view.visible(false)
        if(properties.menu_social_icon_vk_visible) {
            isAnyVisible = true
            vk_link_view.visible(true)
            vk_link_view.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            vk_link_view.setOnClickListener {
                try {
                    startActivity(properties.media_link_vk.asVkGroupIntent())
                }
                catch (th: Throwable) {
                    analitica.log(th)
                }
            }
        }
        else vk_link_view.visible(false)
        // If every network is disabled, the header and links row are hidden together, so no empty
        // section is left on screen.
        networks_header_view.visible(isAnyVisible)
        links_layout.visible(isAnyVisible)
    }

    override fun setProgress(progress: Boolean) {
        // Uses the light dialog mode with the "please wait" text; false just hides the dialog,
        // which was created lazily.
        if(progress) progressDialog.show(ProgressDialog.Mode.LIGHT, Res.string(R.string.please_wait))
        else progressDialog.hide()
    }

    override fun setGiftCode(giftCode: String) {
        gift_code_edit_text.setText(giftCode)
    }

    override fun onUsed(pack: GiftCodeRewardPack) {
        val dialogFragment = GiftCodeRewardDialogFragment.create(pack)
        // The dialog is attached to the activity's fragment manager and tagged with its class
        // name.
        dialogFragment.show(activity!!.supportFragmentManager, GiftCodeRewardDialogFragment::class.java.name)
    }

    override fun _onDestroyView() {
        super._onDestroyView()
        // Hides the dialog when the view is torn down, so it does not stay on screen after the
        // view is gone.
        progressDialog.hide()
    }
}
