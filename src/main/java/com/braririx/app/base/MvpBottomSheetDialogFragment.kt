/*
 * Bottom sheet base that forwards each lifecycle step to a delegate stub and, in onDestroy,
 * decides whether the destruction is final. If state was saved, the fragment is being recreated,
 * so the delegate is kept and destroy() is not called. A finishing activity, or the removal of
 * this fragment or any ancestor, destroys the delegate and calls destroy().
 */
package com.braririx.app.base

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.mvp.DelegateStub

abstract class MvpBottomSheetDialogFragment: BottomSheetDialogFragment() {

    private val delegateStub by lazy {
        DelegateStub<MvpBottomSheetDialogFragment>()
    }

    /**
     * Hook for subclasses, called only when the destruction is final.
     */
    open fun destroy() {}

    /**
     * Sets the stub's delegate to a new MvpDelegate bound to this fragment.
     */
    fun injectDelegate() {
        delegateStub.delegateInstance = MvpDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegateStub.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        _isStateSaved = false
        delegateStub.onAttach()
    }

    override fun onResume() {
        super.onResume()
        _isStateSaved = false
        delegateStub.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        _isStateSaved = true
        delegateStub.onSaveInstanceState(outState)
        delegateStub.onDetach()
    }

    override fun onStop() {
        super.onStop()
        delegateStub.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateStub.onDetach()
        delegateStub.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.activity!!.isFinishing) {
            delegateStub.onDestroy()
            destroy()
            return
        }

        if (_isStateSaved) {
            _isStateSaved = false
            return
        }

        var anyParentIsRemoving = false
        var parent = this.parentFragment
        // Walks up the parent chain and stops at the first ancestor that is being removed.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || anyParentIsRemoving) {
            delegateStub.onDestroy()
            destroy()
        }
    }

    /**
     * True between onSaveInstanceState and the next onStart or onResume; onDestroy clears it.
     */
    private var _isStateSaved = false

}
