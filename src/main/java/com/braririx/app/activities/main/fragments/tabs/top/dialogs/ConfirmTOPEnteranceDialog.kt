package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app._8dp
import com.braririx.app.installWidthHook
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.utils.bind
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.ui.buildView
import com.braririx.ui.linearParams
import com.braririx.ui.withTextView
import java.io.Serializable

/**
 * Asks to confirm the entrance into the TOP at the chosen price: the target account, the duration,
 * the audience and the price, then enters on the action button and closes.
 */
class ConfirmTOPEnteranceDialog : BottomSheetDialogFragment() {

    companion object {
        data class Params(val price: TOPPrice) : Serializable
    }

    internal lateinit var model: ConfirmTOPEnteranceViewModel

    /**
     * ShowConfirmDialogAction puts the params in the arguments under "params".
     */
    internal val params: Params
        get() = arguments!!.getSerializable("params") as Params

    internal var contentLayout: LinearLayout? = null
    internal lateinit var item1View: ItemView
    internal lateinit var item2View: ItemView
    internal lateinit var item3View: ItemView
    internal lateinit var item4View: ItemView
    internal lateinit var actionButton: AppCompatButton

    /**
     * Read once per dialog instance. Without an account component the model is never created, and
     * every later use of it checks this flag first.
     */
    private val isAlive by lazy { ComponentsManager.exists(AccountComponent::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAlive) {
            model = ViewModelProvider(this, BundleAwareViewModelFactory(savedInstanceState, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        ComponentsManager.accountComponentElseThrow().newConfirmTOPEnteranceViewModel() as T
            }))[ConfirmTOPEnteranceViewModel::class.java]
        } else {
            // The model cannot be built without an account, so the dialog closes instead.
            dismiss()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (isAlive) {
            (dialog as? BottomSheetDialog)?.installWidthHook()
            // With no account the content is never set, so the item views stay uninitialised;
            // onStart returns early in that case.
            dialog.setContentView(buildView(DialogViewBuilder(this)))
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isAlive) return
        // For example, an amount of 3 with HOURS shows "3 " followed by the hours string.
        item2View.setValue(params.price.durationType.let {
            "${it.amount} " + getString(when (it) {
                is TOPPrice.DurationType.SECONDS -> R.string.seconds
                is TOPPrice.DurationType.MINUTES -> R.string.minutes
                is TOPPrice.DurationType.HOURS -> R.string.hours
                is TOPPrice.DurationType.DAYS -> R.string.days
            })
        })
        model.data.subscribe { user ->
            item1View.setValue("@${user.shortLink}")
            item3View.setValue(user.language.displayName)
            // The own account pays crystalsPrice, any other account crystalsPriceForOther.
            item4View.setValue("${if (user.self) params.price.crystalsPrice else params.price.crystalsPriceForOther}")
        }.bind(this, Lifecycle.Event.ON_STOP)
        // The action button is enabled only while no request is in progress, which stops a second
        // entrance.
        model.progress.subscribe { actionButton.isEnabled = it is ConfirmTOPEnteranceViewModel.Progress.NO }
                .bind(this, Lifecycle.Event.ON_STOP)
        // Dismisses the dialog once the model reports the entrance is done.
        model.finish.subscribe { dismiss() }.bind(this, Lifecycle.Event.ON_STOP)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so BundleAwareViewModelFactory can restore the model from savedInstanceState
        // in onCreate.
        if (isAlive) model.writeTo(outState)
    }

    /**
     * One row of the dialog: a small dimmed title over its value.
     */
    class ItemView(context: Context) : LinearLayout(context) {
        private val titleTextView: AppCompatTextView
        private val valueTextView: AppCompatTextView

        init {
            orientation = VERTICAL
            setPadding(_16dp, _8dp, _16dp, _8dp)
            titleTextView = withTextView(linearParams(MATCH_PARENT, WRAP_CONTENT, ItemViewTopMargin)) {
                textSize = 12f
                setTextColor(WHITE_ALPHA_050)
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            }
            valueTextView = withTextView(linearParams(MATCH_PARENT, WRAP_CONTENT, ItemViewBottomMargin)) {
                textSize = 16f
                setTextColor(Color.WHITE)
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            }
        }

        fun setTitle(title: CharSequence) {
            titleTextView.text = title
        }

        fun setValue(value: CharSequence) {
            valueTextView.text = value
        }
    }
}
