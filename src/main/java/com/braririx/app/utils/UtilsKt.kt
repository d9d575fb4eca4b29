/*
 * Collects stateless top-level helpers used across the app: view lookups for RecyclerView holders
 * and ViewAnimator children, collection comparison and in-place removal, number and time
 * formatting, cleanup of typed Instagram profile input, and a suspending retry loop. Each function
 * works only on its receiver and arguments, so they can be called in any order. Some build on
 * others: findLazy defers to find, and the ViewHolder string and resource getters go through
 * itemView's context.
 */
package com.braririx.app.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ViewAnimator
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.smartmenudrawer.utils.find
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlin.ranges.coerceAtMost

val FUNCTION_STUB: () -> Unit = {  }

fun trackTime(msg: String, block: () -> Unit) {
    block()
}

inline fun <T> buildArrayList(capacity: Int, builder: ArrayList<T>.() -> Unit) =
        ArrayList<T>(capacity).apply(builder)
inline fun <T> buildArrayList(builder: ArrayList<T>.() -> Unit) =
        ArrayList<T>().apply(builder)

fun <T : View> RecyclerView.ViewHolder.find(id: Int): T = itemView.findViewById<View>(id) as T
/**
 * The lookup runs on the first access of the Lazy, not when the holder is built, and later
 * accesses reuse that view.
 */
fun <T : View> RecyclerView.ViewHolder.findLazy(id: Int): Lazy<T> = lazy { find<T>(id) }
fun RecyclerView.ViewHolder.getString(@StringRes id: Int): String = context().getString(id)
fun RecyclerView.ViewHolder.getString(@StringRes id: Int, vararg replacement: String): String = ExtentionsJavaUtils.getString(context(), id, *replacement)
fun RecyclerView.ViewHolder.resources(): Resources = itemView.context.resources
fun RecyclerView.ViewHolder.context(): Context = itemView.context

inline fun <T> Array<out T>.forAll(operation: (T) -> Unit) {
    for (element in this) operation(element)
}

fun <T> Collection<T>.contentNotTheSome(collection: Collection<T>?): Boolean = !contentTheSome(collection)

/**
 * Compares contents ignoring order: sizes must match and every receiver element must be contained
 * in the other collection. Duplicate counts are not compared, e.g. [a, a, b] against [a, b, b]
 * returns true. A null argument returns false, so contentNotTheSome returns true for null.
 */
fun <T> Collection<T>.contentTheSome(collection: Collection<T>?): Boolean {
    if (collection == null) {
        return false
    }
    if (size != collection.size) {
        return false
    }
    for (element in this) {
        if (!collection.contains(element)) {
            return false
        }
    }
    return true
}

fun <T> List<T>.copyAsArrayList(): ArrayList<T> {
    val list = ArrayList<T>()
    list.addAll(this)
    return list
}

inline fun <T, reified R> List<T>.hashSetBy(map: (T) -> R): HashSet<R> {
    val hashSet = HashSet<R>()
    forEach { hashSet.add(map(it)) }
    return hashSet
}

fun <T> MutableList<T>.removeFirst(predicate: (T) -> Boolean): Boolean {
    // A matching element that is itself null is indistinguishable from no match, so the function
    // reports false and removes nothing.
    val t = firstOrNull(predicate)
    return if (t != null) {
        remove(t)
        true
    } else {
        false
    }
}

fun <T> MutableList<T>.removeLast(predicate: (T) -> Boolean): Boolean {
    val t = lastOrNull(predicate)
    return if (t != null) {
        remove(t)
        true
    } else {
        false
    }
}

inline fun <K, V> MutableMap<K, V>.removeAll(predicate: (K, V) -> Boolean) {
    // filter first builds a separate map of the matches, so the removals happen after iteration
    // ends rather than while the receiver is being iterated.
    this.filter {
        predicate(it.key, it.value)
    }.forEach {
        remove(it.key)
    }
}

/**
 * Keeps only the entries that match the predicate by copying them aside, clearing the receiver and
 * putting them back; it returns Unit, not a new map.
 */
inline fun <K, V> MutableMap<K, V>.filtered(predicate: (K, V) -> Boolean) {
    val filteredMap = mutableMapOf<K, V>().also { finalMap ->
        filter { predicate(it.key, it.value) }
                .forEach { finalMap[it.key] = it.value }
    }
    clear()
    putAll(filteredMap)
}

fun ViewAnimator.setDisplayedChildById(@IdRes id: Int) {
    setDisplayedChild(find<View>(id))
}

fun ViewAnimator.setDisplayedChild(view: View) {
    // If the view is not a direct child, indexOfChild gives -1, which ViewAnimator wraps to its
    // last child.
    displayedChild = indexOfChild(view)
}

fun ViewAnimator.getDisplayedChildView(): View = this.getChildAt(displayedChild)

/**
 * Both timestamps are read in the device's default time zone, and both year and day of year must
 * match, so the same date in another year is not today.
 */
fun Long.isToday(): Boolean {
    val calendar = GregorianCalendar().also {
        it.timeInMillis = this
    }
    val year = calendar.get(Calendar.YEAR)
    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

    val nowCalendar = GregorianCalendar().also {
        it.timeInMillis = System.currentTimeMillis()
    }
    val nowYear = nowCalendar.get(Calendar.YEAR)
    val nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR)

    return (year == nowYear) && (dayOfYear == nowDayOfYear)
}

/**
 * Always uses US grouping whatever the device locale, e.g. 1234567 becomes "1,234,567".
 */
val Int.commasStyle: String
    get() = NumberFormat.getNumberInstance(Locale.US).format(this)

val Long.commasStyle: String
    get() = NumberFormat.getNumberInstance(Locale.US).format(this)

/**
 * Shortens the number to "1.2K" / "3M" form. With [safely] the short form is only
 * used when it represents the number exactly, otherwise the full number is returned.
 */
@JvmOverloads
fun Int.toHumanStyle(safely: Boolean = false): String {
    // Negative numbers also take this branch and print unchanged.
    if (this < 1000) return "$this"
    if (this < 1000 * 1000) {
        // w holds the number in hundreds, split into whole thousands d and one tenth digit r,
        // truncating: 1999 gives "1.9K". With safely, 1234 rebuilds 12 * 100 = 1200, not equal, so
        // returns "1234", while 1500 returns "1.5K" and 2000 returns "2K".
        val w = this / 100
        val d = w / 10
        val r = w % 10
        return if (safely) {
            if (r != 0) {
                val number = Integer.parseInt("$d$r")
                if (number * 100 == this) {
                    "$d.${r}K"
                } else {
                    "$this"
                }
            } else {
                val number = Integer.parseInt("$d")
                if (number * 1000 == this) {
                    "${d}K"
                } else {
                    "$this"
                }
            }
        } else {
            if (r != 0) "$d.${r}K" else "${d}K"
        }
    } else {
        // Same split in hundred-thousands, e.g. 12,345,678 gives w = 123, so "12.3M". Billions
        // stay in M, e.g. 1,500,000,000 gives "1500M".
        val w = this / 1000 / 100
        val d = w / 10
        val r = w % 10
        return if (safely) {
            if (r != 0) {
                val number = Integer.parseInt("$d$r")
                if (number * 100 * 1000 == this) {
                    "$d.${r}M"
                } else {
                    "$this"
                }
            } else {
                val number = Integer.parseInt("$d")
                if (number * 1000 * 1000 == this) {
                    "${d}M"
                } else {
                    "$this"
                }
            }
        } else {
            if (r != 0) "$d.${r}M" else "${d}M"
        }
    }
}

fun Long.formatTimeInterval(unit: TimeUnit, pattern: TimePattern, hPostfix: String, mPostfix: String): String {
    // Whole hours are taken first and minutes from the remainder, each padded to two digits. For
    // example, 125 minutes with "h" and "m" gives "02h :05m". Hours above 99 print in full.
    val millis: Long = unit.toMillis(this)
    fun format(value: Long): String = (if (value < 10) "0" else "") + value
    return when(pattern) {
        TimePattern.HH_MM -> {
            val hours: Long = TimeUnit.MILLISECONDS.toHours(millis)
            val millis2 = millis - TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis2)
            "${format(hours)}$hPostfix :${format(minutes)}$mPostfix"
        }
        else -> TODO()
    }
}

fun Int.secondsToDays() = TimeUnit.SECONDS.toDays(toLong()).toInt()
fun Long.secondsToDays() = TimeUnit.SECONDS.toDays(this)

/**
 * The ellipsis is added even when the length equals count exactly, e.g. "abc" with 3 becomes
 * "abc…".
 */
fun String.truncateToSize(count: Int) = (if(length >= count) substring(0, count) + "\u2026" else this)

fun String.parseInstagramUsername() = trim()
        .replace(" ", "")
        .replace("\n", "")
        .replace("\t", "")
        .let { pId ->
            val strippers = arrayOf(
                    "https://instagram.com/",
                    "https://www.instagram.com/",
                    "http://instagram.com/",
                    "http://www.instagram.com/"
            )
            var id = pId
            for (stripper in strippers) {
                if (id.startsWith(stripper)) {
                    id = id.substring(stripper.length)
                    break
                }
            }
            id
        }
        .replace("/", "")
        .replace("""\""", "")

// Logging hooks; intentionally no-op.
fun debug(block: () -> Unit) {
}

fun debugError(tag: String, thr: Throwable, logProvider: () -> String) {
}

fun debugError(tag: String, logProvider: () -> String) {
}

fun debugInfo(tag: String, logProvider: () -> String) {
}

/**
 * Referencing the receiver turns a when used as a statement into an expression, so the compiler
 * requires every case to be covered.
 */
inline fun <T> T.exhaustive() = Unit

inline val Any?.isNotNull: Boolean
    get() = this != null

inline val Any?.isNull: Boolean
    get() = this == null

/**
 * Truncates rather than rounds, e.g. 0.5f gives 127.
 */
fun Float.of255(): Int = (this * 255).toInt()

/** Retries [block] until it succeeds, doubling the delay between attempts up to [atMost] ms. */
suspend fun <T> retryIO(atMost: Long = 60 * 1000, block: suspend () -> T): T {
    // Waits 1 s, 2 s, 4 s and so on between failures, capped at atMost (60 s by default). Any
    // Throwable triggers another attempt, and the loop only ends when block returns.
    var currentDelay = 1000L
    while (true) {
        try {
            return block()
        } catch (e: Throwable) {
            delay(currentDelay)
            currentDelay = (currentDelay * 2).coerceAtMost(atMost)
        }
    }
}
