/*
 * Koin module registering the shop activity starter as a shared singleton.
 */
package com.braririx.app.di.koin

import com.braririx.app.activities.shop.ShopActivity
import com.braririx.app.activities.shop.ShopActivityStarter

import org.koin.dsl.module

val appModule = module {
    // The cast fails at resolution unless ShopActivity's companion implements ShopActivityStarter.
    single { ShopActivity.Companion as ShopActivityStarter }
}
