package com.dorteza.android.utils

import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * The lookup and the action run once, on the first read of the delegate. Later reads return that
 * same view even after the fragment's view is recreated. Reading before the view exists throws,
 * because find asserts that view is non-null.
 */
fun <T : View> Fragment.findLazy(id: Int, action: T.() -> Unit) = lazy {
    val view: T = find(id)
    // The action runs before the view is returned, so callers only ever get a configured view.
    action(view)
    view
}

fun <T : View> Fragment.findLazy(id: Int) = lazy {
    find<T>(id)
}

/**
 * Finds a view by given id in the fragment's view
 *
 * @param id Id of view which should be found
 * @return View with given id
 */
fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)


/**
 * Inflates a layout with the activity's layout inflater.
 *
 * @param res Layout resource id
 * @return Inflated view
 */
fun Fragment.inflate(res: Int): View = inflate(res, null)

/**
 * Inflates a layout with the activity's layout inflater.
 *
 * @param res Layout resource id
 * @param vg Optional parent view
 * @return Inflated view
 */
fun Fragment.inflate(res: Int, vg: ViewGroup?): View = activityLayoutInflater.inflate(res, vg)

/**
 * Inflates a layout with the activity context wrapped in the given theme.
 *
 * @param res Layout resource id
 * @param vg Optional parent view
 * @param style Theme resource id
 * @return Inflated view
 */
fun Fragment.inflate(res: Int, vg: ViewGroup?, style: Int): View = View.inflate(ContextThemeWrapper(activity, style), res, vg)


/**
 * Return fragment's activity casted to given generic type
 *
 * @return Fragment's activity or throw ClassCastException
 */
fun <T : AppCompatActivity> Fragment.getCastedActivity(): T = activity as T

/**
 * Theme of the fragment's activity.
 */
val Fragment.theme: Resources.Theme get() = activity!!.theme

/**
 * Layout inflater of the fragment's activity.
 */
val Fragment.activityLayoutInflater: LayoutInflater get() = activity!!.layoutInflater
