/*
 * Shows a three-slide onboarding flow for view tasks, built on AppIntro, in which each slide is
 * built lazily the first time onCreate adds it. The middle slide's text and image are picked from
 * the server's manual view-proof type, read through the components manager. The activity registers
 * itself with the activity router while resumed and removes itself on pause. When the user presses
 * Done, the router is asked to finish this screen.
 */
package com.braririx.app.activities.viewsTasksIntro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.braririx.app.R
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.model.properties.ServerProperties

class ViewsTasksIntroActivity : AppIntro() {

    /**
     * Lazy, so getString only runs on first access from onCreate, when the activity already has
     * resources to read from.
     */
    private val slide0: AppIntroFragment by lazy {
        AppIntroFragment.newInstance(
                SliderPage()
                        .apply {
                            title = getString(R.string.views_intro_slide_0_title)
                            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
                            description = getString(R.string.views_intro_slide_0_description)
                            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                            imageDrawable = R.mipmap.views_intro_slide_1
                        }
        )
    }

    private val slide1: AppIntroFragment by lazy {
        AppIntroFragment.newInstance(
                SliderPage()
                        .apply {
                            title = getString(R.string.views_intro_slide_1_title)
                            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"

                            // Description and image depend on how the server wants views to be proven
                            when (componentsManager.appComponent().serverPropertiesRepository().elseThrow.manual_view_proof_type) {
                                ServerProperties.ManualViewProofType.LIKE -> {
                                    description = getString(R.string.views_intro_slide_1_description_proof_like)
                                    imageDrawable = R.mipmap.views_intro_slide_2_proof_like
                                }

                                ServerProperties.ManualViewProofType.BOOKMARK -> {
                                    description = getString(R.string.views_intro_slide_1_description_proof_bookmark)
                                    imageDrawable = R.mipmap.views_intro_slide_2_proof_bookmark
                                }

                                else -> { }
                            }

                            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                        }
        )
    }

    private val slide2: AppIntroFragment by lazy {
        AppIntroFragment.newInstance(
                SliderPage()
                        .apply {
                            title = getString(R.string.views_intro_slide_2_title)
                            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
                            description = getString(R.string.views_intro_slide_2_description)
                            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                            imageDrawable = R.mipmap.views_intro_slide_3
                        }
        )
    }

    /**
     * The getter returns the singleton on each read, so nothing is held in the activity.
     */
    private val componentsManager: IComponentsManager
        get() = ComponentsManager

    private val appComponent: AppComponent
        get() = componentsManager.appComponent()

    /**
     * Both router and activityRouter come from the same appComponent.activityRouter() call; Done
     * uses this one.
     */
    private val router: ActivityRouter
        get() = appComponent.activityRouter()

    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()


    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#27282C")))

        // With the skip button also off, the user has to page through every slide to reach Done.
        isWizardMode = true

        skipButtonEnabled = false

        setVisible(true)
        setVibrateIntensity(30)
        setImmersiveMode(true)
        setColorTransitionsEnabled(true)
        showStatusBar(false)

        // The order of the addSlide calls sets the slide order, and each call triggers that
        // slide's lazy build.
        addSlide(slide0)
        addSlide(slide1)
        addSlide(slide2)
    }

    /**
     * The router runs only after AppIntro has handled Done itself.
     */
    override fun onDonePressed(currentFragment: Fragment) {
        super.onDonePressed(currentFragment)
        router.finishViewsTasksIntroScreen()
    }

    /**
     * The router holds this activity only between resume and pause, and onPause undoes this
     * registration.
     */
    override fun onResume() {
        super.onResume()
        activityRouter.setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        activityRouter.removeActivity(this)
    }
}
