/*
 * Immutable value for one pack, holding its title, subtitle, price text, discount, rank, id and
 * the hot and canGet flags.
 */
package com.braririx.app.activities.products.fragments.base.sections

data class PackItem(
        val rank: Int,
        val id: Long,
        val price: String,
        val hot: Boolean,
        val title: String,
        val subtitle: String,
        val canGet: Boolean,
        val discount: Int
)
