/*
 * Declares the click listener for fifth-section drawer items, typed by FifthSectionMenuItem.
 */
package com.torbelia.smartmenudrawer

import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem

interface OnFifthItemClickListener : OnDrawerItemClickListener<FifthSectionMenuItem>
