/*
 * Helpers for detaching views, setting visibility, and finding free view ids or matching children
 * in a ViewGroup. Both id generators put the existing ids into a set, then count up from 0 until
 * they reach a value that is not in it. The absolute version gathers ids from the whole subtree
 * through getAllViewIds; the relative one looks only at direct children.
 */
package com.dorteza.android.extentions

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent() {
    val parent = parent
    if (parent is ViewGroup) {
        try {
            parent.removeView(this)
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hasParent() = parent != null

/**
 * Generates an id unique among the direct children of this view group. Only first level
 * child view ids are checked, nested views are not considered
 */
fun ViewGroup.generateRelativeUniqueViewId(): Int {
    val existedIds = HashSet<Int>()
    forEach { view -> existedIds.add(view.id) }

    // Example: child ids {0, 1, 3} give 2. A child with no id adds View.NO_ID (-1), which never
    // blocks 0.
    var viewId = 0
    while (existedIds.contains(viewId)) viewId++
    return viewId
}

fun ViewGroup.generateAbsolutUniqueViewId(): Int {
    val existedIds = HashSet<Int>()
    getAllViewIds(existedIds, this)

    var viewId = 0
    while (existedIds.contains(viewId)) viewId++
    return viewId
}

private fun getAllViewIds(ids: HashSet<Int>, viewGroup: ViewGroup) {
    viewGroup.forEach { child ->
        ids.add(child.id)
        if (child is ViewGroup) {
            getAllViewIds(ids, child)
        }
    }
}

fun ViewGroup.any(predicate: (View) -> Boolean): Boolean {
    forEach {
        if (predicate(it)) return true
    }

    return false
}

fun ViewGroup.contains(view: View): Boolean {
    return any { it == view }
}
