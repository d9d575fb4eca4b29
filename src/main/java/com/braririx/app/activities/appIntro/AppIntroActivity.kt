/*
 * Runs a four-page onboarding wizard and then sends the user to the screen that matches their
 * session state. The first three pages are built lazily from string, color and image resources
 * using the AppIntro library's stock fragment. The fourth page is AppPolicyFragment, which can
 * hold the user there until the terms are accepted. The activity registers itself with the shared
 * ActivityRouter in onResume and removes itself in onPause, so the router holds it only while it
 * is in the foreground. All components are fetched on demand from the ComponentsManager singleton.
 */
package com.braririx.app.activities.appIntro

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment

import com.dorteza.android.utils.Res
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.braririx.app.R
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.app.AppComponent

class AppIntroActivity : AppIntro() {
    /**
     * This is lazy so that getString and Res.color run only on first use inside onCreate, not
     * during construction, when the activity has no attached context yet.
     */
    private val slide0 by lazy {
        val sliderPage = SliderPage().apply {
            title = getString(R.string.app_intro_slide_0_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            description = getString(R.string.app_intro_slide_0_description)
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
            bgColor = Res.color(R.color.app_intro_slide_0_bg)
            imageDrawable = R.mipmap.ic_app_intro_slide_0
        }
        AppIntroFragment.newInstance(sliderPage)
    }
    private val slide1 by lazy {
        val sliderPage = SliderPage().apply {
            title = getString(R.string.app_intro_slide_1_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            description = getString(R.string.app_intro_slide_1_description)
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
            bgColor = Res.color(R.color.app_intro_slide_1_bg)
            imageDrawable = R.mipmap.ic_app_intro_slide_1
        }
        AppIntroFragment.newInstance(sliderPage)
    }
    private val slide2 by lazy {
        val sliderPage = SliderPage().apply {
            title = getString(R.string.app_intro_slide_2_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            description = getString(R.string.app_intro_slide_2_description)
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
            bgColor = Res.color(R.color.app_intro_slide_2_bg)
            imageDrawable = R.mipmap.ic_app_intro_slide_2
        }
        AppIntroFragment.newInstance(sliderPage)
    }
    private val slide3 by lazy {
        AppPolicyFragment()
    }
    /**
     * These getters re-query the components manager on every access instead of caching. Note that
     * activityRouter and router resolve through the same call.
     */
    private val appComponent: AppComponent
    get() = componentsManager.appComponent()
    private val activityRouter: ActivityRouter
    get() = appComponent.activityRouter()
    private val router: ActivityRouter
        get() = appComponent.activityRouter()
    private val componentsManager: IComponentsManager
    get() = ComponentsManager


    override fun onCreate(savedInstanceState: Bundle?) {
        // Make sure you don't call setContentView!

        // Call addSlide passing your Fragments.
        // You can use AppIntroFragment to use a pre-built fragment
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The no-title request and the fullscreen flag come before super.onCreate because window
        // features must be requested before any content view is set, and the library's onCreate
        // sets it.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setWizardMode(true)
        // With skipping disabled, the user has to page through to the last slide and press Done to
        // leave the wizard through its own controls.
        skipButtonEnabled = false
        setVisible(true)
        setVibrateIntensity(30)
        setImmersiveMode(true)
        setColorTransitionsEnabled(true)
        showStatusBar(false)
        addSlide(slide0)
        addSlide(slide1)
        addSlide(slide2)
        // The policy slide is added last, so it is the page on which Done appears. AppIntro checks
        // its ISlidePolicy before letting the user finish.
        addSlide(slide3)
    }
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // The branch order matters: an existing user session wins over stored accounts, and
        // sign-in is the fallback. For example, if accounts exist but no user components have been
        // created, the user goes to the reauth screen.
        when {
            componentsManager.isUserComponentsCreated() -> router.rewindToMainScreen()
            componentsManager.hasAccounts() -> router.rewindToReauthScreen()
            else -> router.rewindToSignInScreen()
        }
    }
    override fun onResume() {
        super.onResume()
        // The activity is registered on resume and removed on pause, so the router only holds it
        // while it is visible and interactive.
        activityRouter.setActivity(this)
    }
    override fun onPause() {
        super.onPause()
        activityRouter.removeActivity(this)
    }
}
