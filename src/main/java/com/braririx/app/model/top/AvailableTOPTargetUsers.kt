/*
 * Pairs the list of offered TOP target users with the one currently selected.
 */
package com.braririx.app.model.top

data class AvailableTOPTargetUsers(val users: List<TOPTargetUser>,
                                   val selected: TOPTargetUser
)
