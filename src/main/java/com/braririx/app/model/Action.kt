/*
 * Enumerates two actions, each carrying a string key for a screen.
 */
package com.braririx.app.model

enum class Action (val screenKey: String) {

    EXTRA_TASKS ("extra_tasks"),
    VIEW_TASKS ("view_tasks")


}
