/*
 * Declares the click listener for first-section drawer items, typed by Section1MenuItem.
 */
package com.torbelia.smartmenudrawer

import com.torbelia.smartmenudrawer.model.Section1MenuItem

interface OnFirstItemClickListener : OnDrawerItemClickListener<Section1MenuItem>
