/*
 * Lays out order rows in a grid, adding nothing to GridLayoutManager's behavior.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CustomLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
