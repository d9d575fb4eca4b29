/*
 * Implements the last intro page, where the user must tick a checkbox to accept the terms of use.
 * Each tick or untick is written to app preferences under "terms_of_service_accepted". The
 * AppIntro host calls isPolicyRespected before letting the user move on, and a refused attempt
 * shows a short toast. The host can also recolor the page through the background color callbacks.
 */
package com.braririx.app.activities.appIntro

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder
import com.github.paolorotolo.appintro.ISlidePolicy
import com.braririx.app._4dpf
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager

/**
 * Страница, требующая от пользователя подтверждения, что он ознакомился
 * с условиями использования приложения и принимает их.
 */
class AppPolicyFragment : Fragment(), ISlidePolicy, ISlideBackgroundColorHolder {
    private val appPreferencesManager
        get() = ComponentsManager.appComponent().appPreferencesManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflate(R.layout.frg_app_policy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Дополнительная настройка CheckBox'а */
        requireView().findViewById<CheckBox>(R.id.checkBox).apply {
            // The checkbox is reset before the listener is attached, so this initial false is not
            // written to preferences.
            isChecked = false
            setOnCheckedChangeListener { _, isChecked ->
                appPreferencesManager.setBoolean("terms_of_service_accepted", isChecked)
            }
        }

        /* Настройка background'а для ScrollView */
        requireView().findViewById<ScrollView>(R.id.scroll_view).apply {
            val drawable = GradientDrawable().apply {
                setColor(Res.color(R.color.window_background_dark))
                cornerRadius = _4dpf
            }
            // A GradientDrawable is used instead of a plain color so the scroll area can get
            // rounded corners.
            ViewCompat.setBackground(this, drawable)
        }
    }

    override fun isPolicyRespected(): Boolean {
        // This reads the live checkbox rather than the stored preference. requireView throws if
        // the host asks while the view does not exist.
        return requireView().findViewById<CheckBox>(R.id.checkBox).isChecked
    }

    override fun onUserIllegallyRequestedNextPage() {
        // This is called by AppIntro when the user tries to advance while isPolicyRespected
        // returns false.
        Toast.makeText(context, R.string.app_terms_of_service_warning, Toast.LENGTH_SHORT).show()
    }

    override fun getDefaultBackgroundColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.primary_dark)
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // The host's color is applied to the root layout, not to the scroll view, so the rounded
        // scroll background stays unchanged.
        requireView().findViewById<LinearLayout>(R.id.root_linear_layout).setBackgroundColor(backgroundColor)
    }
}
