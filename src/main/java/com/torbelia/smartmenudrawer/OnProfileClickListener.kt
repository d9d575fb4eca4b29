/*
 * Narrows the item click callback to Profile without adding any members.
 */
package com.torbelia.smartmenudrawer

import com.torbelia.smartmenudrawer.model.Profile

interface OnProfileClickListener : OnDrawerItemClickListener<Profile>
