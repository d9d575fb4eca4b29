/*
 * Applies each new Posts snapshot to a ProfileFragment. It sets the footer's visibility from
 * hasNext, shows the empty stub when the list is empty, and resets the adapter when changed is
 * set. It then submits the paged list, updates the slide-to-top button's count, and asks the view
 * model for more posts when the list is short or the last visible item is near its end.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.braririx.AppLogs
import com.braririx.app.R
import com.braririx.app.activities.main.fragments.tabs.posts.model.Posts
import io.reactivex.functions.Consumer

internal class PostsChangedConsumer(
    private val fragment: ProfileFragment
) : Consumer<Posts> {
    override fun accept(posts: Posts) {
        AppLogs.i("ProfileFragment", "posts changed: ${posts.changed} | ${posts.paged.size} | ${posts.paged.getOrNull(0)}")
        // While the fragment reports a running scroll callback, the footer change is queued on the
        // RecyclerView to run later instead of immediately.
        if(fragment.scrollCallbackRunning) {
            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .post {
                    if (posts.hasNext) {
                        fragment.footerSectionAdapter.setVisible(true)
                    } else {
                        fragment.footerSectionAdapter.setVisible(false)
                    }
                }
        } else {
            if (posts.hasNext) {
                fragment.footerSectionAdapter.setVisible(true)
            } else {
                fragment.footerSectionAdapter.setVisible(false)
            }
        }
        val stubView = fragment.requireView().findViewById<LinearLayout>(R.id.stub_linear_layout)
        stubView.visibility = if(posts.paged.isEmpty()) View.VISIBLE else View.GONE
        // The reset happens before submitList, so the new list goes to the fresh adapter.
        if (posts.changed) {
            fragment.resetPostsAdapter()
        }
        fragment.postsSection.submitList(posts.paged)
        fragment.slideTopButtonView.setPostsCount(fragment.postsSection.itemCount)
        // isScrollTime is true only while the count check and loadMorePosts run.
        fragment.isScrollTime = true
        val postsSize = fragment.postsSection.itemCount
        val lastVisibleItemPos = fragment.layoutManager.findLastVisibleItemPosition()
        // For example, with spanCount 3 and 60 items, loading starts once the last visible
        // position reaches 48. Any list under 36 items always triggers a load.
        if (postsSize < 36 || lastVisibleItemPos >= postsSize - fragment.spanCount * 4) {
            fragment.profileViewModel.loadMorePosts()
        }
        fragment.isScrollTime = false
    }
}
