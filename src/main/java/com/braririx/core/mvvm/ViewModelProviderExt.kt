package com.braririx.core.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * A ViewModelProvider of this activity's models: they are made by its default factory and, when
 * they are [ParcelableViewModel]s, read their state from bundle on creation.
 */
fun FragmentActivity.viewModelProvider(bundle: Bundle?): ViewModelProvider =
    ViewModelProvider(this, BundleAwareViewModelFactory(bundle, defaultViewModelProviderFactory))

/**
 * The same for the models of this fragment.
 */
fun Fragment.viewModelProvider(bundle: Bundle?): ViewModelProvider =
    ViewModelProvider(this, BundleAwareViewModelFactory(bundle, defaultViewModelProviderFactory))

@JvmName("viewModelProviderOf")
fun viewModelProvider(activity: FragmentActivity, bundle: Bundle? = null): ViewModelProvider =
    activity.viewModelProvider(bundle)

@JvmName("viewModelProviderOf")
fun viewModelProvider(fragment: Fragment, bundle: Bundle? = null): ViewModelProvider =
    fragment.viewModelProvider(bundle)
