/*
 * Abstracts starting the shop activity and recognising it, with an enum naming which product
 * screen to request.
 */
package com.braririx.app.activities.shop

import android.app.Activity

interface ShopActivityStarter {


	enum class Screen {
		CRYSTALS_PRODUCTS,
		PREMIUM_PRODUCTS,
		SLOTS_PRODUCTS
	}


	val activityClass: Class<out Activity>


	fun start(activity: Activity, screen: Screen)

	fun isInstance(activity: Activity): Boolean

}
