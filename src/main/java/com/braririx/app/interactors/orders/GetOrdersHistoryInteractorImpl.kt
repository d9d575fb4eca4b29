/*
 * Implements GetOrdersHistoryInteractor, which declares no members, and adds none of its own.
 */
package com.braririx.app.interactors.orders

class GetOrdersHistoryInteractorImpl : GetOrdersHistoryInteractor {

}
