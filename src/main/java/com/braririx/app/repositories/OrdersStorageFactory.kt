/*
 * Binds the shared storage factory contract to OrdersPack values, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface OrdersStorageFactory: NCommonStorageFactory<OrdersPack>
