package com.braririx.app.activities.extraTasks.fragments

import org.junit.Assert.assertEquals
import org.junit.Test

class MvpTapjoyViewStateTest {
    private class RecordingView : MvpTapjoyView {
        val calls = ArrayList<String>()
        override fun onCrystalsOfferWallLoading() { calls += "crystalsLoading" }
        override fun onCrystalsOfferWallLoaded() { calls += "crystalsLoaded" }
        override fun onKarmaOfferWallLoading() { calls += "karmaLoading" }
        override fun onKarmaOfferWallLoaded() { calls += "karmaLoaded" }
        override fun onGottenCrystals(amount: Int) { calls += "gottenCrystals $amount" }
        override fun onGottenKarma(amount: Int) { calls += "gottenKarma $amount" }
        override fun onUpdateStarted() { calls += "updateStarted" }
        override fun onUpdateStopped() { calls += "updateStopped" }
    }

    @Test
    fun attachingViewGetsTheKeptCommandsPerStrategy() {
        val state = `MvpTapjoyPresenter$$ViewStateProvider`().viewState as `MvpTapjoyView$$State`
        val view = RecordingView()

        // Kept while no view is attached, one-shot commands included.
        state.onCrystalsOfferWallLoading()
        state.onGottenCrystals(5)
        state.attachView(view)
        assertEquals(listOf("crystalsLoading", "gottenCrystals 5"), view.calls)

        // The same view back after a detach gets only what it missed; "loaded" took the place of
        // "loading" under their shared tag.
        state.detachView(view)
        state.onCrystalsOfferWallLoaded()
        state.onGottenCrystals(7)
        view.calls.clear()
        state.attachView(view)
        assertEquals(listOf("crystalsLoaded", "gottenCrystals 7"), view.calls)

        // A new view (the old one destroyed) gets the kept state but no one-shot command again.
        state.onKarmaOfferWallLoading()
        state.detachView(view)
        state.destroyView(view)
        val recreated = RecordingView()
        state.attachView(recreated)
        assertEquals(listOf("crystalsLoaded", "karmaLoading"), recreated.calls)
    }
}
