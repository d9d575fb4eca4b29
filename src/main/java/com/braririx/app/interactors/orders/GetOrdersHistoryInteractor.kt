/*
 * Declares an interface with no members, implemented by GetOrdersHistoryInteractorImpl.
 */
package com.braririx.app.interactors.orders

interface GetOrdersHistoryInteractor {

}
