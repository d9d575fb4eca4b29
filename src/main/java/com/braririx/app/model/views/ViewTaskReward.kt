/*
 * Holds the karma amount granted for a view task.
 */
package com.braririx.app.model.views

data class ViewTaskReward(val karma: Int)
