/*
 * Returns the profile component's orders view model for any requested class, and throws if that
 * component is null.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.braririx.app.di.ComponentsManager

class OrdersViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (ComponentsManager.profileComponent()!!.getOrdersViewModel() as T)
}
