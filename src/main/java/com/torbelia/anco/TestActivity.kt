/*
 * Builds its screen in code in onCreate through builder lambdas: a vertical linear layout filling
 * its parent holds a text view, a button and an image view, each sized to wrap its content, and a
 * grid recycler view is also created.
 */
package com.torbelia.anco

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TestActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "TestActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(this) {
            linearLayout {
                orientation = LinearLayout.VERTICAL
                width(ViewGroup.LayoutParams.MATCH_PARENT)
                height(ViewGroup.LayoutParams.MATCH_PARENT)

                textView {
                    text = "Hello World"
                }.layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                button {
                    text = "Click me"
                }.layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                imageView {
                    width(ViewGroup.LayoutParams.WRAP_CONTENT)
                    height(ViewGroup.LayoutParams.WRAP_CONTENT)

                    setImageResource(R.drawable.abc_ab_share_pack_mtrl_alpha)
                }.layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // This is called on the activity itself rather than on the layout receiver used by
                // the three views above.
                this@TestActivity.recyclerView {
                    // The grid has three columns, scrolls vertically and is not reversed.
                    layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                }

            }
        }
    }

}
