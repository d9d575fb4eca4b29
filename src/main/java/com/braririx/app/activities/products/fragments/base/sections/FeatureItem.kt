/*
 * Immutable value for one feature row, holding its title, description, icon URL, visibility flag,
 * rank and id.
 */
package com.braririx.app.activities.products.fragments.base.sections

data class FeatureItem(
        val title: String,
        val description: String,
        val iconURL: String,
        val visible: Boolean,
        val rank: Int,
        val id: Long
)
