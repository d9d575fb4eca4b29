/*
 * A process-wide URL set: append and clear lock the object, and trackedUrls returns a copy;
 * duplicate URLs collapse.
 */
package com.braririx.app.activities.authentication

object SideTrackedUrls {
    private val _trackedUrls: MutableSet<String> = mutableSetOf()
    val trackedUrls: Set<String> get() = _trackedUrls.toSet()

    @Synchronized fun append(url: String) {
        _trackedUrls.add(url)
    }

    @Synchronized fun clear() {
        _trackedUrls.clear()
    }
}
