package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DashboardFragment$$PresentersBinder` : PresenterBinder<DashboardFragment>() {
    /**
     * Lists both presenter fields of the fragment, feed first and then messages; the list is sized
     * for exactly these two.
     */
    override fun getPresenterFields(): MutableList<PresenterField<DashboardFragment>> {
        val presenters = ArrayList<PresenterField<DashboardFragment>>(2)
        presenters.add(feedPresenterBinder())
        presenters.add(messagesPresenterBinder())
        return presenters
    }

    /**
     * A LOCAL presenter with no tag, created through provideMvpFeedPresenter and assigned to
     * feedPresenter.
     */
    inner class feedPresenterBinder : PresenterField<DashboardFragment>("feedPresenter", PresenterType.LOCAL, null, MvpDashboardPresenter::class.java) {
        override fun bind(target: DashboardFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as provideMvpFeedPresenter returns an MvpDashboardPresenter.
            target.feedPresenter = presenter as MvpDashboardPresenter
        }

        override fun providePresenter(delegated: DashboardFragment): MvpPresenter<*> {
            return delegated.provideMvpFeedPresenter()
        }
    }

    /**
     * A LOCAL presenter with no tag, created through provideMvpMessagesPresenter and assigned to
     * messagesPresenter.
     */
    inner class messagesPresenterBinder : PresenterField<DashboardFragment>("messagesPresenter", PresenterType.LOCAL, null, MvpMessagesPresenter::class.java) {
        override fun bind(target: DashboardFragment, presenter: MvpPresenter<*>) {
            target.messagesPresenter = presenter as MvpMessagesPresenter
        }

        override fun providePresenter(delegated: DashboardFragment): MvpPresenter<*> {
            return delegated.provideMvpMessagesPresenter()
        }
    }
}
