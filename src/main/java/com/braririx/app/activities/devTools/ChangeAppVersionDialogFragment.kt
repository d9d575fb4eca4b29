package com.braririx.app.activities.devTools

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app._16dp
import com.braririx.app._300dp
import com.braririx.app._8dp
import com.braririx.app.repositories.AppConfigsRepository
import com.braririx.app.utils.setBackgroundColorResCompat
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.setTextColorRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class ChangeAppVersionDialogFragment : DialogFragment() {
    /**
     * The content view is built in code and attached here rather than in onCreateView.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setContentView(createView())
    }

    @Suppress("MoveLambdaOutsideParentheses")
    private fun createView(): View =
        LinearLayout(activity).also { layout ->
            layout.setPadding(
                _16dp,
                _8dp,
                _16dp,
                0
            )
            layout.setBackgroundColorResCompat(R.color.primary_dark)
            layout.orientation = LinearLayout.VERTICAL
            // FrameLayout params because setContentView puts the view in the dialog's frame
            // container; width is fixed at 300dp, height follows the children.
            layout.layoutParams = FrameLayout.LayoutParams(
                _300dp,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layout.gravity = Gravity.CENTER

            val text = AppCompatEditText(requireActivity()).also { text ->
                text.gravity = Gravity.START
                text.setTextColor(Color.WHITE)
                text.setText("...")
                text.isEnabled = false
            }

            val button = AppCompatButton(requireActivity()).also { button ->
                button.isAllCaps = true
                button.setPadding(
                    _16dp,
                    _8dp,
                    _16dp,
                    _8dp
                )
                button.text = "Использовать"
                button.gravity = Gravity.CENTER
                button.textSize = 14F
                button.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                button.setTextColorRes(R.color.accent)
                button.setBackgroundCompat(RippleDrawableFactory.getLightDefault())
                button.setOnClickListener {
                    // GlobalScope work is not tied to the dialog, so it keeps running after
                    // dismiss(); IO keeps the shutdown and repository calls off the main thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        // The field is read once, at click time; a blank value (empty or
                        // whitespace only) selects the default version.
                        val version = text.text.toString()

                        // Both shutdowns run before the version change, each in its own try so a
                        // failure in one never stops the other or the version update.
                        try { ComponentsManager.appComponent().earningManager.destroyEnginesSuspended() } catch (ignored: Throwable) {}
                        // accountComponent is null when no account component exists; the safe
                        // calls then skip destroy().
                        try { accountComponent?.api()?.destroy() } catch (ignored: Throwable) {}

                        if(version.isBlank()) {
                            appVersionRepository.setDefaultAppVersion()

                            // Toast and dismiss() touch the UI, so they must switch back to the
                            // main thread.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(activity, "Установлена дефолтнвя версия, перезагрузите приложение (с выключеной накруткой)!", Toast.LENGTH_SHORT)
                                    .show()

                                dismiss()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(activity, "Установлена версия $version, перезагрузите приложение (с выключеной накруткой)!", Toast.LENGTH_SHORT)
                                    .show()

                                dismiss()
                            }
                        }
                    }
                }
            }

            layout.addView(text, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))

            layout.addView(button, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = _16dp
            })
        }

    /**
     * These getters look up the component on every access, so they follow the current
     * ComponentsManager state rather than one cached when the dialog was created.
     */
    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()
    internal val accountComponent: AccountComponent?
        get() = ComponentsManager.accountComponent()
    internal val appVersionRepository: AppConfigsRepository
        get() = appComponent.appConfigsRepository()

    companion object {
        private const val TAG = "ChangeAppVersionDialogFragment"
    }
}
