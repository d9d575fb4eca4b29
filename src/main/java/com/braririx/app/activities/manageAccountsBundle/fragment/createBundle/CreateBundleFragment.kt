/*
 * Shows the create-bundle screen and forwards its button press to the presenter, which the library
 * obtains through providePresenter. The start and finish callbacks from the view state are
 * accepted but change nothing on screen.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.activityLayoutInflater
import com.dorteza.android.views.DortezaButton
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.utils.inflate

class CreateBundleFragment : BaseCreateBundleFragment(), MvpCreateBundleView {

    @InjectPresenter
    lateinit var presenter: MvpCreateBundlePresenter

    @ProvidePresenter
    fun providePresenter(): MvpCreateBundlePresenter {
        // Each call asks the account component's factory for a new presenter instance rather than
        // reusing one.
        return ComponentsManager.accountComponentElseThrow().getMvpCreateBundlePresenterFactory().of()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null when skipLifecycleStates is set means Android never calls onViewCreated
        // for this instance, so the click listener is not attached.
        return if (skipLifecycleStates) null else activityLayoutInflater.inflate(R.layout.frag_create_bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is non-null here because onViewCreated only runs after onCreateView returned a
        // view.
        this.view!!.findViewById<DortezaButton>(R.id.create_bundle_button).setOnClickListener {
            presenter.createBundle()
        }
    }

    /**
     * Both handlers are deliberately empty, so a replayed start or finish command has no visible
     * effect.
     */
    override fun onCreateBundleStart() { }

    override fun onCreateBundleFinish() { }
}
