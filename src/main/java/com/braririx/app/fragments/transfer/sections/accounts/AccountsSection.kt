package com.braririx.app.fragments.transfer.sections.accounts

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorteza.android.common.ViewContext
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app._8dp
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation

/**
 * The "send to" row of the transfers screen: one horizontal list with the add tile, the bundle
 * accounts and the fave users. Subclasses handle the clicks.
 */
abstract class AccountsSection(viewContext: ViewContext) : SingleItemSectionAdapter<AccountsSection.ViewHolder>() {

    /**
     * Both lists are kept so that each setter can pass the other list's last value. A list not set
     * yet stays empty.
     */
    private var bundleUsers: List<BundleAccount> = emptyList()
    private var faveUsers: List<BookmarkAggregation> = emptyList()

    /**
     * Made once with the section. Users set before the view is created show up once create
     * attaches this adapter.
     */
    private val adapter = object : FaveUsersAdapter(viewContext) {
        override fun onClickAddFaveUser() = addFaveUser()
        override fun onClickUseBundleUser(user: BundleAccount) = this@AccountsSection.onClickUseBundleUser(user)
        // A tap on a fave user goes to onClick.
        override fun onClickUseFaveUser(user: BookmarkAggregation) = onClick(user)
        override fun onClickOpenBundleUserContextMenu(user: BundleAccount) = this@AccountsSection.onClickOpenBundleUserContextMenu(user)
        override fun onClickOpenFaveUserContextMenu(user: BookmarkAggregation) = this@AccountsSection.onClickOpenFaveUserContextMenu(user)
    }

    fun setFaveUsers(users: List<BookmarkAggregation>) {
        faveUsers = users
        // The adapter always gets both lists together, bundle accounts first.
        adapter.setUsers(bundleUsers, faveUsers)
    }

    fun setBundleUsers(accounts: List<BundleAccount>) {
        bundleUsers = accounts
        adapter.setUsers(bundleUsers, faveUsers)
    }

    override fun create(parent: ViewGroup) = ViewHolder(RecyclerView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        setPadding(_8dp, _8dp, _8dp, _8dp)
        // The tiles scroll through the padding instead of being cut off at its edge.
        clipToPadding = false
        adapter = this@AccountsSection.adapter
    })

    abstract fun onClickOpenFaveUserContextMenu(user: BookmarkAggregation)
    abstract fun onClickOpenBundleUserContextMenu(account: BundleAccount)
    abstract fun onClick(user: BookmarkAggregation)
    abstract fun onClickUseBundleUser(account: BundleAccount)
    abstract fun addFaveUser()
    abstract fun onClickOpenAccount(account: BundleAccount)

    class ViewHolder(recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
}
