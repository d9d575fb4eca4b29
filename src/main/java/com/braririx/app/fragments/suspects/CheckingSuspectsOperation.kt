/*
 * Stage shown for a suspect check: checking suspects, preparing, or neither.
 */
package com.braririx.app.fragments.suspects

enum class CheckingSuspectsOperation {
    CHECKING,
    PREPARING,
    NONE
}
