package com.braririx.app.mvp

import com.arellomobile.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MvpRxPresenterTest {
    private class Presenter : MvpRxPresenter<MvpView>() {
        fun bind(source: Observable<Int>, key: String, onNext: (Int) -> Unit) = bindSubscribe(source, key, onNext)
        fun bind(source: Observable<Int>, onNext: (Int) -> Unit) = bindSubscribe(source) { onNext(it) }
        fun attach() = onFirstViewAttach()
    }

    @Test
    fun aKeyedSubscriptionReplacesTheOneUnderItsKeyAndDestroyEndsThemAll() {
        val presenter = Presenter().apply { attach() }
        val first = PublishSubject.create<Int>()
        val second = PublishSubject.create<Int>()
        val plain = PublishSubject.create<Int>()
        val got = ArrayList<String>()

        presenter.bind(first, "points") { got += "first $it" }
        presenter.bind(second, "points") { got += "second $it" }
        presenter.bind(plain) { got += "plain $it" }
        first.onNext(1)
        second.onNext(2)
        plain.onNext(3)
        assertFalse(first.hasObservers())
        assertEquals(listOf("second 2", "plain 3"), got)

        presenter.onDestroy()
        assertFalse(second.hasObservers())
        assertFalse(plain.hasObservers())
    }
}
