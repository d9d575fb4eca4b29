package com.braririx.app.activities.comments

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.braririx.app.R
import com.braririx.app.base.UserBaseActivity

/**
 * The comments screen that the server's "comments" key opens: what earning by comments is.
 */
class CommentsActivity : UserBaseActivity() {
    override fun _onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_comments)
        // act_comments must contain a Toolbar with id toolbar_view. The back arrow behaves like
        // the back key.
        findViewById<Toolbar>(R.id.toolbar_view).apply {
            setTitle(R.string.act_gaining_tutorial_title_2)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }
}
