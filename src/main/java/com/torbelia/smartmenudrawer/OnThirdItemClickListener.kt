/*
 * Narrows the item click callback to ThirdSectionMenuItem, which PanelButtonsSubview calls for
 * third-section rows.
 */
package com.torbelia.smartmenudrawer

import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem

interface OnThirdItemClickListener : OnDrawerItemClickListener<ThirdSectionMenuItem>
