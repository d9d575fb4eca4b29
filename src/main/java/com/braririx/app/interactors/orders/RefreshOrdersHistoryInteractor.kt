/*
 * Declares an interface with no members, implemented by RefreshOrdersHistoryInteractorImpl.
 */
package com.braririx.app.interactors.orders

interface RefreshOrdersHistoryInteractor {

}
