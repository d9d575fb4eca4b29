/*
 * Hosts an MvpDelegate on ObservingActivity and ObservingFragment instances by registering one
 * shared lifecycle subscriber object per host kind. The subscriber creates the delegate in
 * onCreate, attaches it on resume, detaches it on stop, save and view destruction, and destroys it
 * only when the host is really going away. All per-host state lives in the host's tags under the
 * package-prefixed keys below, so the subscriber objects themselves hold nothing per host.
 * Fragments also keep an initiated flag and a state-saved flag there, which onDestroy reads to
 * choose between keeping and destroying the delegate.
 */
package com.braririx.app.mvp

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate
import com.dorteza.android.common.activities.ObservingActivity
import com.dorteza.android.common.fragmetns.ObservingFragment

/**
 * The package prefix keeps these tag keys from clashing with other keys stored in the same tags.
 */
private const val PACKAGE = "com.braririx.app.mvp"
private val MVP_DELEGATE_TAG = "$PACKAGE.mvp_delegate"
private val MVP_DELEGATE_INITIATED_TAG = "$PACKAGE.mvp_delegate_initiated"
private val MVP_DELEGATE_STATE_SAVED_TAG = "$PACKAGE.mvp_delegate_state_saved"

/**
 * Registers the subscriber only while no delegate is stored, so it must be called before onCreate
 * for the delegate to be created.
 */
fun <T : ObservingActivity> T.installMVPDelegate() {
    if (isMvpDelegateInstanceIsNotInitiated()) {
        register(ACTIVITY_DELEGATE_LIFECYCLE_SUBSCRIBER)
    }
}

/**
 * A single object serves every activity; it finds each activity's delegate through that activity's
 * tags.
 */
private object ACTIVITY_DELEGATE_LIFECYCLE_SUBSCRIBER : ObservingActivity.LifecycleSubscriber {
    private val TAG = "FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER"

    override fun onCreate(activity: ObservingActivity, savedInstanceState: Bundle?) {
        super.onCreate(activity, savedInstanceState)

        activity.initMvpDelegate()
        activity.getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onResume(activity: ObservingActivity) {
        super.onResume(activity)

        activity.getMvpDelegate().onAttach()
    }

    override fun onStop(activity: ObservingActivity) {
        super.onStop(activity)

        activity.getMvpDelegate().onDetach()
    }

    override fun onSaveInstanceState(activity: ObservingActivity, outState: Bundle) {
        super.onSaveInstanceState(activity, outState)

        activity.getMvpDelegate().onSaveInstanceState(outState)
        // Detaching right after saving means the views are unbound from presenters until the next
        // onResume calls onAttach.
        activity.getMvpDelegate().onDetach()
    }

    override fun onDestroy(activity: ObservingActivity) {
        super.onDestroy(activity)

        // If the activity is not finishing, the delegate and its presenters stay in the tags.
        if (activity.isFinishing) {
            activity.getMvpDelegate().onDestroy()
            activity.destroyMvpDelegate()
        }
    }
}

fun <T : ObservingFragment> T.installMVPDelegate() {
    if (isMvpDelegateInstanceIsNotInitiated()) {
        addSubscriber(FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER)
    }
}

private object FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER : ObservingFragment.Subscriber {
    private val TAG = "FRAGMENT_DELEGATE_LIFECYCLE_SUBSCRIBER"

    override fun onCreate(fragment: ObservingFragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)

        fragment.initMvpDelegate()
        fragment.getMvpDelegate().onCreate(savedInstanceState)
        // Set only after onCreate has run, so onDestroy can skip fragments whose delegate was
        // never created.
        fragment.seMvpDelegateInitiated(true)
    }

    override fun onResume(fragment: ObservingFragment) {
        super.onResume(fragment)

        // Clearing the flag here means a later onDestroy that is not preceded by a save goes
        // straight to the removal checks.
        fragment.setMvpDelegateStateSaved(false)
        fragment.getMvpDelegate().onAttach()
    }

    override fun onStop(fragment: ObservingFragment) {
        super.onStop(fragment)

        fragment.getMvpDelegate().onDetach()
    }

    override fun onSaveInstanceState(fragment: ObservingFragment, outState: Bundle) {
        super.onSaveInstanceState(fragment, outState)

        fragment.setMvpDelegateStateSaved(true)
        fragment.getMvpDelegate().onSaveInstanceState(outState)
        fragment.getMvpDelegate().onDetach()
    }

    override fun onDestroyView(fragment: ObservingFragment) {
        super.onDestroyView(fragment)

        fragment.getMvpDelegate().onDestroyView()
        fragment.getMvpDelegate().onDetach()
    }

    override fun onDestroy(fragment: ObservingFragment) {
        super.onDestroy(fragment)

        // A fragment destroyed without ever reaching onCreate has no delegate, so there is nothing
        // to tear down.
        if (!fragment.isMvpDelegateInitiated()) return

        // State was saved first, so this destroy keeps the delegate and its presenters unless the
        // activity finishes; the flag is cleared so the next destroy is judged afresh.
        if (fragment.isMvpDelegateStateSaved()) {
            fragment.setMvpDelegateStateSaved(false)
            if (fragment.activity?.isFinishing != true) return
        }

        // Walks up the ancestors and stops at the first one that is removing. Example: parent not
        // removing, grandparent removing gives true after two steps.
        var isParentFragmentRemoving = false
        var parent = fragment.parentFragment

        while (!isParentFragmentRemoving && parent != null) {
            isParentFragmentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        // The delegate is destroyed if this fragment, any ancestor, or the host activity is going
        // away; otherwise it is kept.
        if (fragment.isRemoving || isParentFragmentRemoving || fragment.activity!!.isFinishing) {
            fragment.getMvpDelegate().onDestroy()
            fragment.destroyMvpDelegate()
        }
    }
}

// MVP DELEGATE

private fun <T : ObservingActivity> T.getMvpDelegate(): MvpDelegate<T> {
    // Unchecked cast; it throws if called before initMvpDelegate or after destroyMvpDelegate,
    // because the tag then holds no delegate.
    return tags[MVP_DELEGATE_TAG] as MvpDelegate<T>
}

private fun <T : ObservingActivity> T.initMvpDelegate() {
    tags[MVP_DELEGATE_TAG] = MvpDelegate(this)
}

private fun ObservingActivity.destroyMvpDelegate() {
    tags.remove(MVP_DELEGATE_TAG)
}

private fun ObservingActivity.isMvpDelegateInstanceIsNotInitiated(): Boolean {
    return !isMvpDelegateInstanceInitiated()
}

private fun ObservingActivity.isMvpDelegateInstanceInitiated(): Boolean {
    // A key that maps to null counts as not initiated.
    return tags.containsKey(MVP_DELEGATE_TAG) && tags[MVP_DELEGATE_TAG] != null
}

private fun ObservingFragment.isMvpDelegateStateSaved(): Boolean {
    return if (tags.containsKey(MVP_DELEGATE_STATE_SAVED_TAG)) {
        // A missing or non-Boolean value reads as false.
        tags[MVP_DELEGATE_STATE_SAVED_TAG] as? Boolean ?: false
    } else false
}

private fun ObservingFragment.setMvpDelegateStateSaved(value: Boolean) {
    tags[MVP_DELEGATE_STATE_SAVED_TAG] = value
}

private fun ObservingFragment.isMvpDelegateInitiated(): Boolean {
    return if (tags.containsKey(MVP_DELEGATE_INITIATED_TAG)) {
        tags[MVP_DELEGATE_INITIATED_TAG] as? Boolean ?: false
    } else false
}

private fun ObservingFragment.seMvpDelegateInitiated(value: Boolean) {
    tags[MVP_DELEGATE_INITIATED_TAG] = value
}

/**
 * Public, unlike the activity version, so fragment code can reach its delegate directly.
 */
fun <T : ObservingFragment> T.getMvpDelegate(): MvpDelegate<T> {
    return tags[MVP_DELEGATE_TAG] as MvpDelegate<T>
}

private fun <T : ObservingFragment> T.initMvpDelegate() {
    tags[MVP_DELEGATE_TAG] = MvpDelegate(this)
}

private fun ObservingFragment.destroyMvpDelegate() {
    tags.remove(MVP_DELEGATE_TAG)
}

private fun ObservingFragment.isMvpDelegateInstanceIsNotInitiated(): Boolean {
    return !isMvpDelegateInstanceInitiated()
}

private fun ObservingFragment.isMvpDelegateInstanceInitiated(): Boolean {
    return tags.containsKey(MVP_DELEGATE_TAG) && tags[MVP_DELEGATE_TAG] != null
}
